/*
 * Runs a timed simulated exam whose questions are shown in a scrolling list. onCreate first calls
 * cargarDatosIntent, which fills the questions, examen and selection fields from the launching
 * Intent or from CargarDatos. It then builds the header and question texts and the optional
 * character-image renderers, and hands them to MySimularExamenListadoListAdapter. A chronometer
 * drives CronometroImagenes, and elapsed seconds are written to examen through
 * actualizaSegundosTranscurridos. The pause and finish buttons act only while habilitarElementos
 * is true. terminar scores examen, saves it through pantallaTestUtilities and shows the end panel,
 * whose button calls the interstitial.
 */
package com.base.testOpos.activity.juegos;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.CronometroImagenes;
import com.base.testOpos.activity.CronometroInterface;
import com.base.testOpos.activity.InterfaceInterstitialBase;
import com.base.testOpos.activity.InterfazHabilitarVistasSimple;
import com.base.testOpos.activity.MyInterstitialBase;
import com.base.testOpos.activity.MyListActivity;
import com.base.testOpos.activity.TestActivityAcciones;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TipoTestPsicoDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.PanelesLayout;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UrlCapitulosBiblia;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;
import com.base.testOpos.util.UtilidadesRotulo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySimularExamenListadoActivity extends
		MyListActivity implements CronometroInterface, InterfaceInterstitialBase, InterfazHabilitarVistasSimple{

	/**
	 * Holds the "blank questions" counter text; refrescarNumeroPreguntasEnBlanco empties and
	 * refills it on every call.
	 */
	private LinearLayout linearLayoutPreguntasEnBlanco;

	/**
	 * Null unless the four-argument onCreate set it; onClickButtonVerTextoEnCapitulo uses null to
	 * choose between an external URL and an in-app activity.
	 */
	private Class<?> classDestinoExternoActivity;
	
	private Chronometer cronometro;

	private TemaDAO temaDAO;
	private CronometroImagenes myCronometro;

	/**
	 * Tracks whether onClickPausar last stopped the chronometer, so the next click restarts it and
	 * swaps the icon back.
	 */
	private boolean enPausa = false;
	private Button buttonPausaContinuar;
	private Examen examen;

	protected TipoTestPsico tipoTestSeleccionado;
	
	private List<String> listaEncabezadoPregunta;

	private List<String> listaPregunta;
	private List<String> listaPregunta2;
	private Integer seccion;
	private CapituloBiblia capituloBibliaSeleccionado;
	@SuppressWarnings("unused")
	private ExamenReal examenReal;
	private Button buttonTerminar;
	private ExamenRealDAO examenRealDAO;

	private boolean isModoNocturno;

	private boolean isOrientationPortrait;

	/**
	 * Gates the pause and finish buttons; it is false while a start panel is shown and changes
	 * only through onCreate and setEnabledElements.
	 */
	private boolean habilitarElementos;

	private TestActivityAcciones testActivityAcciones;

	private ParametrosApp parametrosApp;

	private PantallaTestUtilities pantallaTestUtilities;

	/**
	 * Stays null if building the adapter throws inside the try block of onCreate.
	 */
	private MySimularExamenListadoListAdapter newAdpt = null;

	private ArrayList<Pregunta> listaPreguntas;

	private Test testSeleccionado;

	/**
	 * Bitmap cache keyed by URL, filled through setImagen and read through getImagen; it is
	 * rebuilt empty on every onCreate.
	 */
	private Map<String, Bitmap> imagenes;

	private Tema temaSeleccionado;
	
	/**
	 * Theme id to Tema lookup used by generarRotulo; it stays null when the app has no theme
	 * categories.
	 */
	private Map<Integer, Tema> mapaTemas;

	private DisplayMetrics metrics;
	
	private MyInterstitialBase myInterstitialBase;
	
	private CargarDatos cargarDatos;

	/**
	 * Runs the three-argument onCreate first, so classDestinoExternoActivity is still null for
	 * everything that method does and is set only afterwards.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp myParametrosApp,
			Class<?> classDestinoExterno,
			Class<?> classDestinoExternoActivity) {
		onCreate(savedInstanceState, myParametrosApp, classDestinoExterno);
		this.classDestinoExternoActivity = classDestinoExternoActivity;
	}

	/**
	 * requestWindowFeature and the fullscreen flags come before super.onCreate and setContentView,
	 * because Android rejects window features once content has been added.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp myParametrosApp,
			Class<?> classDestinoExterno) {
		// quitar barra de título
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// poner pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState, myParametrosApp);
		setContentView(R.layout.activity_simular_examen_listado);

		this.parametrosApp=myParametrosApp;
		
		// The interstitial helper receives this activity twice, as its context and as its callback
		// interface, plus the external destination class and the screen width.
		myInterstitialBase=new MyInterstitialBase(this, this, myParametrosApp, classDestinoExterno, getAnchoPantalla());

		// los elementos de esta actividad están habilitados hasta que comienca el test por primera vez
		habilitarElementos=true;
		
		testActivityAcciones=new TestActivityAcciones(this);

		cronometro = (Chronometer) findViewById(R.id.cronometro);

		buttonPausaContinuar = (Button) findViewById(R.id.buttonPausaContinuar);

		linearLayoutPreguntasEnBlanco = (LinearLayout) findViewById(R.id.linearLayoutPreguntasEnBlanco);

		temaDAO = new TemaDAO(this, myParametrosApp);
		
		examenRealDAO=new ExamenRealDAO(this);
		
		buttonTerminar = (Button) findViewById(R.id.buttonTerminar);

		isOrientationPortrait = isOrientationPortrait();

		// Theme names come from TipoTestPsicoDAO for the psico app type and from TemaDAO for every
		// other type; without theme categories the map is never loaded.
		if (myParametrosApp.isTieneCategoriaTemas()) {
			if (myParametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_PSICO){
				TipoTestPsicoDAO tipoTestPsicoDAO=new TipoTestPsicoDAO(this);
				mapaTemas = tipoTestPsicoDAO.getMapaTemas();
			}
			else
				mapaTemas = temaDAO.getMapaTemas();
		}

		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(
				MySimularExamenListadoActivity.this);
		if (configuracionActivityAcciones.isModoNocturno())
			isModoNocturno = true;
		else
			isModoNocturno = false;

		if (isModoNocturno) { // modo visión nocturna
			UtilidadesNocturno.setColorPrincipal1Nocturno(this,
					R.id.layoutContenido);
			UtilidadesNocturno.setColorPrincipal1Nocturno(this,
					R.id.frameSuperior);
			UtilidadesNocturno.setColorPrincipal1Nocturno(this,
					buttonPausaContinuar);
			UtilidadesNocturno.setColorPrincipal1Nocturno(this,
					buttonTerminar);
			UtilidadesNocturno.setColorPrincipal1Nocturno(this,
					linearLayoutPreguntasEnBlanco);
		} 

		// The five digit buttons of the on-screen clock each get their default transparency for
		// the current night-mode setting.
		UtilidadesNocturno.setTransparenciaDefecto(
				(Button) findViewById(R.id.buttonTiempoMinutosDecena),
				isModoNocturno);
		
		UtilidadesNocturno.setTransparenciaDefecto(
				(Button) findViewById(R.id.buttonTiempoMinutosUnidades),
				isModoNocturno);
		
		UtilidadesNocturno.setTransparenciaDefecto(
				(Button) findViewById(R.id.buttonTiempoDosPuntos), isModoNocturno);
		
		UtilidadesNocturno.setTransparenciaDefecto(
				(Button) findViewById(R.id.buttonTiempoSegundosDecenas),
				isModoNocturno);
		
		UtilidadesNocturno.setTransparenciaDefecto(
				(Button) findViewById(R.id.buttonTiempoSegundosUnidades),
				isModoNocturno);
		
		cargarDatosIntent();

		pantallaTestUtilities = new PantallaTestUtilities(
				MySimularExamenListadoActivity.this, myParametrosApp, getAnchoPantalla()-14,
				isOrientationPortrait, isModoNocturno);
		
		cargarDatos=new CargarDatos(this, myParametrosApp);

		myCronometro = new CronometroImagenes(
				MySimularExamenListadoActivity.this,
				(Button) findViewById(R.id.buttonTiempoMinutosDecena),
				(Button) findViewById(R.id.buttonTiempoMinutosUnidades),
				(Button) findViewById(R.id.buttonTiempoDosPuntos),
				(Button) findViewById(R.id.buttonTiempoSegundosDecenas),
				(Button) findViewById(R.id.buttonTiempoSegundosUnidades),
				getAnchoPantalla(),
				getAltoPantalla());
		// Resumes the displayed clock from the seconds already stored in examen, so a restored or
		// reloaded exam does not restart from zero.
		myCronometro.setSegundosTranscurridos(examen.getSegundosTranscurridos());
		
		cronometro.setOnChronometerTickListener(myCronometro);
		
		// The chronometer is stopped right after the tick listener is attached and is started
		// again near the end of onCreate.
		cronometro.stop();

		Utilidades.setIconoPausa(MySimularExamenListadoActivity.this, buttonPausaContinuar,
				getAnchoPantalla(),
				getAltoPantalla(),
				isModoNocturno);
		
		Utilidades.setIconoFin(MySimularExamenListadoActivity.this, buttonTerminar,
				getAnchoPantalla(),
				getAltoPantalla(),
				isModoNocturno);

		listaEncabezadoPregunta = new ArrayList<String>();
		listaPregunta = new ArrayList<String>();
		listaPregunta2 = new ArrayList<String>();
		List<String> listaRespuestas=new ArrayList<String>();

		String rotulo;
		String textoPregunta;
				
		// Builds one header, one question text and one second-part text per question, and gathers
		// every possible answer into a single flat list. For example, question 3 of 20 becomes
		// "<b>label 3/20:</b> text", with the short label in portrait and the full one in
		// landscape.
		for (int i = 0; i < listaPreguntas.size(); i++) {
			Pregunta pregunta = listaPreguntas.get(i);
			// A header is added only when generarRotulo returns a non-empty string, so this list
			// can be shorter than the question list.
			if (!(rotulo = generarRotulo(pregunta)).equals(""))
				listaEncabezadoPregunta.add(rotulo);
			if (isOrientationPortrait) // es modo vertical
				textoPregunta = "<b>" + getString(R.string.preguntaNumeroAbreviado) + " " + (i + 1) + "/"
						+ listaPreguntas.size() + ":" + "</b> " + pregunta.getPregunta();
			else
				textoPregunta = "<b>" + getString(R.string.preguntaNumero) + " " + (i + 1) + "/" + listaPreguntas.size()
						+ ":" + "</b> " + pregunta.getPregunta();
			// Questions taken from an official exam (getExamenReal() not -1) get that exam's name
			// appended in italics, except when the whole section is the real-exam section.
			if ((seccion==null || seccion !=ConstantesFijas.SECCION_EXAMEN_REAL) && (pregunta.getExamenReal()!=-1)) {				
				textoPregunta=textoPregunta+"<br><i>(Pregunta del examen oficial: '"+examenRealDAO.getExamenReal(pregunta.getExamenReal()).getExamenReal()+"'.)</i>";		
			}
			listaPregunta.add(textoPregunta);
			listaPregunta2.add(pregunta.getPregunta2());
			listaRespuestas.addAll(pregunta.getListaRespuestasPosibles());
		}

		// Answer buttons take a sixth of the width in portrait and a twelfth in landscape; for
		// example 720 px gives 120 px, and 1280 px gives 106 px after integer division.
		int tamanoBotonRespuesta;
		if (isOrientationPortrait) // es modo vertical
			tamanoBotonRespuesta= getAnchoPantalla() / 6;
		else
			tamanoBotonRespuesta= getAnchoPantalla() / 12;
	
		
		int tamanoTexto= configuracionActivityAcciones.getTamanoTexto();

		UtilidadesImagenesCaracter utilidadesImagenesCaracterEncabezadoPregunta = getUtilidadesImagenesCaracterEncabezadoPregunta(listaEncabezadoPregunta, tamanoTexto);
		UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta = null;
		UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta2 = null;
		UtilidadesImagenesCaracter utilidadesImagenesCaracterRespuestas = null;

		// The question, second-part and answer renderers are built only in character-image mode;
		// otherwise they are passed to the adapter as null.
		if (myParametrosApp.isTipoTextoTestCaracterImagen()) {
			utilidadesImagenesCaracterPregunta = pantallaTestUtilities
					.getUtilidadesImagenesCaracterPregunta(listaPregunta,
							pantallaTestUtilities
									.hayAlgunaImagenCargadaAlaDerechaOIzquierda(listaPreguntas), tamanoTexto);
			utilidadesImagenesCaracterPregunta2 = pantallaTestUtilities
					.getUtilidadesImagenesCaracterPregunta2(listaPregunta2, tamanoTexto);
			utilidadesImagenesCaracterRespuestas = getUtilidadesImagenesCaracterRespuestas(listaRespuestas, tamanoBotonRespuesta, tamanoTexto);
		} 

		// Drawable ids for the "correct" and "active" states of answer buttons A to D are looked
		// up by resource name and handed to the adapter under those same names.
		Map<String, Integer> mapaKeyDrawables = new HashMap<String, Integer>();

		mapaKeyDrawables.put("boton_respuesta_a_correcta", Utilidades
				.getIdDrawable(this, "boton_respuesta_a_correcta"));
		mapaKeyDrawables.put("boton_respuesta_b_correcta", Utilidades
				.getIdDrawable(this, "boton_respuesta_b_correcta"));
		mapaKeyDrawables.put("boton_respuesta_c_correcta", Utilidades
				.getIdDrawable(this, "boton_respuesta_c_correcta"));
		mapaKeyDrawables.put("boton_respuesta_d_correcta", Utilidades
				.getIdDrawable(this, "boton_respuesta_d_correcta"));
		mapaKeyDrawables.put("boton_respuesta_a_activa", Utilidades
				.getIdDrawable(this, "boton_respuesta_a_activa"));
		mapaKeyDrawables.put("boton_respuesta_b_activa", Utilidades
				.getIdDrawable(this, "boton_respuesta_b_activa"));
		mapaKeyDrawables.put("boton_respuesta_c_activa", Utilidades
				.getIdDrawable(this, "boton_respuesta_c_activa"));
		mapaKeyDrawables.put("boton_respuesta_d_activa", Utilidades
				.getIdDrawable(this, "boton_respuesta_d_activa"));

		// cargamos array de MyItem, con los datos de las preguntas y
		// respuestas
		try {
			// Any exception while building the adapter is only printed, which leaves newAdpt unset
			// and metrics null.
			newAdpt = new MySimularExamenListadoListAdapter(
					this, android.R.layout.simple_list_item_1, listaPreguntas,
					myParametrosApp,
					isVisibleButtonVerTextoEnCapitulo(),
					mapaKeyDrawables,
					utilidadesImagenesCaracterEncabezadoPregunta,
					utilidadesImagenesCaracterPregunta,
					utilidadesImagenesCaracterPregunta2,
					utilidadesImagenesCaracterRespuestas,
					getAnchoPantalla(),
					getAltoPantalla(),
					tamanoBotonRespuesta,
					pantallaTestUtilities,
					isOrientationPortrait,
					isModoNocturno);

			// Notificamos al adaptador para que actualice la lista
			newAdpt.notifyDataSetChanged();

			setListAdapter(newAdpt);
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

		} catch (Exception e) {
			System.out.println(e.toString());
		}
		
		LinearLayout linearLayoutRotulo=(LinearLayout) findViewById(R.id.linearLayoutRotuloTest);

        // A null seccion is passed to the title as 0, the same default terminar uses when saving.
        UtilidadesRotulo.setTitulo(this, getAnchoPantalla(), linearLayoutRotulo,
        		seccion==null ? 0 : seccion,
        		cargarDatos.getTitulo(),
        		null,
                isOrientationPortrait,
				isModoNocturno);
        
		// The image cache is made on every start; only a fresh start shows the welcome panel.
		imagenes = new HashMap<String, Bitmap>();
		// On a fresh start the buttons are disabled while the welcome panel is shown, and the
		// panel message includes the question count. A recreated activity skips the panel and
		// leaves the buttons enabled.
		if (savedInstanceState == null) { // es la primera vez que se
			// ejecuta la actividad
			habilitarElementos = false; // no habilitados porque se muestra
			// el mensaje de inicio

			String mensaje = testActivityAcciones.getMensajeBienvenida(listaPreguntas
                    .size(), examen, null, true, true);
			PanelesLayout.mostrarPanelLayout(
							MySimularExamenListadoActivity.this,
							MySimularExamenListadoActivity.this, getString(R.string.ComienzaElTest),
							mensaje,
							getString(R.string.Comenzar),
							isOrientationPortrait,
							getAnchoPantalla(),
							getAltoPantalla(),
							-1,
							null,
							isModoNocturno);
			
		}
		
		// The chronometer starts here whether or not the welcome panel is showing; the
		// blank-question counter is then drawn from the current examen.
		cronometro.start();
		refrescarNumeroPreguntasEnBlanco();
		
	}

	/**
	 * Only refreshes the orientation flag; texts and sizes already built in onCreate keep the
	 * layout they were created with.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		isOrientationPortrait = isOrientationPortrait();

	}
	

	/**
	 * Returns null when no question produced a header, so the caller must handle a missing
	 * renderer. Otherwise it picks a large container in portrait and a very large one in
	 * landscape, and converts the text size for it.
	 */
	public UtilidadesImagenesCaracter getUtilidadesImagenesCaracterEncabezadoPregunta(
			List<String> listaEncabezadoPregunta, int tamanoTexto) {
		UtilidadesImagenesCaracter utilidadesImagenesCaracterEncabezadoPregunta;

		if (listaEncabezadoPregunta.size() > 0) {

			int tipoContenedor;
			if (isOrientationPortrait)
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
			else
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE;

			tamanoTexto=pantallaTestUtilities.getTipoContenedorSegunTamanoTexto(tamanoTexto, tipoContenedor);
			utilidadesImagenesCaracterEncabezadoPregunta = new UtilidadesImagenesCaracter(
					this, listaEncabezadoPregunta,
					getAnchoPantalla(),
					isModoNocturno, tamanoTexto);

		} else
			utilidadesImagenesCaracterEncabezadoPregunta = null;

		return utilidadesImagenesCaracterEncabezadoPregunta;
	}

	/**
	 * The answer column is the screen width minus the button in portrait, and half the screen
	 * minus the button in landscape. For example, 720 − 120 = 600 px and 1280/2 − 106 = 534 px.
	 */
	public UtilidadesImagenesCaracter getUtilidadesImagenesCaracterRespuestas(
			List<String> listaRespuestas, int tamanoBotonRespuesta, int tamanoTexto) {
		UtilidadesImagenesCaracter utilidadesImagenesCaracterRespuestas;
		
		int tamanoMaximo=pantallaTestUtilities.getTamanoMaximo(listaRespuestas);
		
		int anchoRespuestas;
		
		if (isOrientationPortrait) // es modo vertical
			anchoRespuestas= getAnchoPantalla() - tamanoBotonRespuesta;
		else
			anchoRespuestas= (getAnchoPantalla()/2) - tamanoBotonRespuesta;
		
		int tipoContenedor; 
		// Short answers (the longest at most half the large-size limit) always use the medium
		// container; longer ones use the large container in portrait but stay medium in landscape.
		if (tamanoMaximo <= (UtilidadesImagenesCaracter.TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_GRANDE/2))
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		else{
			if (isOrientationPortrait)
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
			else
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		}

		tamanoTexto=pantallaTestUtilities.getTipoContenedorSegunTamanoTexto(tamanoTexto, tipoContenedor);
		utilidadesImagenesCaracterRespuestas = new UtilidadesImagenesCaracter(
				this,
				listaRespuestas,
				anchoRespuestas,
				isModoNocturno,
				tamanoTexto);
		utilidadesImagenesCaracterRespuestas.setGravity_horizontal(Gravity.LEFT);
		
		return utilidadesImagenesCaracterRespuestas;
	}
	
	/**
	 * Positions beyond the header list return an empty string instead of throwing, since that list
	 * only holds the non-empty headers.
	 */
	public String getEncabezadoPregunta(int posicion) {
		if (listaEncabezadoPregunta.size() > posicion)
			return listaEncabezadoPregunta.get(posicion);
		else
			return "";
	}

	/**
	 * Assumes posicion is within the question list built in onCreate; there is no bounds check,
	 * unlike getEncabezadoPregunta.
	 */
	public String getPregunta(int posicion) {

		return listaPregunta.get(posicion);

	}
	
	public String getPregunta2(int posicion) {

		return listaPregunta2.get(posicion);

	}
	
	/**
	 * For the Bible app type, the header is "capitulo  N" (N from getNumFichero) only when the
	 * language is "es" and the section is the Old or New Testament. For other app types it applies
	 * only when seccion is null or 1 and theme categories exist. It then shows the theme name, or
	 * 'General' when the theme is -1, the map is null, or the id has no entry.
	 */
	public String generarRotulo(Pregunta pregunta) {
		// cargamos cabecera
		String rotulo = "";
		if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA){
			if ((parametrosApp.getIdioma().equals("es"))&&
				(seccion!=null)&&
				(seccion==ConstantesFijas.SECCION_BIBLIA_ANTIGUO_TESTAMENTO||seccion==ConstantesFijas.SECCION_BIBLIA_NUEVO_TESTAMENTO)){
				rotulo =getString(R.string.capitulo)+ "  "
						+ pregunta.getNumFichero();
			}
		}
		else if ((seccion==null)||(seccion==1)){
			if ((parametrosApp.isTieneCategoriaTemas())){
				if (pregunta.getTema()!=-1 && mapaTemas!=null){
					if (mapaTemas.get(pregunta.getTema())==null)
						rotulo = getString(R.string.Tema) +": 'General'";
					else
						rotulo = getString(R.string.Tema) +": '"+mapaTemas
								.get(pregunta.getTema())
								.getTema()+"'";
				}
				else
					rotulo = getString(R.string.Tema) +": 'General'";
			}
				
		}

		return rotulo;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

	}

	/**
	 * Does nothing once listaPreguntas is set. Otherwise it reads every field from the Intent
	 * extras, or, when the Intent has no question list, reloads the previously saved test through
	 * CargarDatos.
	 */
	protected void cargarDatosIntent(){		
		if (listaPreguntas==null){
			
			listaPreguntas = (ArrayList<Pregunta>) getIntent()
					.getSerializableExtra("listaPreguntas");
			
			if (listaPreguntas==null){ // se intenta recuperar el test guardado anteriormente
				CargarDatos cargarDatos=new CargarDatos(this, parametrosApp);
				cargarDatos.cargarDatos();
				
				listaPreguntas = cargarDatos.getListaPreguntas();
				testSeleccionado =cargarDatos.getTestSeleccionado();	
				examenReal =cargarDatos.getExamenReal();
				seccion =cargarDatos.getSeccion();
				examen =cargarDatos.getExamen();
				capituloBibliaSeleccionado =cargarDatos.getCapituloBibliaSeleccionado();
				temaSeleccionado =cargarDatos.getTemaSeleccionado();
				tipoTestSeleccionado =cargarDatos.getTipoTestSeleccionado();
			}
			else{
				testSeleccionado = (Test) getIntent().getSerializableExtra(
						"testSeleccionado");
				
				examenReal = (ExamenReal) getIntent().getSerializableExtra("examenReal");
				
				// A missing "seccion" extra leaves seccion null; every check of it allows for that.
				seccion = (Integer) getIntent().getSerializableExtra("seccion");
				
				examen = (Examen) getIntent().getSerializableExtra("examen");
				
				capituloBibliaSeleccionado = (CapituloBiblia) getIntent().getSerializableExtra("capituloBibliaSeleccionado");
				
				temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");
				
				tipoTestSeleccionado = (TipoTestPsico) getIntent().getSerializableExtra("tipoTestSeleccionado");
			}
		}
	}

	/**
	 * Ignored while the buttons are disabled or once examen is finished, so terminar runs at most
	 * once per exam from this button.
	 */
	public void onClickButtonTerminar(View boton) {
		if (isHabilitarElementos()){
			if (!examen.isTerminado())
				terminar();
		}
	}

	/**
	 * Marks examen finished and stops the clock before scoring. Each right answer adds 1 and each
	 * wrong one subtracts 1/number of options, while blanks count 0. For example, 6 right, 2 wrong
	 * with 4 options and 2 blank gives 6 − 0.5 = 5.5.
	 */
	@Override
	public void terminar() {
		examen.setTerminado(true);
		cronometro.stop();

		Respuesta solucionRespuesta;
		Pregunta pregunta;
		String respuestaPulsadaUsuario;

		List<Respuesta> listaSolucionesRespuesta = new ArrayList<Respuesta>();

		double nota = 0;

		int totalPreguntas = listaPreguntas.size();

		for (int i = 0; i < totalPreguntas; i++) {
			solucionRespuesta = new Respuesta();
			pregunta = listaPreguntas.get(i);
			
			respuestaPulsadaUsuario = examen.getRespuesta(pregunta.getIdPregunta());

			solucionRespuesta.setTextoPregunta(pregunta.getPregunta());
			solucionRespuesta
					.setRespuestasPosibles(pregunta.getRespuestasPosibles());
			solucionRespuesta.setRespuesta_correcta(pregunta.getRespuesta());
			solucionRespuesta.setRespuesta_usuario(respuestaPulsadaUsuario);

			solucionRespuesta.setExplicacion(pregunta.getExplicacion());
			solucionRespuesta.setImagenPregunta(pregunta.getImagen());

			solucionRespuesta.setTextoPregunta2(pregunta.getPregunta2());
			solucionRespuesta.setImagen2Pregunta(pregunta.getImagen2());

			// An answer string equal to the text "null" and an empty string are both recorded as
			// blank (type 2).
			if (!respuestaPulsadaUsuario.equals("null")){
				if (respuestaPulsadaUsuario.equals(""))
					solucionRespuesta.setTipo_respuesta(2); // en blanco
				else if (pregunta.getRespuesta().equals(respuestaPulsadaUsuario)) {
					solucionRespuesta.setTipo_respuesta(0); // acertada
					examen.addNumeroPreguntaAcertada(i);
					nota = nota + 1;
				} else {
					solucionRespuesta.setTipo_respuesta(1); // fallada
					// A question index already recorded as failed is not added again to the failed
					// lists; the score is still reduced.
					if (!examen.isFalloNumeroPregunta(i)) {
						examen.addNumeroPreguntaFallada(i);
						examen.addIdPreguntaFallada(pregunta.getIdPregunta());
					}
					nota = nota
							- (Double.valueOf(1) / pregunta
									.getNumeroRespuestas());
				}
			}
			else {
				solucionRespuesta.setTipo_respuesta(2); // en blanco
			}
				
			listaSolucionesRespuesta.add(solucionRespuesta);

		}

		// Score and solution list are stored on examen before the save below, so grabarTest
		// persists the finished results.
		examen.setNota(nota);
		examen.setListaSolucionesRespuesta(listaSolucionesRespuesta);

		// The test is saved once the score and solution list are set on examen.
		pantallaTestUtilities.grabarTest(testSeleccionado, seccion==null ? 0 : seccion, examen,
				capituloBibliaSeleccionado, temaSeleccionado, tipoTestSeleccionado, examenReal);

		mostrarMensajeFinPartida();

	}

	/**
	 * The end panel's button shows the interstitial rather than closing directly. The exam's
	 * result icon and its right, wrong and blank counts feed the message.
	 */
	public void mostrarMensajeFinPartida() {
		View.OnClickListener onClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myInterstitialBase.mostrarPublicidad();
				
			}
		};
		
		// With no selected test, no real exam and a section other than the simulated exam, the
		// grade is hidden. This writes the flag into the shared parametrosApp, and nothing in this
		// class sets it back to true.
		if (testSeleccionado==null && examenReal==null&& (seccion==null || seccion!=ConstantesFijas.SECCION_SIMULAREXAMEN))
			parametrosApp.setMostrarNotaExamen(false);
		
		int resultadoicono =testActivityAcciones.getIconoResultado(examen, isModoNocturno);

		String mensaje =testActivityAcciones.getMensajeFinPartida(examen.getPreguntasAcertadas(), examen.getPreguntasFalladas(), examen.getPreguntasEnBlanco(), examen.getNotaFormateada(), parametrosApp.isMostrarNotaExamen());

		PanelesLayout.mostrarPanelLayout(
						MySimularExamenListadoActivity.this, MySimularExamenListadoActivity.this,
						getString(R.string.FinDelTest),
						mensaje,
						getString(R.string.FinDelTest),
						isOrientationPortrait,
						getAnchoPantalla(),
						getAltoPantalla(),
						resultadoicono,
						onClickListener,
						isModoNocturno);
				
	}
	
	/**
	 * Toggles between running and stopped, and swaps the button between the pause and continue
	 * icons; it does nothing while the buttons are disabled.
	 */
	public void onClickPausar(View boton) {
		
		if (isHabilitarElementos()){
			if (enPausa){
				cronometro.start();
				Utilidades.setIconoPausa(MySimularExamenListadoActivity.this,
						buttonPausaContinuar,
						getAnchoPantalla(),
						getAltoPantalla(),
						isModoNocturno);
				enPausa=false;
			}
			else{
				cronometro.stop();
				Utilidades.setIconoContinuar(MySimularExamenListadoActivity.this,
						buttonPausaContinuar,
						getAnchoPantalla(),
						getAltoPantalla(),
						isModoNocturno);
				enPausa=true;
			}
		}
	}
	
	
	public Bitmap getImagen(String url){
		return imagenes.get(url);
	}
	
	public void setImagen(String url, Bitmap imagen){
		imagenes.put(url,imagen);
	}
	
	/**
	 * Unanswered count is total questions minus marked answers; for example 20 − 7 shows ": 13"
	 * after the label. removeAllViews keeps repeated calls from stacking old counters. The text is
	 * drawn at a third of the screen width, in a small container in portrait and a medium one in
	 * landscape.
	 */
	public void refrescarNumeroPreguntasEnBlanco() {

		// actualizamos el numero de preguntas no contestadas
		int preguntasNoContestadas = (examen.getNumeroPreguntas() - examen.getNumeroRespuestasMarcadas());

		String prefijo_texto = getString(R.string.PreguntasEnBlanco)
				+ ": ";

		String texto = prefijo_texto + preguntasNoContestadas;
		int tipoContenedor;
		if (isOrientationPortrait)
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO;
		else
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		
		// SE MUESTRA LA CADENA QUE NOS DICE EL Nº DE PREGUNTAS RESTANTES
		linearLayoutPreguntasEnBlanco.removeAllViews();
		 
		UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(this, Arrays.asList(texto), getAnchoPantalla()/3, isModoNocturno, tipoContenedor);
		utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutPreguntasEnBlanco, texto, null);
		
	}

	/**
	 * If the restored exam is already finished, the end panel is shown again so the finished test
	 * cannot be continued.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cargarDatosIntent();
		if (savedInstanceState != null) { // hay almacenada una instancia			
			if (examen.isTerminado())
				mostrarMensajeFinPartida();
		}
	}

	@Override
	public Examen getExamen() {
		return examen;
	}

	@Override
	public boolean getTestTerminado() {
		return examen.isTerminado();
	}
	
	/**
	 * The back key is handed entirely to the interstitial helper, whose return value decides
	 * whether the event counts as consumed; other keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK ) {
	    	return myInterstitialBase.onKeyDown(keyCode, event);
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setEnabledElements(boolean habilitar) {
		habilitarElementos = habilitar;		
	}

	public boolean isHabilitarElementos() {
		return habilitarElementos;
	}
	
	

	/**
	 * For the Bible app type, the button shows only when the language is "es", the section is the
	 * Old or New Testament, and the selected test has a theme id other than null or -1. For the
	 * learn-Bible app type it always shows, and for any other type it never does.
	 */
	public boolean isVisibleButtonVerTextoEnCapitulo() {
		boolean visible=false;
		
		if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA){
			if ((seccion!=null)&&
				(seccion==ConstantesFijas.SECCION_BIBLIA_ANTIGUO_TESTAMENTO||seccion==ConstantesFijas.SECCION_BIBLIA_NUEVO_TESTAMENTO)&&
				(parametrosApp.getIdioma().equals("es"))&&
				(testSeleccionado!=null)&&
				(testSeleccionado.getIdTema()!=null)&&
				(testSeleccionado.getIdTema() != -1))
				visible=true;
		}
		else if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA)
			visible=true;
		
		return visible;
		
	}
	
	/**
	 * With no in-app destination, it opens the chapter URL built from the test's theme id and the
	 * question's theme and file number. Otherwise it starts that activity with the chapter, theme,
	 * section and a "vieneDeUnTest" marker of 1.
	 */
	public void onClickButtonVerTextoEnCapitulo(Pregunta pregunta) {
		if (testSeleccionado==null)
			cargarDatosIntent();
		
		if (classDestinoExternoActivity==null){
			UrlCapitulosBiblia urlCapitulos=new UrlCapitulosBiblia(MySimularExamenListadoActivity.this,
					testSeleccionado.getIdTema(),
					parametrosApp);
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(urlCapitulos.getURLCapitulo(
							pregunta.getTema(),
							pregunta.getNumFichero()))));
		}
		else{
			Map<String, Serializable> parameters=new HashMap<String, Serializable>();
			
			parameters.put("capituloBibliaSeleccionado", capituloBibliaSeleccionado);
			parameters.put("temaSeleccionado", temaSeleccionado);
			parameters.put("seccion", seccion);
			parameters.put("vieneDeUnTest",1);
			
			cargarActivity(MySimularExamenListadoActivity.this,
					classDestinoExternoActivity,
					parameters,
					getString(R.string.cargando));
		}
	}

	/**
	 * Stores the clock's elapsed seconds on examen, which is what onCreate reads back into the
	 * display on the next start.
	 */
	@Override
	public void actualizaSegundosTranscurridos(int segundosTranscurridos) {
		examen.setSegundosTranscurridos(segundosTranscurridos);
	}

	@Override
	public Context getMyContext() {
		return this;
	}
}
