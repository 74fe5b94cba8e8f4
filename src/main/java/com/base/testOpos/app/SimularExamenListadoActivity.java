/*
 * Opens its screen through the base class's onCreate with this app's parameters and
 * RespuestasActivity as the screen class it is given.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.juegos.MySimularExamenListadoActivity;

public class SimularExamenListadoActivity extends MySimularExamenListadoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), RespuestasActivity.class);
    }
}
