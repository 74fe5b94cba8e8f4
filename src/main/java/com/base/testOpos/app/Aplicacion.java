/*
 * Starts the application through the base class's parameterised onCreate with this app's
 * ParametrosApp.
 */
package com.base.testOpos.app;

import com.base.testOpos.activity.MyApplication;

public class Aplicacion extends MyApplication {

    @Override
    public void onCreate() {
        onCreate(Parametros.getParametrosApp());
    }
}
