package com.base.testOpos.activity;

import android.app.Application;

import com.base.testOpos.util.ParametrosApp;

/**
 * This overload is not the framework's no-argument onCreate: the app's Application subclass calls
 * it from its onCreate().
 */
public class MyApplication extends Application {

    public void onCreate(ParametrosApp parametrosApp) {
        super.onCreate();
    }
}
