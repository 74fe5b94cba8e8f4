/*
 * Adapter that lays out the test-kind buttons one per row, or two per row when the inflated layout
 * has buttonTestB, following the same index doubling and rounded-up count as the test list
 * adapter. rellenarBoton either uses the button's full image or falls back to a small icon with
 * the label, sizes the button from the screen width, and forwards taps to
 * MyEligeTipoTestActivity.onBotonClick.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Boton;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.List;

public class MyEligeTipoTestListAdapter  extends ArrayAdapter<Boton>{

	private MyEligeTipoTestActivity appContext = null;
	private List<Boton> botones = null;
	private int anchoPantalla;
	/**
	 * Overwritten in getView from the inflated layout; getCount reads it to decide the row count.
	 */
	private boolean isOrientationPortrait;
	private boolean isModoNocturno;
	
	public MyEligeTipoTestListAdapter(MyEligeTipoTestActivity myActivity,
			int itemRowId, List<Boton> botones, int anchoPantalla, boolean isOrientationPortrait, boolean isModoNocturno) {

		super(myActivity, itemRowId, botones);
		appContext=myActivity;
		this.botones=botones;
		this.anchoPantalla = anchoPantalla;
		this.isOrientationPortrait = isOrientationPortrait;
		this.isModoNocturno = isModoNocturno; 
	}

	public View getView(int position, View rowView , ViewGroup parent) {

		View rowview = rowView;
		if (rowview == null) {
			LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowview = inflater.inflate(R.layout.linea_elige_tipo_test, null);
		}
				
		// A layout with buttonTestB means two buttons per row, whatever value the constructor
		// received.
		if ((Button)rowview.findViewById(R.id.buttonTestB) == null){
			isOrientationPortrait = true;
		} else {
			isOrientationPortrait = false;
		}

		if (!isOrientationPortrait) {
			// Row n shows buttons 2n and 2n+1, e.g. with 5 buttons row 2 shows only index 4.
			position = position * 2;
		}
		
		//Definir botón 1.
		Button buttonTestA = (Button) rowview.findViewById(R.id.buttonTestA);
		
		//Los datos de este Boton los obtengo a través de este objeto.
		final Boton boton01 = botones.get(position);		
		rellenarBoton(boton01, buttonTestA);
		
		if (!isOrientationPortrait){
			if (rowview != null) {
				Button buttonTestB = (Button) rowview.findViewById(R.id.buttonTestB);
				if (buttonTestB != null) {
					//Por defecto esocndo el botón B.
					buttonTestB.setVisibility(View.GONE);
					
					//Habilitar botón +1.
					int positionBoton02 = position + 1;
					if (positionBoton02 < botones.size()) {
						final Boton boton02 = botones.get(positionBoton02);
						rellenarBoton(boton02, buttonTestB);
					} 					
					
				}				
			}
		}
	
	    return rowview;
	}

	private void rellenarBoton (final Boton boton, Button buttonTest) {
		
		int idDrawable = Utilidades.getIdDrawable(appContext, boton.getDrawable_imagen());
		
		// A positive id selects the full button image; otherwise the mini icon is placed at the
		// left, sized anchoPantalla/12, next to the name in bold italic.
		if (idDrawable > 0) {
			buttonTest.setBackgroundResource(idDrawable);
		} else {
			//Le ponemos imagen, Texto, y Negrita y cursiva.
			Utilidades.setBotonConImagenAlaIzquierda(buttonTest, Utilidades.getDrawable(appContext, boton.getDrawable_imagen_mini()), anchoPantalla/12);
			buttonTest.setText(boton.getNombre());
			buttonTest.setTypeface(null, Typeface.BOLD_ITALIC);
		}
		buttonTest.setVisibility(View.VISIBLE);	
		
		//Transparencia menor
		UtilidadesNocturno.setTransparenciaMenor(buttonTest, isModoNocturno);

		// The listener captures this row's Boton, so onBotonClick receives the button shown.
		buttonTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				appContext.onBotonClick(boton);
			}
		});
		
		ViewGroup.LayoutParams params = buttonTest.getLayoutParams();
		// Height depends on width: on a 1080 px wide screen, portrait gives 180 px and two per row
		// gives 108 px.
		if (isOrientationPortrait){
			params.height = anchoPantalla / 6;
		} else {
			params.height = anchoPantalla / 10;
		}
        buttonTest.setLayoutParams(params);
		
		
		
	}
	
	/**
	 * Rounds up in two-per-row mode: 5 buttons give 3 rows, 4 give 2.
	 */
	public int getCount() {
		
		if (isOrientationPortrait) {
			return botones.size();
		} else {
			if (botones.size()%2 == 0) {
				return botones.size() / 2;
			} else {
				return botones.size() / 2 + 1;
			}
		}
	}
}
