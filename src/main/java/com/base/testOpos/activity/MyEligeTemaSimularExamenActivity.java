/*
 * Lets the user tick which Temas go into a simulated exam and then launches it. onCreate loads the
 * Temas that the DAO returns as fit for an exam, ticks every id in identificadoresTemas and builds
 * the list. The row adapter reads and toggles that set through contieneIdentificador and
 * trataCheckBox, and the mark-all box adds or removes every id and rebuilds the list. The exam
 * button joins the chosen ids into one comma-separated string and passes it, with section, mode
 * and destination class, to a loader activity before this screen finishes.
 */
package com.base.testOpos.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.base.testOpos.R;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyEligeTemaSimularExamenActivity extends MyListActivity {

	private FrameExt frameExt;
	private ParametrosApp parametrosApp;
	private TemaDAO temaDAO;
	private java.util.List<Tema> temas;
	private DisplayMetrics metrics;	
	private MyEligeTemaSimularExamenListAdapter newAdpt = null;	
	private Button buttonRealizarExamen;
	private CheckBox checkboxMarcarTodos;
	private Class<?> classDestinoAccedeVideoRecompensadoActivity;
	private Class<?> classDestinoCargarInterstitialActivity;
	/**
	 * Holds the ids of ticked Temas; because it is a set, adding an id again keeps a single entry,
	 * and removing an id that is not there does nothing.
	 */
	private Set<Integer> identificadoresTemas;	
	private String listadoIdentificadoresTemas;
	private boolean isModoNocturno;
	private Map<Integer, Class> mapaClasesActivity;
	
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoAccedeVideoRecompensadoActivity, 
    					 Class<?> classDestinoCargarInterstitialActivity, Map<Integer, Class> mapaClasesActivity) {
        
		// Window features are requested before super.onCreate and setContentView, because Android
		// rejects requestWindowFeature once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
		super.onCreate(savedInstanceState, parametrosApp);

		this.parametrosApp=parametrosApp;
		
        setContentView(R.layout.activity_elige_tema_simular_examen);
                        
        frameExt=new FrameExt(this);
                
        this.classDestinoAccedeVideoRecompensadoActivity=classDestinoAccedeVideoRecompensadoActivity;
        this.classDestinoCargarInterstitialActivity=classDestinoCargarInterstitialActivity;
        this.mapaClasesActivity=mapaClasesActivity;

		temaDAO=new TemaDAO(this, parametrosApp);	
		temas = temaDAO.getListTemasAptosParaHacerUnExamen();
		
		identificadoresTemas = new HashSet<Integer>();
		
		// Starts with every Tema ticked, which matches the mark-all box being checked just below.
		// temas and the set must already exist at this point.
		tratarTodosLosCheckBox(true);
		
		buttonRealizarExamen = (Button) findViewById(R.id.buttonRealizarExamen);			
		
		checkboxMarcarTodos = (CheckBox) findViewById(R.id.checkboxMarcarTodos);
		checkboxMarcarTodos.setChecked(true);
				
		checkboxMarcarTodos.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {				
				
				if (checkboxMarcarTodos.isChecked() == true)
				{									
					tratarTodosLosCheckBox(true);
				}
				else{					
					tratarTodosLosCheckBox(false);
				}					
			}
		});		

		
		isModoNocturno=new ConfiguracionActivityAcciones(this).isModoNocturno();
		
		UtilidadesNocturno.setTransparenciaMenor(buttonRealizarExamen, isModoNocturno);
		
		// Rebuilds the adapter now that isModoNocturno is set; the build inside
		// tratarTodosLosCheckBox above ran while the field was still false.
		recargarListado();		
    }   
    
    @Override
	protected void onStart() 
    {		
		super.onStart();		
		// Calls frameExt.cargarFrame when the parameters enable it for this screen, and
		// pararCargando otherwise.
		if (parametrosApp.isCargarBannerEligeTemaSimularExamen()) {
			frameExt.cargarFrame();
		} else {
			pararCargando();
		}	    
    }
    
    /**
     * Numbers each title from 1 in list order, giving the same "n. title" text the row adapter
     * draws later, and sizes the container from the screen width. For example, a 1080-pixel
     * portrait screen gives (int)(0.85 × 1080 − 2 × 10) = 898, and a 1920-pixel landscape one
     * gives (int)(1632 − 100) = 1532.
     */
    public UtilidadesImagenesCaracter getUtilidadesImagenesCaracterTemas() 
    {
		List<String> lineas = new ArrayList<String>();
		
		for (int i = 0 ; i < temas.size(); i++) 
		{										
			lineas.add((i+1) + ". " + temas.get(i).getTema());
		}
		
		final int MARGEN_LINEA;
		
		if (isOrientationPortrait()) {
			MARGEN_LINEA = 10; 
		} else {
			MARGEN_LINEA = 50;
		}

		int anchoContenedor = (int)(0.85 * getAnchoPantalla() - (MARGEN_LINEA*2));
		
		int tipoContenedor;
		if(isOrientationPortrait()){
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
		}else {
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE;
			
		}
			
		return new UtilidadesImagenesCaracter(this, lineas,anchoContenedor, false, tipoContenedor,false);
	}  
    
	/**
	 * Builds a new adapter from the current temas and tick set. Any exception is only printed, so
	 * the adapter set earlier stays in place.
	 */
	public void recargarListado() {

		try {
			
			UtilidadesImagenesCaracter utilidadesImagenesCaracterTemas = getUtilidadesImagenesCaracterTemas();			
			
			newAdpt = new MyEligeTemaSimularExamenListAdapter(this,
					android.R.id.list, temas, utilidadesImagenesCaracterTemas, isModoNocturno);
			
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);  

			metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);			
	
		} catch (Exception e) {
			System.out.println(e.toString());
		}

	}
	
	public boolean contieneIdentificador(Integer temaClicado)
	{
		return identificadoresTemas.contains(temaClicado);
	}	
	
	public void tratarTodosLosCheckBox(boolean isMarcarTodos)
	{			
		for (int i = 0; i < temas.size(); i++)
		{					
			Integer idTema = temas.get(i).getIdTema();			
			
			if (isMarcarTodos)
			{						
				identificadoresTemas.add(idTema);					
			}
			else{					
				identificadoresTemas.remove(idTema);					
			}			
		}

		recargarListado();	
	}	
	
	/**
	 * Toggles one id without rebuilding the list, because the clicked checkbox already shows its
	 * new state.
	 */
	public void trataCheckBox(Integer temaClicado)
	{						
		if (identificadoresTemas.contains(temaClicado))
		{					
			identificadoresTemas.remove(temaClicado);
		}
		else{
			identificadoresTemas.add(temaClicado);	
		}		
	}
		
	public void onClickRealizarExamen(View botton) 
	{
		listadoIdentificadoresTemas = "";
		
		// Ids come out in the set's iteration order, not list order. For ids 3 and 7 the loop
		// yields "3, 7, ", and the trim below leaves "3, 7".
		for (Integer temaIdentificador:identificadoresTemas)
		{
			listadoIdentificadoresTemas += temaIdentificador + ", ";
		}
		
		// An empty string means no id was ticked, so an alert is shown and nothing is launched.
		if (listadoIdentificadoresTemas.equals(""))
		{
			// Debe de seleccionar algún tema.			
			generarAlert(getString(R.string.ComienzaElTest), getString(R.string.ParaRealizarUnExamenDebesSeleccionarAlMenosUnTema) + ".", -1, "OK", null);					
		}
		else{			
			// Le quitamos la coma final.
			listadoIdentificadoresTemas = listadoIdentificadoresTemas.substring(0, listadoIdentificadoresTemas.length() - 2);	
			
			// Lanzar la activity pasando como parámetro el listado.			
			Map<String, Serializable> parametros = new HashMap<String, Serializable>();	
			
			parametros.put("listadoIdentificadoresTemas", listadoIdentificadoresTemas);
			
			if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA)
			{
				parametros.put("seccion", ConstantesFijas.ORTOGRAFIA_SECCION_REALIZAR_EXAMEN);
			}else{
				parametros.put("seccion", ConstantesFijas.SECCION_SIMULAREXAMEN);
			}	
			
			parametros.put("modoTest", ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN);			
						
			ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
			
			Class classDestino;			
			
			// A stored setting picks either the exam class or the arcade class from the map given
			// to onCreate; a key absent from that map yields null.
			if (configuracionActivityAcciones.getContestarSimularExamenEnModoExamen())
			{
				classDestino = this.mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN);
			}
			else{
				classDestino = mapaClasesActivity.get(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE);
			}
			
			parametros.put("classDestino", classDestino);			
			parametros.put("parametrosApp", parametrosApp);
						
			// The loader activity receives the destination class inside parametros and does not
			// start from this screen directly.
			if(parametrosApp.isCargarVideoRecompensado()){
				cargarActivity(this, classDestinoAccedeVideoRecompensadoActivity, parametros, getString(R.string.CargandoPreguntas));
			}else {
				cargarActivity(this, classDestinoCargarInterstitialActivity, parametros, getString(R.string.CargandoPreguntas));			
			}			
			
			// Finishing removes this screen from the back stack once the loader has been started.
			this.finish();			
		}		
	}
}
