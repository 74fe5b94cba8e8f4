/*
 * Opens its screen through the base class's onCreate with this app's parameters, null in the third
 * place and EligeModoEstadisticaActivity last.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeExamenRealActivity;

public class EligeExamenRealActivity extends MyEligeExamenRealActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), null, EligeModoEstadisticaActivity.class);
    }
}
