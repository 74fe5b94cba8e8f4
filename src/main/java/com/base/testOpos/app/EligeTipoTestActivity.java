/*
 * Opens its screen through the base class's onCreate with this app's parameters, the screens
 * EligeTestActivity, EligeTemaActivity, EligeExamenRealActivity and
 * EligeTemaSimularExamenActivity, CargarInterstitialActivity and the game screen map, with null in
 * three places.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTipoTestActivity;

public class EligeTipoTestActivity extends MyEligeTipoTestActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), EligeTestActivity.class, EligeTemaActivity.class,
                EligeExamenRealActivity.class, EligeTemaSimularExamenActivity.class, null, CargarInterstitialActivity.class,
                null, Parametros.getMapaClasesActivity());
    }
}
