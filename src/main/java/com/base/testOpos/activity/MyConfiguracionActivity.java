/*
 * Builds the settings screen from a preference resource. For each option, it either hands the
 * option to ConfiguracionActivityAcciones or removes it from the "preferences" category, depending
 * on a flag in ParametrosApp. The three button options get click listeners that forward to the
 * helper, and the reset option asks for confirmation first. The list options are only configured
 * here. onCreate takes an extra ParametrosApp argument, so it is not the framework's one-argument
 * onCreate, and a caller has to invoke it with the flags.
 */
package com.base.testOpos.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesAlertDialog;

public class MyConfiguracionActivity extends PreferenceActivity {
	
	  private Preference buttonOrdenarDesordenarPreguntas;
	  private Preference buttonTamanoTextos;
	  private Preference buttonModoContestarSimularExamen;
	  private Preference buttonReiniciarEstados;

	  private ConfiguracionActivityAcciones configuracionActivityAcciones;
	  
		 /**
		  * Screen width in pixels, read once in onCreate and passed to the reset helper and its
		  * confirmation dialog.
		  */
		 private int anchoPantalla;
	  
	  /**
	   * Each flag in parametrosApp decides whether an option stays on screen and is wired, or is
	   * removed before the screen is shown.
	   */
	  public void onCreate(Bundle savedInstanceState, final ParametrosApp parametrosApp) {
	      
          // Window features must be requested before any content is added, so this has to come
          // before super.onCreate and addPreferencesFromResource.
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   

	      super.onCreate(savedInstanceState);
	      addPreferencesFromResource(R.layout.activity_configuracion);
	      
	       DisplayMetrics metrics = new DisplayMetrics();

	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        anchoPantalla = metrics.widthPixels;
	      
	      // The helper is created after the preferences are loaded and receives the flags before
	      // any configurar call reads them.
	      configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
	      
	      configuracionActivityAcciones.setParametrosApp(parametrosApp);
		  

	      // Activa o elimina el menú de Ordenar/Desordenar preguntas
		  if(parametrosApp.isVerConfiguracionDesordenarPreguntas()){
			  // The key must match one declared in activity_configuracion, or the lookup finds
			  // nothing and the next two calls fail.
			  buttonOrdenarDesordenarPreguntas = getPreferenceManager().findPreference("buttonOrdenarDesordenarPreguntas");
			  configuracionActivityAcciones.configurarOrdenarPreguntas(buttonOrdenarDesordenarPreguntas);

			  buttonOrdenarDesordenarPreguntas.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preferenceClicked) {
					// Returning true tells the framework that the click has been handled, so no
					// default preference action follows.
					configuracionActivityAcciones.onClickOrdenarDesordenarPreguntas(buttonOrdenarDesordenarPreguntas);
					return true;
				}
			});
		  }else{
		        // Hidden options are removed from the category keyed "preferences", so each key
		        // has to be a direct child of that category for the removal to take effect.
		        Preference preference = findPreference("buttonOrdenarDesordenarPreguntas");
		        PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
		        switchPreferenceCategory.removePreference(preference);
		  }
		  
		  // Activa o elimina el menú de Tamaño de Textos
		  if(parametrosApp.isVerConfiguracionTamanoTextos()){
			  buttonTamanoTextos = getPreferenceManager().findPreference("buttonTamanoTextos");
			  configuracionActivityAcciones.configurarTamanoTextos(buttonTamanoTextos);

			  buttonTamanoTextos.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preferenceClicked) {
					configuracionActivityAcciones.onClickTamanoTextos(buttonTamanoTextos);
					return true;
				}
			});
		  }else{
			  Preference preference = findPreference("buttonTamanoTextos");
			  PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
			  switchPreferenceCategory.removePreference(preference);
		  }
		  
		  // Activa o elimina el menú de Modo y Rendimiento al contestar un Examen
		  if(parametrosApp.isVerModoContestarSimularExamen()){
			  buttonModoContestarSimularExamen = getPreferenceManager().findPreference("buttonModoContestarSimularExamen");
			  configuracionActivityAcciones.configurarModoContestarSimularExamen(buttonModoContestarSimularExamen);

			  buttonModoContestarSimularExamen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preferenceClicked) {
					configuracionActivityAcciones.onClickModoContestarSimularExamen(buttonModoContestarSimularExamen);
					return true;
				}
			});
		  }else{
			  Preference preference = findPreference("buttonModoContestarSimularExamen");
			  PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
			  switchPreferenceCategory.removePreference(preference);
		  }
		  
		  // Activa o elimina el menú de Reiniciar Estados
			buttonReiniciarEstados = getPreferenceManager().findPreference("buttonReiniciarEstados");
		  if(parametrosApp.isVerConfiguracionReiniciarEstados()){
			  configuracionActivityAcciones.configurarReiniciarEstados(buttonReiniciarEstados);

			  buttonReiniciarEstados.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preferenceClicked) {
					
					// The reset itself runs only when the confirmation dialog calls this listener,
					// not on the preference click.
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int id) {
							configuracionActivityAcciones.onClickReiniciarEstados(anchoPantalla);

					    }
					};
					
					// MyConfiguracionActivity.this is needed because inside the anonymous listener
					// "this" is the listener, not the activity.
					UtilidadesAlertDialog.generarAlertOKCancel(MyConfiguracionActivity.this, getString(R.string.ReiniciarEstados),
							   getString(R.string.SeVanAmarcarTodosLosTest)
							   , anchoPantalla, dialogClickListener);
					
					return true;
				}
			});
		  }else{
		        Preference preference = findPreference("buttonReiniciarEstados");
		        PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
		        switchPreferenceCategory.removePreference(preference);
		  }
		  
		  // Activa o elimina el menú de Número de Preguntas por Test
		  if(parametrosApp.isVerConfiguracionNumeroPreguntas()){
			  // List options get no click listener here; their values and summaries are left to
			  // the helper's configure method.
			  ListPreference listPreferenceNumeroPreguntas = (ListPreference) findPreference("listaNumeroPreguntas");
			  configuracionActivityAcciones.configurarNumeroPreguntas(listPreferenceNumeroPreguntas);  
		  }else{
		        Preference preference = findPreference("listaNumeroPreguntas");
		        PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
		        switchPreferenceCategory.removePreference(preference);
		  }
		  
		  // Activa o elimina el menú de Tiempo del Test en minutos
		  if(parametrosApp.isVerConfiguracionTiempo()){
			  ListPreference listPreferenceNumeroTiempo = (ListPreference) findPreference("listaTiempo");
			  configuracionActivityAcciones.configurarTiempo(listPreferenceNumeroTiempo);  
		  }else{
		        Preference preference = findPreference("listaTiempo");
		        PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
		        switchPreferenceCategory.removePreference(preference);
		  }
		  
		  // Activa o elimina el menú de Tantos por cientos de Preguntas que hay que acertar para considerar que se ha aprobado
		  if(parametrosApp.isVerConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar()){
			  ListPreference listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar = (ListPreference) findPreference("listaTantoPorCientoDePreguntasAacertarParaAprobar");
			  // This option is the only one that also receives parametrosApp directly, besides the
			  // copy given to the helper at creation.
			  configuracionActivityAcciones.configurarTantoPorCientoDePreguntasAacertarParaAprobar(listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar, parametrosApp);  
		  }else{
		        Preference preference = findPreference("listaTantoPorCientoDePreguntasAacertarParaAprobar");
		        PreferenceCategory switchPreferenceCategory = (PreferenceCategory) this.findPreference("preferences");
		        switchPreferenceCategory.removePreference(preference);
		  }
		  
	  }
	  
	  /**
	   * Only delegates to the framework; no state is saved on stop.
	   */
	  @Override
	  protected void onStop() {
		    super.onStop();	   
	  }
}
