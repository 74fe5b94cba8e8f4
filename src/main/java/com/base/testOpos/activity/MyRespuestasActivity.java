/*
 * Shows an exam's answer list: the Examen comes as a serializable "examen" extra, and its
 * solutions list is wrapped in MyRespuestasListAdapter along with the screen width, whether the
 * screen is portrait and the night-mode flag.
 */
package com.base.testOpos.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.util.ParametrosApp;

public class MyRespuestasActivity extends MyListActivity {

	private MyRespuestasListAdapter newAdpt = null; 
	
	private boolean isModoNocturno;
	
	@Override
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		// Window features and flags are set before any content is added, since
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState, parametrosApp);
		
		setContentView(R.layout.activity_respuestas);
		
		Intent intent = getIntent();
	    Examen examen = (Examen) intent.getSerializableExtra("examen");
	    
	    
	    Display display = getWindowManager().getDefaultDisplay();
	    
	    int orientacion = getResources().getConfiguration().orientation;
	    boolean vertical = (orientacion == Configuration.ORIENTATION_PORTRAIT);
		
	    //Recuperamos si está activado o no el modo nocturno
	  	isModoNocturno = (new ConfiguracionActivityAcciones(this)).isModoNocturno();
	  	
		// If anything fails, including a missing "examen" extra that leaves examen null, the error
		// is printed and the list gets no adapter.
		try{
		    newAdpt = new MyRespuestasListAdapter(this,android.R.layout.simple_list_item_1, examen.getListaSolucionesRespuesta(), 
		            parametrosApp, display.getWidth(), vertical, isModoNocturno);
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);
		}catch(Exception ex){
			System.out.println(ex.toString());
		    
		}
	    
	}
}
