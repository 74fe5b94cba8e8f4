/*
 * Shows the saved results for one test, topic or real exam, and lets the user start it in a chosen
 * mode, replay failed questions or delete a result. onCreate reads the selection from the intent
 * extras and works out the game type. onResume picks the statistics DAO, first by application type
 * and then by section, loads the results and hands them to MyEligeModoEstadisticaListAdapter. The
 * adapter calls back into imprimirPrimeraLinea for the header row of mode buttons, and into
 * accederPreguntasFalladas and eliminarEstadistica for each result. Each launch goes through
 * cargarActivity to classCargarInterstitialActivity, with the real destination class from
 * mapaClasesActivity passed as the "classDestino" extra.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesNocturno;
import com.base.testOpos.util.UtilidadesRotulo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEligeModoEstadisticaActivity extends MyListActivity{

	private DisplayMetrics metrics;
	/**
	 * Section constant from the intent; when the application type is none of the special types it
	 * decides the DAO, the lookup key and the test label.
	 */
	private Integer seccion;
	private Test testSeleccionado;
	private TipoTestPsico tipoTestSeleccionado;
	private Tema temaSeleccionado;
	private ExamenReal examenReal;
	private List<Estadistica> estadisticas;
	private TextView ultimosResultados;
	private ParametrosApp parametrosApp;
	/**
	 * Loading screen that every launch goes to first; the real target travels in the extras as
	 * classDestino.
	 */
	private Class<?> classCargarInterstitialActivity;
	/**
	 * Destination activities keyed by game type; looked up with the arcade key, the exam key or
	 * idTipoJuego.
	 */
	private Map<Integer, Class> mapaClasesActivity;
	private Estadistica estadisticaElegida;
	/**
	 * Mode of the last header button pressed; each click listener sets it just before calling
	 * onClickRealizarTest, which reads it.
	 */
	private Integer modoTest;
	private FrameExt frameExt;
	/**
	 * Stops a second launch from repeated taps; cleared in onResume when the screen is shown
	 * again.
	 */
	private boolean realizarTestLanzado;
	/**
	 * Stays -1 when neither a test type nor a topic was passed in.
	 */
	private int idTipoJuego;
	private boolean isModoNocturno;
	
	/**
	 * An overload with extra arguments rather than the framework callback, so it runs only when
	 * called explicitly; it must run before onResume, which uses parametrosApp, frameExt and the
	 * intent values stored here.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classCargarInterstitialActivity,  
			Map<Integer, Class> mapaClasesActivity) {
		
		// The window feature has to be requested before setContentView; Android throws if a
		// feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_elige_modo_estadistica);
		
		frameExt = new FrameExt(this);

		this.parametrosApp = parametrosApp;
		this.classCargarInterstitialActivity = classCargarInterstitialActivity;
		this.mapaClasesActivity = mapaClasesActivity;
			
		// Any of these extras may be absent and come back null; which ones are needed depends on
		// the section and the application type.
		seccion = (Integer) getIntent().getSerializableExtra("seccion");
		testSeleccionado = (Test) getIntent().getSerializableExtra("testSeleccionado");
		temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");
		tipoTestSeleccionado = (TipoTestPsico) getIntent().getSerializableExtra("tipoTestSeleccionado");
		examenReal = (ExamenReal) getIntent().getSerializableExtra("examenReal");
		
		idTipoJuego = -1;
		// A test type takes priority over a topic when both are present.
		if (tipoTestSeleccionado != null){
			idTipoJuego = tipoTestSeleccionado.getTipoJuego();
		}else if (temaSeleccionado != null){
			idTipoJuego = temaSeleccionado.getTipoJuego();
		}
		
		ConfiguracionActivityAcciones configuracionActivityAcciones  = 
				new ConfiguracionActivityAcciones(this);
		
		if (configuracionActivityAcciones.isModoNocturno()){
			isModoNocturno = true;
		}else{
			isModoNocturno = false;
		}
		
		// Runs after setContentView so that R.id.LinearMain exists to be recoloured.
		if (isModoNocturno){
			UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.LinearMain);
		}
	}
    
	@Override
	protected void onResume() {
	    super.onResume();
	    
		// Either loads the banner frame or ends the loading indicator straight away.
		if(parametrosApp.isCargarBannerEligeModo()){
			frameExt.cargarFrame();
		}else{
			this.pararCargando();
		}
		
	    // Reset on every resume so the mode buttons work again after the user returns from a
	    // launched test.
	    realizarTestLanzado = false;
	    
		boolean isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		
		//CARGO VISUALMENTE EL RotuloTexto DEL NUEVO TEST/TEMA
		LinearLayout linearLayoutRotuloTest = (LinearLayout) findViewById(R.id.linearLayoutRotuloTest);
		
		CargarDatos cargarDatos = new CargarDatos(this, parametrosApp);
		
		UtilidadesRotulo.setTitulo(this, getAnchoPantalla(), linearLayoutRotuloTest, seccion, cargarDatos.getTitulo(), null, 
				isPortrait, isModoNocturno);
		// FIN RotuloTexto
		
		if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA 
				|| parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA){

			// The application type is checked before the section, so for these types and the psico
			// type the section is ignored; the key passed to the DAO is the test's relation id
			// here, the test id for psico and the exam id for real exams.
			EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);
			estadisticas = estadisticasTemaTestDAO.getEstadisticas(testSeleccionado.getIdRelacion());
			
		}else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
			
			EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
			estadisticas = estadisticasTestDAO.getEstadisticas(testSeleccionado.getIdTest());
			
		}else if(seccion == ConstantesFijas.SECCION_TEST){ //TEST
			
			EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
			estadisticas = estadisticasTestDAO.getEstadisticas(testSeleccionado.getIdRelacion());
			
		}else if(seccion == ConstantesFijas.SECCION_TEMATEST){ //TEMA
			
			EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);
			estadisticas = estadisticasTemaTestDAO.getEstadisticas(testSeleccionado.getIdRelacion());
			
		}else if(seccion == ConstantesFijas.SECCION_EXAMEN_REAL){ //EXAMEN REAL
			
			EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(this);
			estadisticas = estadisticasExamenRealDAO.getEstadisticas(examenReal.getIdExamen());
			
		}
		
		ListView listView = (ListView) this.findViewById(android.R.id.list);
		// With no results the list shrinks to its content, leaving only the header row; otherwise
		// the result rows get a black background.
		if (estadisticas.size() == 0){
			listView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			listView.requestLayout();
		}else{
			listView.setBackgroundColor(Color.BLACK);
		}
		// The adapter puts a header at position 0 that calls back into imprimirPrimeraLinea, so
		// the header reads estadisticas, idTipoJuego and isModoNocturno from this activity.
		this.setListAdapter(new MyEligeModoEstadisticaListAdapter(this, android.R.layout.simple_list_item_1, 
				estadisticas, testSeleccionado, examenReal, parametrosApp, isOrientationPortrait(), isModoNocturno));
		
		//RECOJO LAS MEDIDAS DE LA PANTALLA
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	
	/**
	 * Launches the test in the mode held in modoTest, so one of the header listeners must have set
	 * it first.
	 */
	public void onClickRealizarTest(){
        
        if (!realizarTestLanzado){
    		// Selections that were not passed in go into the extras as null.
    		Map<String, Serializable> mapExtrasIntent = new HashMap<String, Serializable>();
    		
    		mapExtrasIntent.put("testSeleccionado", testSeleccionado);
    		mapExtrasIntent.put("temaSeleccionado", temaSeleccionado);
    		mapExtrasIntent.put("examenReal", examenReal);
    		mapExtrasIntent.put("modoTest", modoTest);
    		mapExtrasIntent.put("tipoTestSeleccionado", tipoTestSeleccionado);
    		
    		// Psico applications always open the normal psico test section, whatever the incoming
    		// section is.
    		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
    			mapExtrasIntent.put("seccion", ConstantesFijas.SECCION_PSICO_TEST_NORMAL);
    		}else{
    			mapExtrasIntent.put("seccion", seccion);
    		}
    		
    		// Arcade and exam have their own map keys; any other mode uses the game type of the
    		// test type or topic. For example, the word button sets
    		// TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA, which falls to the last branch, so a
    		// topic whose game type is TIPOJUEGO_RELLENAR_TODA_LA_PALABRA opens that game's
    		// activity.
    		if (modoTest == ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE){
    			mapExtrasIntent.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE));
    		
    		}else if(modoTest == ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN){
    			mapExtrasIntent.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN));
    		
    		}else{
    			mapExtrasIntent.put("classDestino", mapaClasesActivity.get(idTipoJuego));
    		}
    		
    		mapExtrasIntent.put("parametrosApp", parametrosApp);
    		
    		cargarActivity(this, classCargarInterstitialActivity, mapExtrasIntent, getString(R.string.CargandoPreguntas));
        }
        
        // Set after the launch so that any further tap is ignored until onResume clears it.
        realizarTestLanzado = true;
	}
	
	/**
	 * Builds a synthetic result whose failed list merges those of every stored result, then opens
	 * it like a single result. It is reached only from the header button, which is added only when
	 * at least one result has failed questions, so the joined string is never empty when it is
	 * trimmed.
	 */
	public void onClickContestarTodasLasPreguntasFalladas(){

		Estadistica estadistica = new Estadistica();
		
		if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA
				|| parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA){
			
			// A topic takes precedence; its label uses the test id rather than the test name.
			if (temaSeleccionado != null){
				estadistica.setNombreTest(temaSeleccionado.getTema() 
						+ "<br>- Test " + testSeleccionado.getIdTest() + " -");
			}else if (testSeleccionado != null){
				estadistica.setNombreTest(testSeleccionado.getNombreTest(getString(R.string.Test)));
			}
	
		}else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
			
			estadistica.setNombreTest(testSeleccionado.getNombreTest(getString(R.string.Test)));
			
		}else if(seccion == ConstantesFijas.SECCION_TEST){//TEST
			
			estadistica.setNombreTest(testSeleccionado.getNombreTest(getString(R.string.Test)));
			
		}else if(seccion == ConstantesFijas.SECCION_TEMATEST){//TEMA
			
			estadistica.setNombreTest(temaSeleccionado.getTema() 
					+ "<br>- " + testSeleccionado.getNombreTest(getString(R.string.Test)) + " -");
		}else if(seccion == ConstantesFijas.SECCION_EXAMEN_REAL){//EXAMEN REAL
			
			estadistica.setNombreTest(examenReal.getExamenReal());
		}
		
		String numerosFalladas = "";
		
		// Joins the non-empty lists with ", "; for example "3, 7", "" and "12" give "3, 7, 12, "
		// before trimming.
		for (int i = 0; i < estadisticas.size(); i++){
			if(!estadisticas.get(i).getPreguntasFalladas().equals("")){
				numerosFalladas = numerosFalladas + estadisticas.get(i).getPreguntasFalladas() + ", ";
			}
		}
		
		// Drops the final separator, giving "3, 7, 12"; a question failed in several results
		// appears once per result.
		numerosFalladas = numerosFalladas.substring(0,numerosFalladas.length()-2);
		
		estadistica.setPreguntasFalladas(numerosFalladas);
		
		// Sends the merged result down the same path as a single result's failed-questions button.
		accederPreguntasFalladas(estadistica);
	}
	
	/**
	 * Opens the failed questions of one result in arcade mode; the adapter calls it for a row's
	 * button and the merged action calls it too. It overwrites the name of the object passed in
	 * with a label built from the current selection, so the caller's Estadistica is changed.
	 */
	public void accederPreguntasFalladas(Estadistica estadistica){
		
		//ELEGIMOS UNA ESTADISTICA CONCRETA
		estadisticaElegida = estadistica;
		Map<String, Serializable> mapExtrasIntent = new HashMap<String, Serializable>();
		
		if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA
				|| parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA){
			if (temaSeleccionado != null){
				estadistica.setNombreTest(temaSeleccionado.getTema() 
						+ "<br>- Test " + testSeleccionado.getIdTest() + " -");
			}else if (testSeleccionado != null){
				estadistica.setNombreTest(testSeleccionado.getNombreTest(getString(R.string.Test)));
			}
	
		}else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
			estadisticaElegida.setNombreTest(testSeleccionado.getNombreTest(getString(R.string.Test)));
			
		}else if(seccion == ConstantesFijas.SECCION_TEST){//TEST
			
			estadistica.setNombreTest(testSeleccionado.getNombreTest(getString(R.string.Test)));
			
		}else if(seccion == ConstantesFijas.SECCION_TEMATEST){//TEMA
			
			estadistica.setNombreTest(temaSeleccionado.getTema() 
					+ "<br>- " + testSeleccionado.getNombreTest(getString(R.string.Test)) + " -");
			
		}else if(seccion == ConstantesFijas.SECCION_EXAMEN_REAL){//EXAMEN REAL
			
			estadistica.setNombreTest(examenReal.getExamenReal());
		}
		
		// Psico applications switch to their failed-questions section; the others keep the
		// incoming section.
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
			mapExtrasIntent.put("seccion", ConstantesFijas.SECCION_PSICO_TEST_PREGUNTAS_FALLADAS);
		}else{
			mapExtrasIntent.put("seccion", seccion);
		}
		mapExtrasIntent.put("estadistica", estadisticaElegida);
		// The destination is always the arcade activity, whatever the test's mode or game type.
		mapExtrasIntent.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE));
		mapExtrasIntent.put("parametrosApp", parametrosApp);
		
		cargarActivity(this, classCargarInterstitialActivity, mapExtrasIntent, getString(R.string.CargandoPreguntas));
	}
	
	/**
	 * Deletes a result through the same DAO choice as onResume, then calls onResume directly to
	 * reload the results, rebuild the adapter and reset the launch guard.
	 */
	public void eliminarEstadistica(Estadistica estadistica){
		
		if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA
				|| parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA){

			EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);
			estadisticasTemaTestDAO.eliminarEstadistica(estadistica);
		
		}else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
			
			EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
			estadisticasTestDAO.eliminarEstadistica(estadistica);
			
		}else if(seccion == ConstantesFijas.SECCION_TEST){//TEST
			
			EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
			estadisticasTestDAO.eliminarEstadistica(estadistica);
			
		}else if(seccion == ConstantesFijas.SECCION_TEMATEST){//TEMA
			
			EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);
			estadisticasTemaTestDAO.eliminarEstadistica(estadistica);
			
		}else if(seccion == ConstantesFijas.SECCION_EXAMEN_REAL){//EXAMEN REAL
			
			EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(this);
			estadisticasExamenRealDAO.eliminarEstadistica(estadistica);
		}
		
		this.onResume();
	}
	
	/**
	 * Builds the header row for list position 0. The view passed in is ignored and a new one is
	 * inflated on each call, so the ":" appended to the results label below is added only once.
	 */
	public View imprimirPrimeraLinea(View v){
		
		LinearLayout.LayoutParams params;
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.linea_elige_modo_estadistica_primera_linea, null);
       
        LinearLayout lineaDeBotones = (LinearLayout) v.findViewById(R.id.lineaDeBotones);
        
        LinearLayout lineaPreguntasFalladas = (LinearLayout) v.findViewById(R.id.lineaPreguntasFalladas);
         
		Button buttonContestarTodasLasPreguntasFalladas = (Button) v.findViewById(R.id.buttonContestarTodasLasPreguntasFalladas);
        
		// Button width comes from the screen width. In portrait at 1080 the padding is 20*2*2.5 =
		// 100, the side is (1080-100)/2.5 = 392 and the height is 392/2.5 = 156; in landscape at
		// 1920 the padding is 160, the side 440 and the height 176.
		float numBotonesPorFila;
    	if (!isOrientationPortrait()){
    		numBotonesPorFila = 4; 
    	}else{
    		numBotonesPorFila = 2.5f;
    	}

    	float relacionAnchoAlto = 2.5f;
    	float paddingBoton = 20;
    	float paddingTotalFila = (paddingBoton * (2 * numBotonesPorFila));
    	
    	int lado = (int) (((getAnchoPantalla() - paddingTotalFila) / numBotonesPorFila));
    	
    	// One LayoutParams instance is shared by every button in the header, so changing it
    	// changes them all; the margins of 20 on each side match paddingBoton.
    	params = new LinearLayout.LayoutParams(lado,((int) (lado/relacionAnchoAlto)));
    	params.gravity = Gravity.CENTER;
    	params.topMargin = 20;
    	params.bottomMargin = 20;
    	params.leftMargin = 20;
    	params.rightMargin = 20;
        
        //CREO UN LINEARLAYOUT
        LinearLayout linearLayoutModoInstantaneo = new LinearLayout(this);
        linearLayoutModoInstantaneo.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutModoInstantaneo.setBackgroundResource(R.drawable.boton_modo_instantaneo);
        linearLayoutModoInstantaneo.setLayoutParams(params);
        // Each mode button stores its mode in modoTest before launching.
        linearLayoutModoInstantaneo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				modoTest = ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE;
				onClickRealizarTest();		
			}
        	
        });
        
        LinearLayout linearLayoutModoExamen = new LinearLayout(this);
        linearLayoutModoExamen.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutModoExamen.setBackgroundResource(R.drawable.boton_modo_examen);
        linearLayoutModoExamen.setLayoutParams(params);
        linearLayoutModoExamen.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        modoTest = ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN;
				onClickRealizarTest();					
			}
        	
        });
        
        
        LinearLayout linearLayoutModoCompletarPalabra = new LinearLayout(this);
        linearLayoutModoCompletarPalabra.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutModoCompletarPalabra.setBackgroundResource(R.drawable.boton_modo_completar_palabra);
        linearLayoutModoCompletarPalabra.setLayoutParams(params);
        linearLayoutModoCompletarPalabra.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        // This mode is neither arcade nor exam, so onClickRealizarTest falls through to
		        // the map lookup by idTipoJuego.
		        modoTest = ConstantesFijas.TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA;
				onClickRealizarTest();					
			}
        	
        });
        
        LinearLayout linearLayoutModoOperacionMatematica = new LinearLayout(this);
        linearLayoutModoOperacionMatematica.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutModoOperacionMatematica.setBackgroundResource(R.drawable.boton_modo_operacion_matematica);
        linearLayoutModoOperacionMatematica.setLayoutParams(params);
        linearLayoutModoOperacionMatematica.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        // The game type of the test type or the topic; the button is only added for game
		        // types 41 to 44.
		        modoTest = idTipoJuego;
				onClickRealizarTest();					
			}
        	
        });
        
        // Night mode recolours the header's scroll area.
        if (isModoNocturno){
        	((LinearLayout)v.findViewById(R.id.layoutForScroll)).setBackgroundColor(
        			ContextCompat.getColor(this, R.color.color_principal2_nocturno));
        }
        
        UtilidadesNocturno.setTransparenciaDefecto(linearLayoutModoInstantaneo, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(linearLayoutModoExamen, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(linearLayoutModoCompletarPalabra, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(linearLayoutModoOperacionMatematica, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(buttonContestarTodasLasPreguntasFalladas, isModoNocturno);
        
        // Extra mode buttons are added before the instant and exam buttons, so they appear first
        // in the row.
        if (idTipoJuego == ConstantesFijas.TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA
        		|| idTipoJuego == ConstantesFijas.TIPOJUEGO_RELLENAR_TODA_LA_PALABRA){
        	lineaDeBotones.addView(linearLayoutModoCompletarPalabra);
        	
        	// The cast requires lineaDeBotones to sit in a FrameLayout in the header layout; in
        	// portrait the row is aligned left when it has an extra button.
        	if (isOrientationPortrait()){
            	lineaDeBotones.setGravity(Gravity.LEFT);
            	((FrameLayout.LayoutParams)lineaDeBotones.getLayoutParams()).gravity = Gravity.LEFT;
            }
        }

        if (idTipoJuego == ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_SUMA
				|| idTipoJuego == ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_RESTA
				|| idTipoJuego == ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_MULTIPLICACION
				|| idTipoJuego == ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_DIVISION){
        	lineaDeBotones.addView(linearLayoutModoOperacionMatematica);
        	
        	if (isOrientationPortrait()){
            	lineaDeBotones.setGravity(Gravity.LEFT);
            	((FrameLayout.LayoutParams)lineaDeBotones.getLayoutParams()).gravity = Gravity.LEFT;
            }
        }

    	lineaDeBotones.addView(linearLayoutModoInstantaneo);
    	lineaDeBotones.addView(linearLayoutModoExamen);
    	
    	// The loop stops at the first result with failed questions; the merged-answer button is
    	// added only if one is found.
    	boolean hubieraFalladas = false;
        //SI PROCEDE, AGREGO EL BOTON PARA CONTESTAR TODAS LAS PREGUNTAS FALLADAS
        for(int i = 0; i < estadisticas.size() && !hubieraFalladas; i++){
			if(!estadisticas.get(i).getPreguntasFalladas().equals("")){
				hubieraFalladas = true;
			}
        }
        
        if (hubieraFalladas){
        	
            LinearLayout linearLayoutContestarPreguntasFalladas = new LinearLayout(this);
            linearLayoutContestarPreguntasFalladas.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutContestarPreguntasFalladas.setBackgroundResource(R.drawable.imagen_boton_contestar_todas_las_preguntas_falladas);
            linearLayoutContestarPreguntasFalladas.setLayoutParams(params);
            linearLayoutContestarPreguntasFalladas.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					onClickContestarTodasLasPreguntasFalladas();					
				}
	        	
	        });
            
        	lineaPreguntasFalladas.addView(linearLayoutContestarPreguntasFalladas);
        }
        //FIN DE AGREGAR EL BOTON PARA CONTESTAR TODAS LAS PREGUNTAS FALLADAS
        
        ultimosResultados = (TextView) v.findViewById(R.id.ultimosResultados);

        // Hidden when there are no results, since the header is then the only row.
        if (estadisticas.size() == 0){
        	ultimosResultados.setVisibility(View.GONE);
        }else{
        	ultimosResultados.setText(ultimosResultados.getText() + ":");
        	ultimosResultados.setVisibility(View.VISIBLE);
        }
        
        return v;
	}

}
