/*
 * Opens its screen through the base class's onCreate with this app's parameters and
 * EligeTestPorTemaActivity as its screen class.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTemaActivity;

public class EligeTemaActivity extends MyEligeTemaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), EligeTestPorTemaActivity.class);
    }
}
