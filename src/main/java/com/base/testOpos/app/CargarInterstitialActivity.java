/*
 * Opens its screen through the base class's parameterised onCreate, passing this app's
 * ParametrosApp from Parametros.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyCargarInterstitialActivity;

public class CargarInterstitialActivity extends MyCargarInterstitialActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp());
    }
}
