/*
 * Opens its screen through the base class's onCreate with this app's parameters and
 * EligeTipoTestActivity, OtrasAppsActivity, ConfiguracionActivity, null and
 * PantallaVersionPCActivity as screen classes.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyPrincipalActivity;

public class PrincipalActivity extends MyPrincipalActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), EligeTipoTestActivity.class, OtrasAppsActivity.class,
                ConfiguracionActivity.class, null, PantallaVersionPCActivity.class);
    }
}
