/*
 * Renders the statistics list. Position 0 is a header built by the activity, and each later
 * position shows one result or, in a two-column layout, a pair of results. Whether the row layout
 * has two columns is learned from the inflated row, by whether it contains
 * textEstadisticasViewRowB, and getCount uses that flag to size the list. Each result box is
 * coloured for pass or fail and wired back to the activity to replay its failed questions or
 * delete it.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.List;

public class MyEligeModoEstadisticaListAdapter extends ArrayAdapter<Estadistica>{
    
    private MyEligeModoEstadisticaActivity appContext = null;
    private List<Estadistica> estadisticas = null;
    private Test test;
    private ExamenReal examenReal;
    private ParametrosApp parametrosApp;
    /**
     * Starts as the activity's orientation, then is replaced by whether the inflated row layout
     * has a second column; getCount relies on it.
     */
    private boolean isOrientacionVertical;
    private boolean isModoNocturno;
	
	public MyEligeModoEstadisticaListAdapter(MyEligeModoEstadisticaActivity context,int textViewResourceId, 
			List<Estadistica> estadisticas, Test test, ExamenReal examenReal, ParametrosApp parametrosApp, 
			boolean isOrientacionVertical, boolean isModoNocturno) {
		
		super(context, textViewResourceId, estadisticas);
		appContext = context;
		this.estadisticas = estadisticas;
		this.test = test;
		this.examenReal = examenReal;
		this.parametrosApp = parametrosApp;
		this.isOrientacionVertical = isOrientacionVertical;
		this.isModoNocturno = isModoNocturno;
	}
	
	/**
	 * Row 0 is the header from the activity; results start at position 1.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
	
		if (position == 0){
	        v = appContext.imprimirPrimeraLinea(v);
			return v;
		}else{
			
			//CARGO VISUALMENTE LA CAJA DE ESTADISTICA				
			LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on each call and the recycled view is ignored, so visibility
			// and listeners never carry over from an earlier row.
			v = inflater.inflate(R.layout.linea_elige_modo_estadistica, null);
			
			if (isModoNocturno){
		 		LinearLayout linearLayoutHorizontal = (LinearLayout) v.findViewById(R.id.linearLayoutHorizontal);
		 		if(linearLayoutHorizontal != null){
			 		UtilidadesNocturno.setColorPrincipal2Nocturno(appContext, linearLayoutHorizontal);
		 		}
			}
			
			// A row layout with a B column shows two results per row.
			if((TextView) v.findViewById(R.id.textEstadisticasViewRowB) == null){
				isOrientacionVertical = true;
			}else{
				isOrientacionVertical = false;
			}

			// Maps the list position to the first result shown. In two columns, position 3 gives
			// (3-1)*2 = 4, so results 4 and 5 are shown.
			int positionCorregida = position - 1;
			
			if (!isOrientacionVertical){
				positionCorregida = positionCorregida * 2;
			}
			
		    final TextView textEstadisticasViewRowA = (TextView) v.findViewById(R.id.textEstadisticasViewRowA);
		    final Button buttonPreguntasFalladasA = (Button) v.findViewById(R.id.buttonPreguntasFalladasA);
		    final Button buttonEliminarA = (Button) v.findViewById(R.id.buttonEliminarA);
		    LinearLayout linearLayout01A = (LinearLayout) v.findViewById(R.id.LinearLayout01A);
		    
		    UtilidadesNocturno.setTransparenciaDefecto(buttonPreguntasFalladasA, isModoNocturno);
		    UtilidadesNocturno.setTransparenciaDefecto(buttonEliminarA, isModoNocturno);
		    
			rellenarEstadistica(estadisticas.get(positionCorregida), linearLayout01A, textEstadisticasViewRowA,
					buttonPreguntasFalladasA, buttonEliminarA);
			
			if((TextView) v.findViewById(R.id.textEstadisticasViewRowB) != null){
				
			    final TextView textEstadisticasViewRowB = (TextView) v.findViewById(R.id.textEstadisticasViewRowB);
			    final Button buttonPreguntasFalladasB = (Button) v.findViewById(R.id.buttonPreguntasFalladasB);
			    final Button buttonEliminarB = (Button) v.findViewById(R.id.buttonEliminarB);
			    LinearLayout linearLayout01B = (LinearLayout) v.findViewById(R.id.LinearLayout01B);

			    // The B box is hidden first and shown only when there is a partner result, so the
			    // last row of an odd-length list shows one box.
			    textEstadisticasViewRowB.setVisibility(View.GONE);
			    buttonPreguntasFalladasB.setVisibility(View.GONE);
			    buttonEliminarB.setVisibility(View.GONE);
			    linearLayout01B.setVisibility(View.GONE);
		    
			    UtilidadesNocturno.setTransparenciaDefecto(buttonPreguntasFalladasB, isModoNocturno);
			    UtilidadesNocturno.setTransparenciaDefecto(buttonEliminarB, isModoNocturno);
			    
				if ((positionCorregida + 1) < estadisticas.size()){
				    linearLayout01B.setVisibility(View.VISIBLE);
					rellenarEstadistica(estadisticas.get(positionCorregida + 1), linearLayout01B, textEstadisticasViewRowB,
							buttonPreguntasFalladasB, buttonEliminarB);
				}
			}
		    
			return v;
		}
	}

	/**
	 * Fills one result box with its pass or fail text and colour, and wires its two buttons to the
	 * activity.
	 */
	private void rellenarEstadistica(final Estadistica esta,
			LinearLayout linearLayout, TextView textEstadisticasViewRow,
			Button buttonPreguntasFalladas, Button buttonEliminar) {
		
	    textEstadisticasViewRow.setVisibility(View.VISIBLE);
	    buttonPreguntasFalladas.setVisibility(View.VISIBLE);
	    buttonEliminar.setVisibility(View.VISIBLE);

		int numPregTest;
		
		// The question count comes from the test if one was given, otherwise from the real exam,
		// so at least one of them must be non-null.
		if (test != null){
			numPregTest = test.getNumeroPreguntas();
		}else{
			numPregTest = examenReal.getNumeroPreguntas();
		}
		
		String aprobado;
		
	    // Pass is judged against the default pass percentage from the app configuration.
	    if (esta.isAprobado(numPregTest, 	new ConfiguracionActivityAcciones(appContext)
		   				.getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto(parametrosApp))){
			aprobado = appContext.getString(R.string.APROBADO).toLowerCase();
			
			if(isModoNocturno){
				linearLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.estado_verde_nocturno).getDefaultColor());
			}else{
				linearLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.estado_verde).getDefaultColor());
			}
		}else{
			aprobado = appContext.getString(R.string.SUSPENDIDO).toLowerCase();
			
			if(isModoNocturno){
				linearLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.estado_rojo_nocturno).getDefaultColor());
			}else{
				linearLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.estado_rojo).getDefaultColor());
			}
		}
	    
	    textEstadisticasViewRow.setText(Html.fromHtml("<b>" + esta.getFecha() + "." 
	    		+ "<br>" + appContext.getString(R.string.Test) + " " + aprobado + ".<br>" + esta.getResultado(appContext)));
	    
	    textEstadisticasViewRow.setVisibility(View.VISIBLE);
	    textEstadisticasViewRow.setTypeface(null, Typeface.ITALIC);
	    
	    // INVISIBLE rather than GONE keeps the button's space in the row when there are no failed
	    // questions.
	    if (esta.getPreguntasFalladas().equals("")){
	    	buttonPreguntasFalladas.setVisibility(View.INVISIBLE);
	    }else{
	    	buttonPreguntasFalladas.setVisibility(View.VISIBLE);
	    }
	    
	    buttonPreguntasFalladas.setOnClickListener(new View.OnClickListener() {				
		public void onClick(View v) {
			appContext.accederPreguntasFalladas(esta);
			}
	    });
	    buttonEliminar.setOnClickListener(new View.OnClickListener() {				
		public void onClick(View v) {
			appContext.eliminarEstadistica(esta);
			}
	    });		
	}
	
	/**
	 * Counts one header row plus the result rows; two columns round up. For example, 5 results
	 * give 5/2 + 2 = 4 (the header and three rows), 4 results give 3, and 0 results give 1 in
	 * either layout.
	 */
	@Override
	public int getCount(){

		if (isOrientacionVertical){
			return estadisticas.size() + 1;
		}else{
			if ((estadisticas.size() % 2) == 0){
				return (estadisticas.size() / 2) + 1;
			}else{
				return (estadisticas.size() / 2) + 2;	
			}
		}
	}
}
