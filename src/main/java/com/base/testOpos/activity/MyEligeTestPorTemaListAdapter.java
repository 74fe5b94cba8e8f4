/*
 * Renders a list of tests as clickable rows, one test per row or two per row when the inflated row
 * layout contains the second strip franjaTest02. getView turns the row position into a list index,
 * doubling it in two-per-row mode, and hands each slot to rellenarTest. rellenarTest shows the
 * title through UtilidadesRotulo, colours the row by blocked state or test state, and for
 * completed tests adds the last and best results read from EstadisticasTemaTestDAO. getCount must
 * agree with this pairing, so it reads the same orientation flag that getView refreshes from the
 * layout.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;
import com.base.testOpos.util.UtilidadesRotulo;

import java.util.List;

public class MyEligeTestPorTemaListAdapter extends ArrayAdapter<Test>{

	/**
	 * Serves as context for inflating, strings and colours, and receives accederTest when a row is
	 * tapped.
	 */
	private MyEligeTestPorTemaActivity appContext = null;
	/**
	 * Same list handed to ArrayAdapter; getView indexes it directly with the computed positions.
	 */
	private List<Test> tests = null;
	private int anchoPantalla;
	private ParametrosApp parametrosApp;
	/**
	 * Starts with the constructor value, but getView overwrites it on every call from the layout
	 * actually inflated, and getCount reads it to decide between one or two tests per row.
	 */
	private boolean isOrientacionVertical;
	private boolean isModoNocturno;
	private EstadisticasTemaTestDAO estadisticasTemaTestDAO;
	
	public MyEligeTestPorTemaListAdapter(MyEligeTestPorTemaActivity myActivity, int anchoPantalla, ParametrosApp parametrosApp, int itemRowId, List<Test> tests, boolean isOrientacionVertical, boolean isModoNocturno) {
		super(myActivity, itemRowId, tests);
		appContext=myActivity;
		this.anchoPantalla = anchoPantalla;
		this.parametrosApp = parametrosApp;
		this.tests=tests;
		this.isOrientacionVertical = isOrientacionVertical;
		this.isModoNocturno = isModoNocturno;
		// Created once per adapter and queried again for every completed test each time a row is
		// filled.
		this.estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(myActivity, parametrosApp);
	}


	public View getView(int position, View itemConvertView , ViewGroup parent) {

		View rowview = itemConvertView;
		// Reuses the recycled row and only inflates a new one when the list has none to give.
		if (rowview == null) {
			LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowview = inflater.inflate(R.layout.linea_elige_test, null);
		}
		
		// The presence of the second strip in the inflated layout, not the value passed in,
		// decides whether this row carries two tests.
		if ((LinearLayout)rowview.findViewById(R.id.franjaTest02) == null){
			isOrientacionVertical = true;
		} else {
			isOrientacionVertical = false;
		}
		
		if (!isOrientacionVertical) {
			// In two-per-row mode row n shows tests 2n and 2n+1, e.g. row 3 shows indices 6 and 7.
			position = position * 2;
		}
		
		//Definir botón 1.
		LinearLayout franjaTest01 = (LinearLayout) rowview.findViewById(R.id.franjaTest01);
		TextView textTestViewRow2a = (TextView) rowview.findViewById(R.id.textTestViewRow2a); 
		TextView botonEstado = (TextView) rowview.findViewById(R.id.botonEstadoa);
		LinearLayout filaLayout01a = (LinearLayout) rowview.findViewById(R.id.LinearLayout01a);
		
		//Los datos de este test los obtengo a través de este objeto.
		Test test01 = tests.get(position);		
		// Index stays in range because getCount rounds up: with 5 tests there are 3 rows, and row
		// 2 maps to index 4.
		rellenarTest(test01, franjaTest01, textTestViewRow2a, botonEstado, filaLayout01a);
		
		if ((LinearLayout)rowview.findViewById(R.id.franjaTest02) != null){
		
			//Definir botón 2.
			LinearLayout franjaTest02 = (LinearLayout) rowview.findViewById(R.id.franjaTest02);
			TextView textTestViewRow2b = (TextView) rowview.findViewById(R.id.textTestViewRow2b);
			TextView botonEstadob = (TextView) rowview.findViewById(R.id.botonEstadob);
			LinearLayout filaLayout01b = (LinearLayout) rowview.findViewById(R.id.LinearLayout01b);
			
			//Por defecto esocndo el botón B.
			franjaTest02.setVisibility(View.GONE);
			textTestViewRow2b.setVisibility(View.GONE);
			filaLayout01b.setVisibility(View.GONE);
				
			
			//Habilitar botón +1.
			int positionBoton02 = position + 1;
			// With an odd count the last row has no partner, e.g. 5 tests, row 2: index 5 is not
			// below 5, so slot B stays hidden.
			if (positionBoton02 < tests.size()) {
				Test test02 = tests.get(positionBoton02);		
				rellenarTest(test02, franjaTest02, textTestViewRow2b, botonEstadob, filaLayout01b);
			} 	

		}
		
		return rowview;
	}

	
	/**
	 * Fills one slot; the views are passed in so the same code serves slot A and slot B.
	 */
	private void rellenarTest(final Test test,
			LinearLayout franjaTest, TextView textTestViewRow2, TextView botonEstado, final LinearLayout filaLayout) {

		//Visualizar objetos
		franjaTest.setVisibility(View.VISIBLE);
    	textTestViewRow2.setVisibility(View.VISIBLE);
		filaLayout.setVisibility(View.VISIBLE);
    	   
    	String nombre = test.getNombreTest(appContext.getString(R.string.Test));
    	// Captures this slot's test and row so a tap opens that test through the activity and, if
    	// enabled, animates the row.
    	final View.OnClickListener myOnClickListener = new View.OnClickListener() {
    		
			@Override
			public void onClick(View view) {
				appContext.accederTest(test);
				
				//Animación
				if (parametrosApp.isMostrarEfectosPregunta()) {
					UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(filaLayout);
				}					
			}
		};	    	    			
        // The same listener is given to setTitulo and later set on filaLayout.
        UtilidadesRotulo.setTitulo(appContext, anchoPantalla, franjaTest, 3, nombre, myOnClickListener, isOrientacionVertical, isModoNocturno);        
        
        /*Modificar el botón del Estado dependiendo del Estado del Test y el color de la línea*/
        if (test.isBloqueado()){
        	if (isModoNocturno){
        		filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_bloqueado_nocturno).getDefaultColor());
        	} else {
        		filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_bloqueado).getDefaultColor());
        	}
    		botonEstado.setBackgroundResource(R.drawable.fondo_test_bloqueado);
    		botonEstado.setVisibility(View.VISIBLE);
    		//Texto del test bloqueado
    		textTestViewRow2.setText(Html.fromHtml("<i><font color='gray'>Pulsa para desbloquear el test.</font></i>"));
    		textTestViewRow2.setVisibility(View.VISIBLE);
    	} else if (test.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO || test.getEstado() == ConstantesFijas.ESTADO_TEST_INICIADO) {
    		//Si no está completado, ponemos el color de no iniciado y ocultamos el botón del estado.
    		if (isModoNocturno){
        		filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado_nocturno).getDefaultColor());
        	} else {
        		filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());
        	}
    		botonEstado.setVisibility(View.INVISIBLE);
    		textTestViewRow2.setVisibility(View.GONE);
    	} else {
    		//Si ya está completado, ponemos el color de completado (verde según el tipo de aplicación) y el último y mejor resultado.
    		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA){
    			filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_verde).getDefaultColor());
    		} else {
    			if (isModoNocturno){
    				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado_nocturno).getDefaultColor());
    			} else {
    				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());
    			}
    		}
    		botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);
    		botonEstado.setVisibility(View.VISIBLE);
    		
    		// datos último y mejor resultado del alumno.
    		String sUltimoTest = "";
    		Estadistica estadisticaUltimoTest = estadisticasTemaTestDAO.getUltimoTest(test.getIdRelacion());
    		// An id of 0 means no stored result, so that line is left out; the last result ends in
    		// a line break so the best result appears below it when both exist.
    		if (estadisticaUltimoTest.getId() != 0) {
    			sUltimoTest += appContext.getString(R.string.UltimoResultado) + ": " + estadisticaUltimoTest.getResultadoConFecha(appContext) + "<br>";
    		}
    		
    		String sMejorTest = "";
    		Estadistica estadisticaMejorTest = estadisticasTemaTestDAO.getMejorTest(test.getIdRelacion());
    		if (estadisticaMejorTest.getId() != 0) {
    			sMejorTest = appContext.getString(R.string.MejorResultado) + ": " +estadisticaMejorTest.getResultadoConFecha(appContext);
    		}
    		
    		String str_textTestViewRow2 = sUltimoTest + sMejorTest;
    		
    		// When neither result exists the text view is removed instead of showing an empty
    		// line.
    		if (!str_textTestViewRow2.equals("")) {
    			textTestViewRow2.setText(Html.fromHtml(str_textTestViewRow2));
    			textTestViewRow2.setVisibility(View.VISIBLE);
    		} else {
    			textTestViewRow2.setVisibility(View.GONE);
    		}			
    	}
        
        //Estilo del textTestViewRow2
        textTestViewRow2.setTypeface(null, Typeface.BOLD_ITALIC);
                		
        filaLayout.setOnClickListener(myOnClickListener);			
	}

	/**
	 * Two-per-row example: 7 tests give 7/2 + 1 = 4 rows, the last with one test; 6 tests give 3
	 * rows.
	 */
	public int getCount() {
		
		if (isOrientacionVertical) {
			return tests.size();
		} else {
			if (tests.size()%2 == 0) {
				return tests.size() / 2;
			} else {
				return tests.size() / 2 + 1;
			}
		}
	}
	
	
}
