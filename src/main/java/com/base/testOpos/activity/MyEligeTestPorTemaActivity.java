/*
 * Shows the tests of one topic, received in the Intent, as a list filtered by two checkboxes, and
 * launches the chosen test. onCreate, an overload to which the caller passes the destination
 * classes and app parameters, builds the static screen. onStart then ticks both checkboxes, loads
 * the list through filtraTests and decides whether to show the button that replays every failed
 * question. filtraTests turns the checkbox state into a list of state codes for TemaTestDAO and
 * installs a new adapter, and that same list is what the failed-question replay walks. Resetting
 * states clears the topic and its statistics in the database, then runs onStart again.
 */
package com.base.testOpos.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesAlertDialog;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEligeTestPorTemaActivity extends MyListActivity {

	private TemaTestDAO testDAO;
	private MyEligeTestPorTemaListAdapter newAdpt = null;

	private Tema temaSeleccionado;

	/**
	 * The filtered tests now on screen; filled by filtraTests, so methods that read it need
	 * onStart to have run.
	 */
	private List<Test> tests;

	private CheckBox eligeSoloTestNoIniciado, eligeSoloTestCompletado;

	private DisplayMetrics metrics;

	private boolean isModoNocturno;

	private Button buttonContestarTodasLasPreguntasFalladas;

	private ParametrosApp parametrosApp;

	/**
	 * When set, every test opens in this activity; when null, accederTest picks a class from
	 * mapaClasesActivity by the topic's game type.
	 */
	private Class<?> classDestinoEligeModoActivity;

	private Map<Integer, Class> mapaClasesActivity;

	private Class<?> classCargarInterstitialActivity;

	private FrameExt frameExt;

	/**
	 * Not the framework onCreate, so a subclass must call it with its own classes. The topic is
	 * read from the Intent extra "temaSeleccionado"; if the extra is absent, the getTema call
	 * below throws on null.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp,
			Class<?> classDestinoEligeModoActivity, Class<?> classCargarInterstitialActivity,
			Map<Integer, Class> mapaClasesActivity) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState, parametrosApp);

		setContentView(R.layout.activity_elige_test);
		frameExt = new FrameExt(this);

		this.classDestinoEligeModoActivity = classDestinoEligeModoActivity;
		this.classCargarInterstitialActivity = classCargarInterstitialActivity;
		this.mapaClasesActivity = mapaClasesActivity;

		this.parametrosApp = parametrosApp;

		eligeSoloTestNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTestNoIniciado);
		eligeSoloTestCompletado = (CheckBox) findViewById(R.id.eligeSoloTestCompletado);
		buttonContestarTodasLasPreguntasFalladas = (Button) findViewById(R.id.buttonContestarTodasLasPreguntasFalladas);

		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
		// Night mode is read once, so every view and adapter built later by this instance uses the
		// value from creation.
		if (configuracionActivityAcciones.isModoNocturno()) {
			isModoNocturno = true;
		} else {
			isModoNocturno = false;
		}

		eligeSoloTestNoIniciado.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filtraTests();
			}
		});

		eligeSoloTestCompletado.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filtraTests();
			}
		});

		// ***************************************************
		// ROTULOS DE LOS CHECKS:
		List<String> palabras = new ArrayList<String>();
		palabras.add(getString(R.string.NoIniciado));
		palabras.add(getString(R.string.Completado));

		LinearLayout linearLayoutNoIniciado = (LinearLayout) findViewById(R.id.linearLayoutNoIniciado);
		LinearLayout linearLayoutCompletado = (LinearLayout) findViewById(R.id.linearLayoutCompletado);

		int tipoContenedor;
		float division;
		// Labels are sized from the screen width: in portrait, a width of 1080 px gives 1080 / 3.5
		// = 308 px; in landscape, the divisor is 2.5 with a medium container.
		if (isOrientationPortrait()) {
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO;
			division = 3.5f;
		} else {
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
			division = 2.5f;
		}
		UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(this,
				palabras, (int) (getAnchoPantalla() / division), isModoNocturno,
				tipoContenedor);
		utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutNoIniciado,
				getString(R.string.NoIniciado), null);

		utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutCompletado,
				getString(R.string.Completado), null);

		// RECUPERAMOS EL TEMA:
		temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");

		// ****************************************************************************************************
		// PONEMOS EL TITULO DE LA ACTIVITY:
		LinearLayout titulo = (LinearLayout) findViewById(R.id.nombreEligeTema);

		Utilidades.setNombreEligeTema(this, titulo, getAnchoPantalla(), temaSeleccionado.getTema(),
				isOrientationPortrait(), isModoNocturno);

		// ****************************************************************************************************
		// LOS BOTONES:
		// reiniciar:
		Utilidades.setIconoReiniciarEstados(this, getAnchoPantalla(), getAltoPantalla(), isModoNocturno);

		if (isModoNocturno) {
			// CAMBIAMOS EL COLOR DE FONDO:
			UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.LinearMain);
			UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.nombreEligeTema);

			Button rotulo = (Button) findViewById(R.id.buttonRotulo);
			rotulo.setBackgroundResource(R.drawable.rotulo_elige_un_test_nocturno);
		} else {
			Button rotulo = (Button) findViewById(R.id.buttonRotulo);
			rotulo.setBackgroundResource(R.drawable.rotulo_elige_un_test);
		}

	}

	@Override
	protected void onStart() {

		super.onStart();

		if (parametrosApp.isCargarBannerEligeTestPorTema()) {
			frameExt.cargarFrame();
		} else {
			pararCargando();
		}

		// Both filters are ticked on every start, including a return from a test, so any earlier
		// choice is undone and the full list is shown.
		eligeSoloTestNoIniciado.setChecked(true);
		eligeSoloTestCompletado.setChecked(true);

		filtraTests();

		if (mostrarBotonContestarTodasLasPreguntasFalladas()) {
			buttonContestarTodasLasPreguntasFalladas.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonContestarTodasLasPreguntasFalladas
					.getLayoutParams();

			// Width is half the screen in portrait and a third in landscape, with height a third
			// of width; e.g. 1080 px in portrait gives 540 by 180.
			if (isOrientationPortrait()) {
				params.width = getAnchoPantalla() / 2;
			} else {
				params.width = getAnchoPantalla() / 3;
			}
			params.height = params.width / 3;

			buttonContestarTodasLasPreguntasFalladas.setLayoutParams(params);
		} else {
			buttonContestarTodasLasPreguntasFalladas.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the topic, the test and a section to the next activity; the section is forwarded from
	 * this activity's own Intent, or is SECCION_TEMATEST when that extra is absent.
	 */
	public void accederTest(Test test) {
		Map<String, Serializable> mValues = new HashMap<String, Serializable>();
		mValues.put("temaSeleccionado", temaSeleccionado);
		mValues.put("testSeleccionado", test);

		Integer seccion = (Integer) getIntent().getSerializableExtra("seccion");
		if (seccion == null) {
			mValues.put("seccion", ConstantesFijas.SECCION_TEMATEST);
		} else {
			mValues.put("seccion", seccion);
		}

		if (classDestinoEligeModoActivity != null) {
			cargarActivity(this, classDestinoEligeModoActivity, mValues, getString(R.string.cargandoTest));
		} else {
			cargarActivity(this, mapaClasesActivity.get(temaSeleccionado.getTipoJuego()), mValues,
					getString(R.string.cargandoTest));
		}
	}

	public void onClickReiniciarEstados(View botton) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				reiniciarEstados();

			}
		};

		// -1 means no icon, as generarAlertOKCancel checks.
		generarAlertOKCancel(getString(R.string.ReiniciarEstados), getString(R.string.SeVanAmarcarTodosLosTest), -1,
				onClickListener);
	}

	/**
	 * Esto hara que los test de debajo vuelvan a estar en "no iniciado"
	 */
	public void reiniciarEstados() {
		// Pone todos los test del tema a 0:
		new TemaTestDAO(this, parametrosApp).reiniciarEstados(temaSeleccionado.getIdTema());

		// Pone el tema a 0:
		new TemaDAO(this, parametrosApp).actualizarEstado(temaSeleccionado, 0);
		// The in-memory topic is updated as well, because accederTest passes this same object to
		// the next activity.
		temaSeleccionado.setEstado(0);

		// BORRAMOS TODAS LAS ESTADISTICAS RELACIONADAS CON EL TEMA:
		new EstadisticasTemaTestDAO(this, parametrosApp).eliminarEstadisticaDelTema(temaSeleccionado.getIdTema());

		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
				// Running onStart again re-ticks the filters, reloads the list and checks the
				// failed-question button against the statistics that were just deleted.
				onStart();

			}
		};

		UtilidadesAlertDialog.generarAlertOK(this, getString(R.string.ReiniciarEstados),
				getString(R.string.TodosLosTestSeHanReiniciados), getAnchoPantalla(), onClickListener);
	}

	/**
	 * Uses the inherited builder: each call sets the title, message, optional icon, OK and Cancel
	 * buttons, then creates and shows a new dialog.
	 */
	public void generarAlertOKCancel(String titulo, String idString, int idIcon,
			DialogInterface.OnClickListener onClickListener) {
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(idString));
		if (idIcon != -1) {
			builder.setIcon(idIcon);
		}
		builder.setPositiveButton("OK", onClickListener);

		// Cancelar:
		DialogInterface.OnClickListener onClickListenerCancelar = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
			}
		};

		builder.setNegativeButton(getString(R.string.Cancelar), onClickListenerCancelar);

		builder.create().show();
	}

	/**
	 * Gathers failed questions only from the tests currently listed, so the active filters decide
	 * which tests contribute. The questions go out as one Estadistica to the interstitial
	 * activity, together with the class it should open next.
	 */
	public void onClickContestarTodasLasPreguntasFalladas(View botton) {
		Estadistica estadistica = new Estadistica();

		estadistica.setNombreTest(getString(R.string.PreguntasFalladas) + ": " + temaSeleccionado.getTema());

		// RECUPERAMOS LAS PREGUNTAS FALLADAS DE TODAS LAS ESTADISTICAS:
		EstadisticasTemaTestDAO estadisticasTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);

		// Non-empty entries are joined with ", " and the trailing separator is cut off: "3,5" and
		// "7" give "3,5, 7, " and then "3,5, 7".
		String preguntasFalladas = "";
		for (int i = 0; i < tests.size(); i++) {
			List<Estadistica> listEstadisticas = estadisticasTestDAO.getEstadisticas(tests.get(i).getIdRelacion());
			for (int j = 0; j < listEstadisticas.size(); j++) {
				Estadistica esta = listEstadisticas.get(j);
				if (!esta.getPreguntasFalladas().equals("")) {
					preguntasFalladas += esta.getPreguntasFalladas() + ", ";
				}
			}
		}

		if (preguntasFalladas.equals("")) {

			generarAlert("", getString(R.string.EnEsteTemaNoHayNingunaPreguntaFallada), -1, "OK", null);

		} else {
			estadistica.setPreguntasFalladas(preguntasFalladas.substring(0, preguntasFalladas.length() - 2));
			Map<String, Serializable> mValues = new HashMap<String, Serializable>();
			mValues.put("estadistica", estadistica);
			mValues.put("seccion", ConstantesFijas.SECCION_EXAMEN_DE_FALLOS);

			// A game type of -1 falls back to the arcade question activity.
			if (temaSeleccionado.getTipoJuego().intValue() == -1) {
				mValues.put("classDestino", mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE));
			} else {
				mValues.put("classDestino", mapaClasesActivity.get(temaSeleccionado.getTipoJuego()));
			}
			mValues.put("parametrosApp", parametrosApp);
			cargarActivity(this, classCargarInterstitialActivity, mValues, getString(R.string.CargandoPreguntas));
		}

	}

	/**
	 * Devuelve true si existe alguna pregunta fallada de alguno de los tests de
	 * dicho tema
	 */
	private boolean mostrarBotonContestarTodasLasPreguntasFalladas() {
		EstadisticasTemaTestDAO estadisticasTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);

		return estadisticasTestDAO.existeAlgunaPreguntaFallada(temaSeleccionado);
	}

	/**
	 * filtra para que aparezcan solo los tests pulsados o no iniciados
	 */
	public void filtraTests() {

		// Builds a parenthesised list of state codes: both boxes give "(0,1,2," and, after the
		// last comma is dropped, "(0,1,2)"; only the first box gives "(0,1)".
		String cadenaCodigos = "(";

		if (eligeSoloTestNoIniciado.isChecked()) {
			cadenaCodigos += "0,1,";
		}

		if (eligeSoloTestCompletado.isChecked()) {
			cadenaCodigos += "2,";
		}

		// With no box ticked the string is just "(", which this cut turns into "", so the else
		// branch substitutes (-1), a code outside those the checkboxes use.
		cadenaCodigos = cadenaCodigos.substring(0, cadenaCodigos.length() - 1);

		if (cadenaCodigos.length() > 0) {
			cadenaCodigos += ")";
		} else {// Si no se selecciona ninguna opcion
			cadenaCodigos = "(-1)";
		}

		testDAO = new TemaTestDAO(this, parametrosApp);

		tests = testDAO.getTemaTestPorEstados(temaSeleccionado, cadenaCodigos);

		// A failure while building the adapter is only printed, and setListAdapter is then
		// skipped, leaving the previous adapter in place.
		try {
			newAdpt = new MyEligeTestPorTemaListAdapter(this, getAnchoPantalla(), parametrosApp,
					android.R.layout.simple_list_item_1, tests, isOrientationPortrait(), isModoNocturno);
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);

			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

}
