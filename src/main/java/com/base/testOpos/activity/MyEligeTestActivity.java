/*
 * Shows the list of Tests and lets the user filter it by state, open one, or reset all states.
 * onCreate wires the two filter checkboxes, draws their legends, reads the optional seccion and
 * temaSeleccionado extras and applies night styling. onStart loads the frame or calls
 * pararCargando, ticks both filters, reloads every Test from the DAO and calls filtraTests, which
 * builds a fresh adapter from the Tests whose state passes the filters. accederTest forwards the
 * chosen Test to classDestinoEligeModoActivity, and the reset flow asks for confirmation, clears
 * states and statistics, then runs onStart again.
 */
package com.base.testOpos.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TestDAO;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyEligeTestActivity extends MyListActivity
{

	private CheckBox eligeSoloTestNoIniciado;
	private CheckBox eligeSoloTestCompletado;
	private TestDAO testDAO;
	private FrameExt frameExt;
	private ParametrosApp parametrosApp;
	private java.util.List<Test> tests;
	private DisplayMetrics metrics;
	private Tema temaSeleccionado;	
	private MyEligeTestListAdapter newAdpt = null;
	private Class<?> classDestinoEligeModoActivity;
	private boolean isModoNocturno;
	/**
	 * Read from the intent extra and null when that extra is absent; in that case accederTest
	 * sends SECCION_TEST.
	 */
	private Integer seccion;

	/**
	 * Called when the activity is first created.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoEligeModoActivity) {

		// Window features go before super.onCreate and setContentView, because Android rejects
		// them once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState, parametrosApp);

		setContentView(R.layout.activity_elige_test);

		frameExt = new FrameExt(this);		
		this.classDestinoEligeModoActivity=classDestinoEligeModoActivity;
		this.parametrosApp = parametrosApp;
		
		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);

		if (configuracionActivityAcciones.isModoNocturno()) {
			isModoNocturno = true;
		} else {
			isModoNocturno = false;
		}

		eligeSoloTestNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTestNoIniciado);
		eligeSoloTestCompletado = (CheckBox) findViewById(R.id.eligeSoloTestCompletado);

		// Both filters run filtraTests again on every click; the filter state is held only in the
		// two checkboxes.
		eligeSoloTestNoIniciado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filtraTests();
			}
		});

		eligeSoloTestCompletado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filtraTests();
			}
		});

		List<String> descripciones = new ArrayList<String>();
		descripciones.add(getString(R.string.NoIniciado));
		descripciones.add(getString(R.string.Completado));
		
		int tipoPrincipal;
		int anchoContenedor;

		LinearLayout contenedorNoIniciado = (LinearLayout) findViewById(R.id.linearLayoutNoIniciado);
		LinearLayout contenedorCompletado = (LinearLayout) findViewById(R.id.linearLayoutCompletado);
		
		// The legend width is a fraction of the screen width: a 1080-pixel portrait screen gives
		// (int)(1080 / 3.5) = 308, and a 1920-pixel landscape one gives (int)(1920 / 2.5) = 768.
		if(isOrientationPortrait()){
			tipoPrincipal = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO;
			anchoContenedor=(int) (getAnchoPantalla() /3.5);
		}else{
			tipoPrincipal = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
			anchoContenedor=(int) (getAnchoPantalla() /2.5);
		}

		// One UtilidadesImagenesCaracter is built from both legend strings and then draws each
		// string into its own container.
		UtilidadesImagenesCaracter pintarImagenesTestNoCompletado = new UtilidadesImagenesCaracter(
				this, descripciones, anchoContenedor, isModoNocturno,tipoPrincipal);

		pintarImagenesTestNoCompletado.mostrarCadenasConImagenesCaracter(
				contenedorNoIniciado, getString(R.string.NoIniciado), null);

		pintarImagenesTestNoCompletado.mostrarCadenasConImagenesCaracter(
				contenedorCompletado, getString(R.string.Completado), null);
		
		seccion = (Integer) getIntent()
				.getSerializableExtra("seccion");

		// Null when the starting intent carries no such extra; accederTest passes it on unchanged.
		temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");

		Utilidades.setIconoReiniciarEstados(this, getAnchoPantalla(), getAltoPantalla(), isModoNocturno);

		if (isModoNocturno) {

			UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.LinearMain);
			UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.nombreEligeTema);

			Button buttonRotulo=(Button) findViewById(R.id.buttonRotulo);
			buttonRotulo.setBackgroundResource(R.drawable.rotulo_elige_un_test_nocturno);
		}else {
			Button buttonRotulo=(Button) findViewById(R.id.buttonRotulo);
			buttonRotulo.setBackgroundResource(R.drawable.rotulo_elige_un_test);			
		}
	}

	@Override
	protected void onStart() {		
		super.onStart();
		
		if (parametrosApp.isCargarBannerEligeTest()) {			
			frameExt.cargarFrame();
		} else{			
			pararCargando();
		}

		// Both filters are ticked again on every start, so a filter choice is lost when the screen
		// restarts or after a reset.
		eligeSoloTestNoIniciado.setChecked(true);
		eligeSoloTestCompletado.setChecked(true);
		
		testDAO = new TestDAO(this, parametrosApp);
		// Tests are reloaded on each start, so the list reflects the current stored states,
		// including just after a reset.
		tests = testDAO.getListTest();

		filtraTests();
	}
	
	public void accederTest(Test testSeleccionado)
	{			

		Map<String, Serializable> parametros = new HashMap<String, Serializable>();				
		parametros.put("temaSeleccionado", temaSeleccionado);
		parametros.put("testSeleccionado", testSeleccionado);
		
		if(seccion != null){
			parametros.put("seccion",seccion);
			
		}else{
			
			parametros.put("seccion",ConstantesFijas.SECCION_TEST);
		}
				
		cargarActivity(this, classDestinoEligeModoActivity, parametros, getString(R.string.cargandoTest));		
	}

	public void onClickReiniciarEstados(View botton) 
	{
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{ // OK	
				reiniciarEstados();
			}			
		};		
		
		UtilidadesAlertDialog.generarAlertOKCancel(this,getString(R.string.ReiniciarEstados), 
				getString(R.string.SeVanAmarcarTodosLosTest), getAnchoPantalla(), listener);
	}	
	
	/**
	 * Calls reiniciarEstados on the test DAO and eliminarEstadisticas on the statistics DAO, then
	 * shows an OK dialog whose button calls onStart to reload and filter the list again.
	 */
	public void reiniciarEstados() 
	{		
		TestDAO testDAO = new TestDAO(this, parametrosApp);
		testDAO.reiniciarEstados();

		EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
		estadisticasTestDAO.eliminarEstadisticas();
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{ // OK
				dialog.cancel();
				onStart();
			}			
		};		

		UtilidadesAlertDialog.generarAlertOK(this, getString(R.string.ReiniciarEstados),
				getString(R.string.TodosLosTestSeHanReiniciados), getAnchoPantalla(), listener);
	}	
	
	public void filtraTests() {
		java.util.List<Test> testsFiltrados = new ArrayList<Test>();
		
		Set<Integer> listado = new HashSet<Integer>();
		
		// The not-started box admits both the not-started and the started states, so a started
		// Test stays visible when only that box is ticked. With both boxes clear the set is empty
		// and the list shows nothing.
		if (eligeSoloTestNoIniciado.isChecked() == true) {
			listado.add(ConstantesFijas.ESTADO_TEST_NO_INICIADO);
			listado.add(ConstantesFijas.ESTADO_TEST_INICIADO);
		}
		
		if (eligeSoloTestCompletado.isChecked() == true) {
			listado.add(ConstantesFijas.ESTADO_TEST_REALIZADO);
		}
		
		for (int i = 0; i < tests.size(); i++) {

			if (listado.contains(tests.get(i).getEstado())) {
				testsFiltrados.add(tests.get(i));
			}
		}		

		try {
			
			// A new adapter is built on every filter change rather than updating the old one; any
			// exception is only printed.
			newAdpt = new MyEligeTestListAdapter(this, getAnchoPantalla(), parametrosApp,
					android.R.layout.simple_list_item_1, testsFiltrados, isOrientationPortrait(), isModoNocturno);
			
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);

			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

		} catch (Exception e) {
			System.out.println(e.toString());
		}

	}
}
