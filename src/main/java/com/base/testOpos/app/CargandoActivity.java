package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyCargandoActivity;

/**
 * The launcher: the splash screen, which builds the databases and opens the main screen.
 */
public class CargandoActivity extends MyCargandoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ProcesarDatosBD supplies each database's script; PrincipalActivity is opened after
        // loading.
        onCreate(savedInstanceState, new ProcesarDatosBD(), Parametros.getParametrosApp(), PrincipalActivity.class);
    }
}
