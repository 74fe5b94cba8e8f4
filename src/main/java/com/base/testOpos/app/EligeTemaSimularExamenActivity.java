/*
 * Opens its screen through the base class's onCreate with this app's parameters, null in the third
 * place, CargarInterstitialActivity and the game screen of each game type.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTemaSimularExamenActivity;

public class EligeTemaSimularExamenActivity extends MyEligeTemaSimularExamenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), null, CargarInterstitialActivity.class, Parametros.getMapaClasesActivity());
    }
}
