/*
 * Base ExpandableListActivity that implements InterfaceBaseApp for screens needing screen metrics,
 * locale handling and launches with a loading dialog. Its onCreate(Bundle, ParametrosApp) hides
 * the title, goes fullscreen, gets the Firebase Analytics instance, caches width, height and
 * orientation, and applies the language from parametrosApp; configuration changes repeat those
 * last two steps. The intent field blocks further launches once one has started and is reset in
 * onResume. The shared progressDialog is shown while a background thread starts the next activity,
 * and is cancelled by that thread, by pararCargando, or in onStop and onDestroy.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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

public class MyExpandableListActivity extends ExpandableListActivity  implements InterfaceBaseApp {
	
	/**
	 * Non-null means a launch has already been started; cargarActivity ignores further calls until
	 * onResume sets it back to null.
	 */
	private Intent intent;
	private ParametrosApp parametrosApp;
	
	//Calculamos anchura del dispositivo.
	private int anchoPantalla;
	private int altoPantalla;
	private boolean isOrientationPortrait;
	
	/**
	 * Shared by every loading helper; each show replaces the reference, so only the latest dialog
	 * is cancelled by cancelarProgress.
	 */
	public ProgressDialog progressDialog;
	
	
	/**
	 * Subclasses call this instead of the plain onCreate; window features are requested before
	 * super.onCreate and before any content is set.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
    	//Quitar titulo superior y barra superior
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		 super.onCreate(savedInstanceState);
		 this.parametrosApp = parametrosApp;
		 
		 //Obtain the FirebaseAnalytics instance.
	     FirebaseAnalytics.getInstance(this);
	     
		 cargarValoresIniciales();
		 
		 setLocale();
	}
	
	public void cargarValoresIniciales() {
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.anchoPantalla = metrics.widthPixels;
        this.altoPantalla = metrics.heightPixels;
        
        // Only portrait counts as true; any other orientation is treated as landscape.
        isOrientationPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        
	}
	
	private void setLocale() {
		// The language code from parametrosApp becomes the default Locale for this process.
		Locale locale = new Locale(parametrosApp.getIdioma());
		Locale.setDefault(locale);
		
		Configuration config = new Configuration();
		config.locale = locale;
		
		// Updates the resources so later getString calls return text in the chosen language.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
		
	/**
	 * Recomputes dimensions and orientation for the new configuration and applies the chosen
	 * language again.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		cargarValoresIniciales();
		setLocale();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        intent = null;
    }
	
	public void cargarActivity(Activity activity, Class<?> myClass, Map<String, Serializable> datos, String mensaje) {
		if (intent == null){
			intent = new Intent();
			Bundle bundle = new Bundle();
			// Each entry becomes a Serializable extra, e.g. seccion and modoTest, read back by the
			// destination activity.
			for (Map.Entry<String, Serializable> entry : datos.entrySet()) {
				bundle.putSerializable(entry.getKey(), entry.getValue());
			}
			
			intent.putExtras(bundle);
			
			intent.setClass(activity, myClass);
			cargarActivity(activity, intent, mensaje);
		}						
	}
	
	private void cargarActivity(final Activity activity, final Intent intent, String mensaje) {
		// The dialog is shown on the calling thread before the background thread starts the
		// destination.
		progressDialog = ProgressDialog.show(this,"", mensaje);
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
	
	/**
	 * Launch without extras; the class is set on the intent inside the thread, after the guard has
	 * already been taken.
	 */
	public void cargarActivity(final Activity activity, final Class<?> myClass, String mensaje) {
		
		if (intent == null){
			intent = new Intent();
			
			progressDialog = ProgressDialog.show(this,"", mensaje);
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
     * Cancelamos el dialogProgress.
     */
    @Override
    protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	}
    
    @Override
    protected void onStop() {
    	super.onStop();
    	if (progressDialog != null){
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
    }
	
	
	private void cancelarProgress(){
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
		// Uses the generic loading text; the dialog stays up until pararCargando, onStop or
		// onDestroy cancels it.
		progressDialog = ProgressDialog.show(this,"", getString(R.string.cargando));
		
		if (isAbajo) {
			progressDialog.getWindow().setGravity(Gravity.BOTTOM);			
		} else {
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		}
		
		Thread thread = new Thread() {
			 @Override
			 public void run() {
			 }
		};
		thread.start();
		
	}
	
	@Override
	public void pararCargando() {
		// Cancels only the dialog that progressDialog refers to at that moment.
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
