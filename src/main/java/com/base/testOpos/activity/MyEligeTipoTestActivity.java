/*
 * Screen that offers the kinds of test as a list of buttons and opens the chosen flow. The custom
 * onCreate receives ParametrosApp and every destination activity class from its caller and must
 * run before onStart, which reads parametrosApp, frameExt and the button set up there. onStart
 * rebuilds the button list on each start, depending on application flags and on whether any failed
 * questions are stored, and installs MyEligeTipoTestListAdapter. The adapter calls back
 * onBotonClick, which identifies the pressed button by its label and either opens a selection
 * screen or, for simulated exams and failed-question exams, passes the final destination in the
 * data so that a reward video or interstitial activity runs first.
 */
package com.base.testOpos.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.persistence.Boton;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEligeTipoTestActivity extends MyListActivity {

	/**
	 * Rebuilt on every onStart, so the list order is the display order.
	 */
	private List<Boton> botones;
	private MyEligeTipoTestListAdapter newAdpt = null;
	private FrameExt frameExt;
	private Button buttonQuitarPublicidad;
	private Class<?> claseDestinoEligeTestActivity;
	private Class<?> claseDestinoEligeTestPorTemaActivity;
	private Class<?> claseDestinoEligeExamenRealActivity;
	private Class<?> claseDestinoEligeTemaSimularExamenActivity;
	private Class<?> claseDestinoVersionSinPublicidadActivity;
	private Class<?> classDestinoAccedeVideoRecompensadoActivity;
	private Class<?> classDestinoCargarInterstitialActivity;
	/**
	 * Keyed by TIPOJUEGO constants; the looked-up class is sent as classDestino to the
	 * intermediate ad activity.
	 */
	private Map<Integer, Class> mapaClasesActivity;
	private DisplayMetrics metrics;
	private boolean isModoNocturno;
	private ParametrosApp parametrosApp;
	
	
	/**
	 * Not the framework's onCreate(Bundle); the extra arguments supply the destinations used by
	 * onBotonClick and onClickQuitarPublicidad.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> claseDestinoEligeTestActivity, Class<?>  claseDestinoEligeTestPorTemaActivity, Class<?> claseDestinoEligeExamenRealActivity,
							Class<?> claseDestinoEligeTemaSimularExamenActivity, Class<?> classDestinoAccedeVideoRecompensadoActivity, Class<?> classDestinoCargarInterstitialActivity,
							Class<?> claseDestinoVersionSinPublicidadActivity, Map<Integer, Class> mapaClasesActivity) {
    	//Quitar titulo superior y barra superior
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features and flags are set before any content view, since Android rejects
		// requestWindowFeature once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);    	
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_elige_tipo_test);
		this.frameExt = new FrameExt(this);
		
		buttonQuitarPublicidad = (Button) findViewById(R.id.buttonQuitarPublicidad);
		
		this.claseDestinoEligeTestActivity = claseDestinoEligeTestActivity; 
		this.claseDestinoEligeTestPorTemaActivity = claseDestinoEligeTestPorTemaActivity; 
		this.claseDestinoEligeExamenRealActivity = claseDestinoEligeExamenRealActivity; 
		this.claseDestinoEligeTemaSimularExamenActivity = claseDestinoEligeTemaSimularExamenActivity;
		this.classDestinoAccedeVideoRecompensadoActivity = classDestinoAccedeVideoRecompensadoActivity;
		this.classDestinoCargarInterstitialActivity = classDestinoCargarInterstitialActivity;
		this.claseDestinoVersionSinPublicidadActivity = claseDestinoVersionSinPublicidadActivity;
		this.mapaClasesActivity = mapaClasesActivity;
		
		this.parametrosApp = parametrosApp;
		
		//Modo nocturno
		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
        // Read only here, so the night-mode look stays fixed for the lifetime of this activity
        // instance.
        if (configuracionActivityAcciones.isModoNocturno()) {
        	this.isModoNocturno = true;
        } else {
        	this.isModoNocturno = false;
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
		
		//Mostrar el banner
    	if (parametrosApp.isCargarBannerEligeTipoTest()) {
    		frameExt.cargarFrame();
        } else {
        	pararCargando();
        }
    	        
        // The ad-removal button is hidden on every start.
        buttonQuitarPublicidad.setVisibility(View.GONE);
		
		botones = new ArrayList<Boton>();
		
		// The first button and the simulate-exam button are always present; themes, real exams and
		// failures are added only when their condition holds, so the list holds two to five
		// buttons.
		botones.add(new Boton(getString(R.string.test_deExamenes), "imagen_boton_test_generales", "icono_test"));
		if (parametrosApp.isTieneCategoriaTemas()) {
			botones.add(new Boton(getString(R.string.test_porTemas), "imagen_boton_por_temas", "icono_test"));
		}
		if (parametrosApp.isContieneExamenes()) {
			botones.add(new Boton(getString(R.string.examenes_reales), "imagen_boton_examenes_oficiales", "icono_test"));
		}		
		botones.add(new Boton(getString(R.string.simular_examen), "imagen_boton_realizar_examen", "icono_simular_examen"));
		// Evaluated on each start, so after answering questions and coming back the failures
		// button can appear.
		if (existenPreguntasFalladas()){
			botones.add(new Boton(getString(R.string.examen_de_fallos), "imagen_boton_examen_de_fallos", "icono_fallo"));
		}
		
		try {			
			newAdpt = new MyEligeTipoTestListAdapter(this, android.R.layout.simple_list_item_1, botones, getAnchoPantalla(), isOrientationPortrait(), isModoNocturno);
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);
			
			//Obtenemos las medidas de la pantalla del dispositivo
		    metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} catch (Exception e) {			
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Buttons are matched by their visible label, so each label must be distinct and equal to the
	 * string used when the list was built in onStart.
	 */
	public void onBotonClick(Boton myBoton) {
		
		 // Stays empty for the three plain selection screens; only the exam paths fill it.
		 Map<String, Serializable> datos = new HashMap<String, Serializable>();
		 if (myBoton.getNombre().equals(getString(R.string.test_deExamenes))) {
			 cargarActivity(this, claseDestinoEligeTestActivity, datos, getString(R.string.cargando));
		 } else if (myBoton.getNombre().equals(getString(R.string.test_porTemas))) {
			 cargarActivity(this, claseDestinoEligeTestPorTemaActivity, datos, getString(R.string.cargando));
		 } else if (myBoton.getNombre().equals(getString(R.string.examenes_reales))) {
			 cargarActivity(this, claseDestinoEligeExamenRealActivity, datos, getString(R.string.cargando));
		 } else if (myBoton.getNombre().equals(getString(R.string.simular_examen))) {
			 datos.put("seccion", ConstantesFijas.SECCION_SIMULAREXAMEN);
			 datos.put("modoTest", ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN);
				
			 // With theme categories the user first picks a theme on another screen; otherwise the
			 // questions are opened straight away, passing through an ad activity.
			 if (parametrosApp.isTieneCategoriaTemas()) {		
				 cargarActivity(this, claseDestinoEligeTemaSimularExamenActivity, datos, getString(R.string.cargando));
			 } else {
				 //Definir el destino final después de cargar el video recompensado o el intersitalial.
				 boolean isModoExamen = new ConfiguracionActivityAcciones(this).getContestarSimularExamenEnModoExamen();
				 if (isModoExamen) {
					 // The chosen class travels inside datos as a Serializable value; the ad
					 // activity receives it as classDestino.
					 datos.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN));
				 } else {
					 datos.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE));
				 }
				 datos.put("parametrosApp", parametrosApp);
				 	//Mostrar el anuncio antes de acceder.
				 	if (parametrosApp.isCargarVideoRecompensado()) {
				 		cargarActivity(this, classDestinoAccedeVideoRecompensadoActivity, datos, getString(R.string.CargandoPreguntas));
				 	} else {
				 		cargarActivity(this, classDestinoCargarInterstitialActivity, datos, getString(R.string.CargandoPreguntas));
				 	}
			 } 
		} else if (myBoton.getNombre().equals(getString(R.string.examen_de_fallos))) {
			// Same routing as a simulated exam without themes, but with the failures section.
			datos.put("seccion", ConstantesFijas.SECCION_EXAMEN_DE_FALLOS);
			datos.put("modoTest", ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN);
			
			//Definir el destino final después de cargar el video recompensado o el intersitalial.
			boolean isModoExamen = new ConfiguracionActivityAcciones(this).getContestarSimularExamenEnModoExamen();
			if (isModoExamen) {
				datos.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN));
			} else {
				datos.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE));
			}
			datos.put("parametrosApp", parametrosApp);
			
			//Mostrar el anuncio antes de acceder.
		 	if (parametrosApp.isCargarVideoRecompensado()) {
		 		cargarActivity(this, classDestinoAccedeVideoRecompensadoActivity, datos, getString(R.string.CargandoPreguntas));
		 	} else {
		 		cargarActivity(this, classDestinoCargarInterstitialActivity, datos, getString(R.string.CargandoPreguntas));
		 	}
		}
	}
	
	/**
	 * Checks three statistics sources in order and stops at the first that reports failures; the
	 * theme and real-exam tables are only queried when they exist, while the general test
	 * statistics are always queried.
	 */
	public boolean existenPreguntasFalladas(){
		EstadisticasTestDAO estadisticasDao = new EstadisticasTestDAO(this);
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);
		EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(this);
		
		boolean existenPreguntasFalladas = estadisticasDao.existenPreguntasFalladas();
		//Mientras no haya fallos, consultamos las demás tablas.
		if (!existenPreguntasFalladas) {
			if (estadisticasTemaTestDAO.existeTabla()) {
				existenPreguntasFalladas = estadisticasTemaTestDAO.existenPreguntasFalladas();
			}
		}
		if (!existenPreguntasFalladas) {
			if (estadisticasExamenRealDAO.existeTabla()) {
				existenPreguntasFalladas = estadisticasExamenRealDAO.existenPreguntasFalladas();
			}
		}
		
		return existenPreguntasFalladas;
	}
	
	public void onClickQuitarPublicidad(View botton) {
		// Uses the overload without data, so the destination receives no extras.
		cargarActivity(this, claseDestinoVersionSinPublicidadActivity, getString(R.string.cargando));
	}

}
