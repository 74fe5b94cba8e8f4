package com.base.testOpos.activity;

import android.app.Application;

import com.base.testOpos.util.ParametrosApp;

/**
 * This overload is not the framework's no-argument onCreate, so the system never calls it;
 * parametrosApp goes unused.
 */
public class MyApplication extends Application {

    public void onCreate(ParametrosApp parametrosApp) {
        super.onCreate();
    }
}
