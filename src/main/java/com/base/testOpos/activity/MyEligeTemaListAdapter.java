/*
 * Builds one list row per Tema for the owning activity, colouring the row by the Tema's state and
 * wiring a tap on the row to that activity's accederTema. Each getView call inflates a new row and
 * loads a drawable, located by a path built from the Tema's title, as the header background. It
 * then picks the background colour, status badge and caption text from the Tema id and state, with
 * separate colours in night mode. The list and flags arrive through the constructor and the
 * adapter only reads them.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;
import com.base.testOpos.util.UtilidadesRotulo;

import java.util.List;

public class MyEligeTemaListAdapter extends ArrayAdapter<Tema> implements AdapterView.OnItemClickListener {
	
	private ParametrosApp parametrosApp;	
	/**
	 * Kept as the concrete activity type so the click listener can call its accederTema; it also
	 * serves as the Context for inflating the row and reading resources.
	 */
	private MyEligeTemaActivity appContext = null;
	private List<Tema> lineaTemas = null;
	private int anchoPantalla;
	private boolean isOrientacionVertical;
	private boolean isModoNocturno;

	public MyEligeTemaListAdapter(MyEligeTemaActivity context, ParametrosApp parametrosApp, int textViewResourceId, List<Tema> lineaTemas, int anchoPantalla, 
								  boolean isOrientacionVertical, boolean isModoNocturno) {
		
		super(context, textViewResourceId, lineaTemas);

		this.appContext = context;
		this.parametrosApp=parametrosApp;		
		this.lineaTemas = lineaTemas; 
		this.anchoPantalla=anchoPantalla;
		this.isOrientacionVertical=isOrientacionVertical;
		this.isModoNocturno=isModoNocturno;		
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater vi = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.linea_elige_tema, null);    
		
		// The row styling and the click listener both use this Tema; a null entry skips all
		// styling and only hides the row's background layout.
		final Tema tema = lineaTemas.get(position);			
		final LinearLayout linearLayoutNombreTema = (LinearLayout) view.findViewById(R.id.linearLayoutNombreTema);
		TextView botonTema = (TextView) view.findViewById(R.id.botonTema2); 
		TextView botonEstado = (TextView) view.findViewById(R.id.botonEstado);
		LinearLayout layoutFondo = (LinearLayout) view.findViewById(R.id.LinearLayout01);
				
		// The listener opens the Tema first and then runs the enlarge effect on the header, but
		// only when the header exists and the app parameters enable question effects.
		View.OnClickListener yourOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {				  
				appContext.accederTema(tema);
				if (linearLayoutNombreTema != null && parametrosApp.isMostrarEfectosPregunta()) {						
					UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(linearLayoutNombreTema);
				}
				
			}
		};

		if (tema!=null)
		{						
			// An id of zero or less counts as missing, so the header keeps the layout's own
			// background and the looked-up path is printed instead.
			int idXml = Utilidades.getIdDrawable(appContext, UtilidadesRotulo.getRutaImagenRotuloTema(tema.getTema()));
			if (idXml > 0)
			{	
				linearLayoutNombreTema.setBackgroundResource(idXml);
			}
			else{
				
				System.out.println("No existe la imagen: " + UtilidadesRotulo.getRutaImagenRotuloTema(tema.getTema()));				
			}	
			
			layoutFondo.setVisibility(android.view.View.VISIBLE);			
			// The caption starts hidden; only the started and completed branches below show it
			// again.
			botonTema.setVisibility(android.view.View.GONE);			
			
			// An id of -1 gets a fixed light grey background in both day and night mode, and no
			// badge.
			if (tema.getIdTema() == -1)
			{	
				// Es el Test Mixto.
				layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris_claro).getDefaultColor()); 
				// INVISIBLE keeps the badge's space in the layout, unlike GONE.
				botonEstado.setVisibility(android.view.View.INVISIBLE);
			}				
			else if (tema.getEstado() == 0) // No Iniciado
			{				
				if (isModoNocturno)
				{					
					layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado_nocturno).getDefaultColor());					
				}
				else{					
					layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());					
				}	
				
				botonEstado.setVisibility(android.view.View.INVISIBLE);
			}
			else if (tema.getEstado() == 1) // Iniciado
			{				
				if (isModoNocturno)
				{
					layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_iniciado_nocturno).getDefaultColor());					
				}
				else{
					layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_iniciado).getDefaultColor());
				}
				
				botonEstado.setBackgroundResource(R.drawable.fondo_test_iniciado);					
				botonEstado.setVisibility(android.view.View.VISIBLE);	
				
				botonTema.setText(""); 					
				// Shows the count text that the Tema supplies for a started row.
				botonTema.setText(tema.getTestsNoIniciadosYcompletados());
				botonTema.setVisibility(android.view.View.VISIBLE);
			}
			else // Completado
			{				
				if (isModoNocturno)
				{
					layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado_nocturno).getDefaultColor());				
				}
				else{
					layoutFondo.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());
				}
				
				botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);	
				botonEstado.setVisibility(android.view.View.VISIBLE);	
								
				botonTema.setText("");		
				
				// For example, a Tema whose getNumeroTest() is 12 shows "12 tests completados.".
				botonTema.setText(tema.getNumeroTest() + " tests completados.");				
				botonTema.setVisibility(View.VISIBLE);					
			}			
		}
		else{
			layoutFondo.setVisibility(android.view.View.GONE);			
		}			
		
		layoutFondo.setOnClickListener(yourOnClickListener);
		
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	{	
	}

}
