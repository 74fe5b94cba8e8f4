/*
 * Opens its screen through the base class's onCreate with this app's parameters,
 * CargarInterstitialActivity and the game screen of each game type from Parametros.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeModoEstadisticaActivity;

public class EligeModoEstadisticaActivity extends MyEligeModoEstadisticaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), CargarInterstitialActivity.class, Parametros.getMapaClasesActivity());
    }
}
