/*
 * Base for list screens. The parameterised onCreate makes the window full screen without a title,
 * keeps the ParametrosApp, reads the screen size and orientation and forces the app's language;
 * onConfigurationChanged repeats the last two. The cargarActivity methods open another screen
 * behind a progress dialog, and the intent field acts as a guard so later calls do nothing until
 * onResume clears it. One progressDialog field is shared by those launches and by lanzarCargando,
 * and pararCargando, onStop and onDestroy close it.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 * Base list screen with full screen, locale, screen size, alerts and an activity launcher
 * guarded against double taps.
 */
public class MyListActivity extends ListActivity implements InterfaceBaseApp {

	/**
	 * Null while a launch may start; the first cargarActivity call sets it and onResume clears it,
	 * so a second tap before this screen is back opens nothing.
	 */
	private Intent intent;
	/**
	 * Assigned in onCreate before setLocale, which reads its language code.
	 */
	private ParametrosApp parametrosApp;

	//Calculamos anchura del dispositivo.
	private int anchoPantalla;
	/**
	 * Pixel sizes from the last cargarValoresIniciales; 0 before onCreate, and swapped after a
	 * rotation because onConfigurationChanged reads them again.
	 */
	private int altoPantalla;
	private boolean isOrientationPortrait;

	/**
	 * Holds only the dialog shown last; cancelarProgress acts on that one.
	 */
	public ProgressDialog progressDialog;

	protected AlertDialog.Builder builder;

	/**
	 * Subclasses call or override this form to pass the parameters; window features must be set
	 * before super.onCreate.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		//Quitar titulo superior y barra superior
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		this.parametrosApp = parametrosApp;

		//Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics.getInstance(this);

		builder = new AlertDialog.Builder(this);

		cargarValoresIniciales();

		setLocale();
	}

	/**
	 * Reads the current window metrics, e.g. a 1080×1920 portrait reading gives anchoPantalla 1080
	 * and altoPantalla 1920; landscape and undefined orientations both leave isOrientationPortrait
	 * false.
	 */
	public void cargarValoresIniciales() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.anchoPantalla = metrics.widthPixels;
		this.altoPantalla = metrics.heightPixels;

		isOrientationPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Sets the language code from ParametrosApp as the default Locale and as the locale of the
	 * base context's resources, so strings looked up afterwards come in that language whatever the
	 * device setting.
	 */
	private void setLocale() {
		Locale locale = new Locale(parametrosApp.getIdioma());
		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;

		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Sizes and orientation are read again and the app's language set again after every
		// change.
		cargarValoresIniciales();
		setLocale();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen lifts the double-launch guard.
		intent = null;
	}

	/**
	 * Copies each map entry into the extras; an empty map gives none, and datos must not be null.
	 */
	public void cargarActivity(Activity activity, Class<?> myClass, Map<String, Serializable> datos, String mensaje) {
		if (intent == null) {
			intent = new Intent();
			Bundle bundle = new Bundle();
			for (Map.Entry<String, Serializable> entry : datos.entrySet()) {
				bundle.putSerializable(entry.getKey(), entry.getValue());
			}

			intent.putExtras(bundle);

			intent.setClass(activity, myClass);
			cargarActivity(activity, intent, mensaje);
		}
	}

	private void cargarActivity(final Activity activity, final Intent intent, String mensaje) {
		// The dialog is shown before the thread starts and is closed by that thread after
		// startActivity, or by onStop once this screen leaves.
		progressDialog = ProgressDialog.show(this, "", mensaje);
		progressDialog.getWindow().setGravity(Gravity.CENTER);

		Thread thread = new Thread() {
			@Override
			public void run() {
				activity.startActivity(intent);
				cancelarProgress();
			}
		};
		thread.start();
	}

	public void cargarActivity(final Activity activity, final Class<?> myClass, String mensaje) {
		if (intent == null) {
			intent = new Intent();

			progressDialog = ProgressDialog.show(this, "", mensaje);
			progressDialog.getWindow().setGravity(Gravity.CENTER);

			Thread thread = new Thread() {
				@Override
				public void run() {
					intent.setClass(activity, myClass);
					activity.startActivity(intent);
					cancelarProgress();
				}
			};
			thread.start();
		}
	}

	/**
	 * One dialog with a single button; the icon is left out when idIcon is -1 and a null listener
	 * just closes it. Each call starts from a new builder.
	 */
	public void generarAlert(String titulo, String mensaje, int idIcon, String textoBoton,
			DialogInterface.OnClickListener onClickListener) {
		// Title and message go through Html.fromHtml, so they may carry HTML tags.
		builder = new AlertDialog.Builder(this);
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(mensaje));
		if (idIcon != -1) {
			builder.setIcon(idIcon);
		}
		builder.setPositiveButton(textoBoton, onClickListener);
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelarProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelarProgress();
	}

	private void cancelarProgress() {
		// The field is null while no dialog has been shown yet; a dialog already closed is left
		// alone.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	}

	@Override
	public void lanzarCargando() {
		lanzarCargando(false);
	}

	public void lanzarCargando(boolean isAbajo) {
		// The dialog stays until pararCargando is called.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.cargando));

		if (isAbajo) {
			progressDialog.getWindow().setGravity(Gravity.BOTTOM);
		} else {
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void pararCargando() {
		cancelarProgress();
	}

	@Override
	public int getAnchoPantalla() {
		return anchoPantalla;
	}

	@Override
	public int getAltoPantalla() {
		return altoPantalla;
	}

	@Override
	public boolean isOrientationPortrait() {
		return isOrientationPortrait;
	}

}
