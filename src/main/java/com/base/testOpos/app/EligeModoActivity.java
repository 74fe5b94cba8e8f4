/*
 * Opens its screen through the base class's onCreate with this app's parameters and the two game
 * screens, PreguntaActivity and SimularExamenListadoActivity.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeModoActivity;

public class EligeModoActivity extends MyEligeModoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), PreguntaActivity.class, SimularExamenListadoActivity.class);
    }
}
