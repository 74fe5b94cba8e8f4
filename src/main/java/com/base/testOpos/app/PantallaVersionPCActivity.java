/*
 * Opens its screen through the base class's parameterised onCreate, passing this app's
 * ParametrosApp from Parametros.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyPantallaVersionPCActivity;

public class PantallaVersionPCActivity extends MyPantallaVersionPCActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp());
    }
}
