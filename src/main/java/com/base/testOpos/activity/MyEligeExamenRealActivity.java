/*
 * Lists the real exams, lets the user filter them by state with two checkboxes, opens one, or
 * resets every exam. onCreate sets up the layout, night mode, the checkbox listeners and the
 * header. onStart loads the banner, re-checks both boxes, reloads the exams into tests and calls
 * filtraTests, which builds a fresh adapter from a filtered copy. accederTest sends the chosen
 * exam to the destination activity, either directly or through the rewarded-video activity. The
 * reset clears the stored states and statistics, then reruns onStart once the user acknowledges
 * it, so the list is reloaded.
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
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesAlertDialog;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;
import com.base.testOpos.util.UtilidadesRotulo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyEligeExamenRealActivity extends MyListActivity{

	private boolean isModoNocturno;

	private CheckBox eligeSoloTestNoIniciado;
	private CheckBox eligeSoloTestCompletado;

	private FrameExt frameExt;
	
	private ExamenRealDAO examenRealDAO;
	/**
	 * Final activity that opens the chosen exam; it is also passed inside the extras when the
	 * rewarded-video activity comes first.
	 */
	private Class<?> classDestinoActivity;
	private Class<?> classDestinoAccedeVideoRecompensadoActivity;
	private ParametrosApp parametrosApp;
	
	/**
	 * Full list from the database, filled in onStart; filtraTests only reads it, so onStart must
	 * have run before any filter call.
	 */
	private List<ExamenReal> tests;

	private DisplayMetrics metrics;
	
	public void onCreate(Bundle savedInstanceState, final ParametrosApp parametrosApp, Class<?> classDestinoAccedeVideoRecompensadoActivity, Class<?> classDestino) {

        // Done before super.onCreate and setContentView because window features cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   

        super.onCreate(savedInstanceState, parametrosApp);
        setContentView(R.layout.activity_elige_test);
        
		frameExt = new FrameExt(this);

        this.classDestinoAccedeVideoRecompensadoActivity = classDestinoAccedeVideoRecompensadoActivity;
        this.classDestinoActivity = classDestino;
       
        this.parametrosApp = parametrosApp;
		
		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
		// Night mode is read once here; a change made elsewhere shows only after the activity is
		// created again.
		if(configuracionActivityAcciones.isModoNocturno()){
			isModoNocturno = true;
		}else{
			isModoNocturno = false;
		}

		eligeSoloTestNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTestNoIniciado);
		
		eligeSoloTestCompletado = (CheckBox) findViewById(R.id.eligeSoloTestCompletado);
		

		// Toggling either box re-filters the in-memory list without querying the database again.
		eligeSoloTestNoIniciado.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View vista) {
		        filtraTests();
			}
		});

		eligeSoloTestCompletado.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View vista) {
		        filtraTests();
			}
		});		

		List<String> palabras = new ArrayList<String>();
		palabras.add(getString(R.string.NoIniciado));
		palabras.add(getString(R.string.Completado));
		
		LinearLayout linearLayoutNoIniciado = (LinearLayout) this.findViewById(R.id.linearLayoutNoIniciado);
		LinearLayout linearLayoutCompletado = (LinearLayout) this.findViewById(R.id.linearLayoutCompletado);
		
		int tipoContenedor;

		// Portrait uses the small container for the checkbox labels and landscape the medium one.
		if(isOrientationPortrait()){
			// Orientación Vertical
			tipoContenedor =  UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO;
		}else{
			tipoContenedor =  UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		}
		
		// Label width is the screen width divided by 3.5 and truncated, e.g. 1080 px gives 308 px.
		UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(this, palabras, (int)(((float)getAnchoPantalla()) / 3.5f), isModoNocturno, tipoContenedor);
		utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutNoIniciado, getString(R.string.NoIniciado), null);
		utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutCompletado, getString(R.string.Completado), null);

		Utilidades.setIconoReiniciarEstados(this, getAnchoPantalla(), getAltoPantalla(), isModoNocturno);
		
        if(isModoNocturno){
        	UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.LinearMain);
        	UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.nombreEligeTema);
        	Button buttonRotulo = (Button) this.findViewById(R.id.buttonRotulo);
        	buttonRotulo.setBackgroundResource(R.drawable.rotulo_elige_un_examen_nocturno);
        }else{
        	Button buttonRotulo = (Button) this.findViewById(R.id.buttonRotulo);
        	buttonRotulo.setBackgroundResource(R.drawable.rotulo_elige_un_examen);
        }
	}
	
	@Override
	protected void onStart() {
	 super.onStart();
	 
		if(parametrosApp.isCargarBannerEligeExamenReal()){
			frameExt.cargarFrame(); 
		} else {
			pararCargando();
		}

		// Both boxes are re-checked on every start, so after returning or after a reset every exam
		// is shown and the previous filter is dropped.
		eligeSoloTestNoIniciado.setChecked(true);
		eligeSoloTestCompletado.setChecked(true);

	    // Re-queried on each start so that states changed by a finished exam appear when the user
	    // comes back.
	    examenRealDAO = new ExamenRealDAO(this);
	    tests = examenRealDAO.getExamenesReales();

	    filtraTests();
	    
	}	  
	
	/**
	 * The extras carry the exam, the section and the final destination class, so an intermediate
	 * activity can forward to the right screen.
	 */
	public void accederTest(ExamenReal test) {
		Map<String, Serializable> objectClave = new HashMap<String, Serializable>();
		
        objectClave.put("examenReal", test);

        objectClave.put("seccion", ConstantesFijas.SECCION_EXAMEN_REAL); // Acceso desde la elección de examen real
        objectClave.put("classDestino", classDestinoActivity);
        
    	if(parametrosApp.isCargarVideoRecompensado()){
            cargarActivity(this, classDestinoAccedeVideoRecompensadoActivity, objectClave, getString(R.string.cargandoTest));
    	}else{
            cargarActivity(this, classDestinoActivity, objectClave, getString(R.string.cargandoTest));
    	}
	 
	}
	
	public void onClickReiniciarEstados(View botton) {	

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {

				reiniciarEstados();

		    }
		};
		
		UtilidadesAlertDialog.generarAlertOKCancel(this, getString(R.string.ReiniciarEstados),
				   getString(R.string.SeVanAmarcarTodosLosTest)
				   , getAnchoPantalla(), dialogClickListener);

	}

	/**
	 * Exam states and their statistics are both cleared before the acknowledgement is shown,
	 * whatever the user then presses.
	 */
	public void reiniciarEstados() {

		// Reinicia los estados de los exámenes reales y borra sus estadísticas
		ExamenRealDAO examenRealDAO = new ExamenRealDAO(this);
		examenRealDAO.reiniciarEstados();
	
		EstadisticasExamenRealDAO estadisticaExamenRealDAO = new EstadisticasExamenRealDAO(this);
		estadisticaExamenRealDAO.eliminarEstadisticas();
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {

		    	dialog.cancel();
		    	
		    	// Calling onStart directly reruns the banner load, the reload from the database
		    	// and the filter, showing the reset list.
		    	onStart();
		    	
		    }
		};
		
		UtilidadesAlertDialog.generarAlertOK(this, getString(R.string.ReiniciarEstados),
                getString(R.string.TodosLosTestSeHanReiniciados), getAnchoPantalla(), dialogClickListener);
		
	}
	

	/**
	 * Replaced with a new adapter on every filter call instead of being updated in place.
	 */
	private MyEligeExamenRealListAdapter newAdpt = null;

	public void filtraTests(){

		List<ExamenReal> listaTestsTemp = new ArrayList<ExamenReal>();
		
		// The "not started" box covers both not-started and started exams. With only it checked
		// the set is {NO_INICIADO, INICIADO}; with neither checked the set is empty and so is the
		// list.
		Set<Integer> estadosSeleccionados = new HashSet<Integer>();
		
		if(eligeSoloTestNoIniciado.isChecked()){
			estadosSeleccionados.add(ConstantesFijas.ESTADO_TEST_NO_INICIADO);
			estadosSeleccionados.add(ConstantesFijas.ESTADO_TEST_INICIADO);
		}
		
		if(eligeSoloTestCompletado.isChecked()){
			estadosSeleccionados.add(ConstantesFijas.ESTADO_TEST_REALIZADO);
		}

		for(int i = 0; i < tests.size(); i++){
			if(estadosSeleccionados.contains(tests.get(i).getEstado())){
				listaTestsTemp.add(tests.get(i));
			}
		}
		
		// Informa de los exámenes sin imagen de rótulo
		for(int i = 0; i < listaTestsTemp.size(); i++){
			// A drawable id of 0 means no header image exists for that exam's route; it is only
			// logged, and the exam stays in the list.
			if(Utilidades.getIdDrawable(this, UtilidadesRotulo.getRutaImagenRotuloTema(listaTestsTemp.get(i).getExamenReal())) == 0){
					System.out.println("Examen: " + listaTestsTemp.get(i).getExamenReal() + ": (" + UtilidadesRotulo.getRutaImagenRotuloTema(listaTestsTemp.get(i).getExamenReal()) + ")");
			}
		}
		
		try{
		    // The adapter receives the filtered copy, and it also decides per row whether to use
		    // one or two columns.
		    newAdpt = new MyEligeExamenRealListAdapter(this, getAnchoPantalla(), parametrosApp, android.R.layout.simple_list_item_1, listaTestsTemp, isOrientationPortrait(), isModoNocturno);
		    newAdpt.notifyDataSetChanged();
		    setListAdapter(newAdpt);
		    
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
		}catch(Exception e){
			System.out.println(e.toString());
		}
	}
	
}
