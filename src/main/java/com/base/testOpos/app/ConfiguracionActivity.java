/*
 * Opens its screen through the base class's parameterised onCreate with this app's ParametrosApp
 * from Parametros.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyConfiguracionActivity;

public class ConfiguracionActivity extends MyConfiguracionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp());
    }
}
