/*
 * Adapter that shows real exams one per row in portrait and two per row in landscape. getCount
 * halves the item count, rounding up, when there are two columns. getView maps a row to the index
 * of its first exam and fills one or two cells through rellenarTest. rellenarTest sets the header
 * image or a drawn title, the state colour, the last and best results from
 * EstadisticasExamenRealDAO, and a click that calls back into the activity's accederTest.
 * Statistics are queried each time a cell is bound.
 */
package com.base.testOpos.activity;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;
import com.base.testOpos.util.UtilidadesRotulo;

import java.util.List;

public class MyEligeExamenRealListAdapter extends ArrayAdapter<ExamenReal>{

	private MyEligeExamenRealActivity appContext = null;
	private List<ExamenReal> examenesReales = null;
	private boolean isModoNocturno;
	/**
	 * Starts from the activity's orientation, but getView overwrites it from the inflated layout;
	 * getCount and rellenarTest both read it.
	 */
	private boolean isOrientacionVertical;
	private EstadisticasExamenRealDAO estadisticasExamenRealDAO;
	private ParametrosApp parametrosApp;
	private int anchoPantalla;
	
	   public MyEligeExamenRealListAdapter(MyEligeExamenRealActivity context, int anchoPantalla, ParametrosApp parametrosApp, int textViewResourceId, List<ExamenReal> examenesReales, boolean isOrientacionVertical, boolean isModoNocturno) {
	       super(context, textViewResourceId, examenesReales);
	       this.appContext = context;
	       this.anchoPantalla = anchoPantalla;
	       this.parametrosApp = parametrosApp;
	       this.examenesReales = examenesReales;
	       this.isOrientacionVertical = isOrientacionVertical;
	       this.isModoNocturno = isModoNocturno;
	       estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(context);
	       
	} 

	   @Override
	   public int getCount() {
			if(isOrientacionVertical){
			      return this.examenesReales.size();
			}else{
				// With two columns the count is rounded up: 4 exams give 2 rows, and 5 exams give
				// 5/2 = 2 plus 1, so 3 rows.
				if((this.examenesReales.size() % 2) == 0){
				      return (this.examenesReales.size() / 2);
				}else{
				      return ((this.examenesReales.size() / 2) + 1);	
				}
			}
	   }

	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {

		      // Recycled rows keep their previous visibility and listeners, which is why
		      // rellenarTest resets visibility on every bind.
		      if(convertView == null){
		          LayoutInflater li = (LayoutInflater) appContext.getSystemService(appContext.LAYOUT_INFLATER_SERVICE);

		          convertView = li.inflate(R.layout.linea_elige_test, null);
		      }

		      	  // Si es nulo => solo contiene una columna
		          LinearLayout verificaVerticalHorizontal = (LinearLayout) convertView.findViewById(R.id.franjaTest02);
		    	  // The row layout chosen by the system decides the column count: if it has no
		    	  // second strip, the row has a single column.
		    	  if(verificaVerticalHorizontal == null){
		    		  this.isOrientacionVertical = true;
		    	  }else{
		    		  this.isOrientacionVertical = false;
		    	  }
		    	  
		    	  if(!this.isOrientacionVertical){
		    		  // In two-column mode row n shows items 2n and 2n+1, e.g. row 2 shows items 4
		    		  // and 5.
		    		  position = 2 * position;
		    	  }
		    	  
	    	  LinearLayout franjaTest01a = (LinearLayout) convertView.findViewById(R.id.franjaTest01);
	    	  TextView textTestViewRow2a = (TextView) convertView.findViewById(R.id.textTestViewRow2a);
	    	  TextView botonEstadoa = (TextView) convertView.findViewById(R.id.botonEstadoa);
	    	  LinearLayout linearLayout01 = (LinearLayout) convertView.findViewById(R.id.LinearLayout01a);
	    	  
	    	  rellenarTest(examenesReales.get(position), franjaTest01a, textTestViewRow2a, botonEstadoa, linearLayout01);
	           
	    	  if(!this.isOrientacionVertical){
		    	  LinearLayout franjaTest02b = (LinearLayout) convertView.findViewById(R.id.franjaTest02);
		    	  TextView textTestViewRow2b = (TextView) convertView.findViewById(R.id.textTestViewRow2b);
		    	  TextView botonEstadob = (TextView) convertView.findViewById(R.id.botonEstadob);
		    	  LinearLayout linearLayout02 = (LinearLayout) convertView.findViewById(R.id.LinearLayout01b);
		    	
		    	  // The second cell is hidden first. On the last row of an odd list, e.g. 5 exams
		    	  // at row 2, index 5 does not exist and the cell stays hidden.
		    	  franjaTest02b.setVisibility(View.GONE);
		    	  textTestViewRow2b.setVisibility(View.GONE);
		    	  linearLayout02.setVisibility(View.GONE);
		    	  
					if(position + 1 < examenesReales.size()){
						rellenarTest(examenesReales.get(position + 1), franjaTest02b, textTestViewRow2b, botonEstadob, linearLayout02);
					}
		    	  
	    	  }
	           
	      return convertView;
	   }

    	/**
    	 * Every visibility is set again here because the views may come from a recycled row bound
    	 * to another exam.
    	 */
    	private void rellenarTest(final ExamenReal test, LinearLayout franjaTest01, TextView textTestViewRow2, TextView botonEstado, final LinearLayout filaLayout){
    		
	  	      franjaTest01.setVisibility(View.VISIBLE);
	    	  textTestViewRow2.setVisibility(View.VISIBLE);
	    	  filaLayout.setVisibility(View.VISIBLE);
	    	  View.OnClickListener onClickListener;

	    	  // A tap opens the exam through the activity and, if enabled, plays an enlarging
	    	  // effect on the tapped row.
	    	  onClickListener = new View.OnClickListener() {
	    		  
	  				public void onClick(View view) {
	  					appContext.accederTest(test);
	  					
	  					if(parametrosApp.isMostrarEfectosPregunta()) UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(filaLayout);
	  					
		  			}
		  	  };
	      
		  	  // A positive drawable id means a header image exists for the exam; otherwise a title
		  	  // is drawn, and it is given the same click listener.
		  	  int id = Utilidades.getIdDrawable(appContext, UtilidadesRotulo.getRutaImagenRotuloTema(test.getExamenReal()));

		  	  if(id > 0){ 
		  		  franjaTest01.setBackgroundResource(id);
		  	  }else{
						UtilidadesRotulo.setTitulo(this.appContext, anchoPantalla, franjaTest01, ConstantesFijas.SECCION_EXAMEN_REAL, test.getExamenReal(), onClickListener, isOrientacionVertical, isModoNocturno);
		  	  }

		  	  // Started exams are shown like not-started ones, with no state badge and no results
		  	  // line.
		  	  if (test.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO || test.getEstado() == ConstantesFijas.ESTADO_TEST_INICIADO) {
	    			if(isModoNocturno){
	    				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado_nocturno).getDefaultColor());
	    			}else{
	    				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());
	    			}

	    			botonEstado.setVisibility(View.INVISIBLE);
		    	  	textTestViewRow2.setVisibility(View.GONE);
		            
	    	  }else{
	    			if(isModoNocturno){
	    				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado_nocturno).getDefaultColor());
	    			}else{
	    				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());
	    			}

	              	botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);
	    	  		botonEstado.setVisibility(View.VISIBLE);

	              	String ultimoTestRealizado = "";
	    	  		// An Estadistica with id 0 means no result is stored. The last result comes
	    	  		// first, followed by a <br>, and then the best one.
	    	  		Estadistica estadistica = estadisticasExamenRealDAO.getUltimoTest(test.getIdExamen());

	    			if(estadistica.getId() != 0){
		    	  		ultimoTestRealizado = appContext.getString(R.string.UltimoResultado);
		    	  	    ultimoTestRealizado = ultimoTestRealizado + ": " + estadistica.getResultadoConFecha(appContext);
		    	  			ultimoTestRealizado += "<br>";
	    			}
		    	  	     
			    		estadistica = estadisticasExamenRealDAO.getMejorTest(test.getIdExamen());

		    			if(estadistica.getId() != 0){
			    	  		String mejorTestRealizado = appContext.getString(R.string.MejorResultado);
			    	  	    mejorTestRealizado = mejorTestRealizado + ": " + estadistica.getResultadoConFecha(appContext);
			    	  		ultimoTestRealizado += mejorTestRealizado;
		    	  		}

	        	  		// Only when neither result exists is the line hidden. With just a best
	        	  		// result, the text holds only the MejorResultado part.
	        	  		if(!ultimoTestRealizado.equals("")){
		        	  		textTestViewRow2.setText(Html.fromHtml(ultimoTestRealizado));
		          		    textTestViewRow2.setVisibility(View.VISIBLE);

		          	  }else{
	          		    textTestViewRow2.setVisibility(View.GONE);
		          	  }

	            
	    	  }
	    	  
	    	  textTestViewRow2.setTypeface(null, Typeface.BOLD_ITALIC);
	    	  filaLayout.setOnClickListener(onClickListener);
       }       

}
