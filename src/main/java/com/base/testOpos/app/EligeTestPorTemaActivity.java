/*
 * Opens its screen through the base class's onCreate with this app's parameters,
 * EligeModoEstadisticaActivity, CargarInterstitialActivity and the map of game screens by game
 * type.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTestPorTemaActivity;

public class EligeTestPorTemaActivity extends MyEligeTestPorTemaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), EligeModoEstadisticaActivity.class, CargarInterstitialActivity.class, Parametros.getMapaClasesActivity());
    }
}
