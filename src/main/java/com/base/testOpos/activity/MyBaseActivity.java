package com.base.testOpos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.util.ParametrosApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Root of the plain screens: no title, full screen and the analytics instance.
 */
public class MyBaseActivity extends Activity {

	/**
	 * Subclasses call this form to pass the parameters; window features must be set before
	 * super.onCreate. It calls the framework's super.onCreate, because the concrete screens
	 * override onCreate(Bundle) themselves.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		//Quitar titulo superior y barra superior
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The flag is passed as both value and mask, so only the full-screen bit changes. Like the
		// no-title feature, it has to be set before super.onCreate adds content.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		//Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics.getInstance(this);
	}
}
