/*
 * Draws one row per Tema for the simulated-exam picker: a numbered title drawn through the shared
 * UtilidadesImagenesCaracter instance, and a checkbox tied to the owning activity's set of ticked
 * ids. A fresh row is inflated on every getView call, so each row's tick is read again from the
 * activity.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.List;

public class MyEligeTemaSimularExamenListAdapter extends ArrayAdapter<Tema> 
{	
	
	private MyEligeTemaSimularExamenActivity appContext = null;
	private List<Tema> temas = null;	
	private UtilidadesImagenesCaracter utilidadesImagenesCaracterTemas;
	private boolean isModoNocturno;
	
	public MyEligeTemaSimularExamenListAdapter(MyEligeTemaSimularExamenActivity context, int textViewResourceId, java.util.List<Tema> temas, 
										       UtilidadesImagenesCaracter utilidadesImagenesCaracterTemas, boolean isModoNocturno) {
		
		super(context, textViewResourceId, temas);

		this.appContext = context;
		this.temas = temas;		
		this.utilidadesImagenesCaracterTemas = utilidadesImagenesCaracterTemas;
		this.isModoNocturno=isModoNocturno;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater vi = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.linea_elige_tema_simular_examen, null);
		final Tema tema = temas.get(position);		
				
		// Numbering from 1 gives the same text the activity handed to UtilidadesImagenesCaracter;
		// for example, position 0 with title X becomes "1. X".
		final int numeroTema = position + 1;	
		
		LinearLayout layoutFila = (LinearLayout) v.findViewById(R.id.linearLayout01);
		CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
		LinearLayout layoutNombreTema = (LinearLayout) v.findViewById(R.id.linearLayoutNombreTema);		

		if (isModoNocturno){
			UtilidadesNocturno.setColorPrincipal2Nocturno(appContext, layoutFila);
		}
		
		utilidadesImagenesCaracterTemas.mostrarCadenasConImagenesCaracter(layoutNombreTema, (numeroTema) + ". " + tema.getTema(), null);	
					
		// setChecked does not fire the click listener, so restoring the tick here never changes
		// the activity's set.
		if (appContext.contieneIdentificador(tema.getIdTema()))
		{
			checkbox.setChecked(true);
		}
		else{
			checkbox.setChecked(false);
		}
		
		checkbox.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View arg0) {
	        	// A click toggles this Tema's id in the activity without rebuilding the list.
	        	appContext.trataCheckBox(tema.getIdTema());
	        }
	    });
		
		return v;
	}	
}
