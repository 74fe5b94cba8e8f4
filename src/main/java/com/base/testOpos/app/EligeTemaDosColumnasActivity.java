/*
 * Opens its screen with the same arguments as EligeTemaActivity: this app's parameters and
 * EligeTestPorTemaActivity as screen class.
 */
package com.base.testOpos.app;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTemaDosColumnasActivity;

public class EligeTemaDosColumnasActivity extends MyEligeTemaDosColumnasActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, Parametros.getParametrosApp(), EligeTestPorTemaActivity.class);
    }
}
