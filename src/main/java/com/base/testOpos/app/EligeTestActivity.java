/*
 * Opens its screen through the base class's onCreate with this app's parameters and
 * EligeModoActivity as its screen class.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTestActivity;

public class EligeTestActivity extends MyEligeTestActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), EligeModoActivity.class);
    }
}
