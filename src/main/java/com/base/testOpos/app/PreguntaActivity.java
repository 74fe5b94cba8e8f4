/*
 * Opens its screen through the base class's onCreate with this app's parameters and
 * RespuestasActivity as its screen class.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.juegos.MyPreguntaActivity;

public class PreguntaActivity extends MyPreguntaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), RespuestasActivity.class);
    }
}
