/*
 * Lets the user choose how to take the selected test: question-and-answer mode or exam simulation.
 * onCreate reads the test, topic, real exam and section from the intent extras. Each mode button
 * sets modoTest and calls onClickRealizarTest, which forwards all of these plus the mode to either
 * the question activity or the exam-simulation list activity.
 */
package com.base.testOpos.activity;

import android.os.Bundle;
import android.view.View;

import com.base.testOpos.R;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MyEligeModoActivity extends MyActivity {

	private Test testSeleccionado;

	private Tema temaSeleccionado;

	private ExamenReal examenReal;

	/**
	 * Copied from the intent unchanged; like the other extras, it may be absent and then stays
	 * null.
	 */
	private Integer seccion;

	/**
	 * Set only by the two mode handlers, so onClickRealizarTest relies on one of them having run
	 * first.
	 */
	private Integer modoTest;
	
	private Class<?> classDestinoPreguntaActivity;
	private Class<?> classDestinoSimularExamenListadoActivity;
	
	private FrameExt frameExt;
	
	private ParametrosApp parametrosApp;

	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoPreguntaActivity, Class<?> classDestinoSimularExamenListadoActivity) {

        // The banner is loaded in onStart, after this onCreate has created frameExt.
        super.onCreate(savedInstanceState, parametrosApp);
        setContentView(R.layout.activity_elige_modo);

		frameExt = new FrameExt(this);
	    
        this.classDestinoPreguntaActivity = classDestinoPreguntaActivity;
        this.classDestinoSimularExamenListadoActivity = classDestinoSimularExamenListadoActivity;
        this.parametrosApp = parametrosApp;

        examenReal = (ExamenReal) getIntent().getSerializableExtra("examenReal");
        testSeleccionado = (Test) getIntent().getSerializableExtra("testSeleccionado");
        temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");
        seccion = (Integer) getIntent().getSerializableExtra("seccion");
	}

	@Override
	protected void onStart() {
	 super.onStart();
	 
		if(parametrosApp.isCargarBannerEligeModo()){
			frameExt.cargarFrame(); 
		} else {
			pararCargando();
		}

	}

	public void onClickModoPreguntaRespuesta(View botton) {
        modoTest = ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE;
		
		onClickRealizarTest();

	}
	
	public void onClickModoExamen(View botton) {
        modoTest = ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN;
		
		onClickRealizarTest();

	}

	public void onClickRealizarTest() {

		// Every extra is passed on even when it is null, so the next activity receives the same
		// keys it would read here.
		Map<String, Serializable> objectClave = new HashMap<String, Serializable>();
        objectClave.put("testSeleccionado", testSeleccionado);
        objectClave.put("temaSeleccionado", temaSeleccionado);
        objectClave.put("examenReal", examenReal);
        objectClave.put("seccion", this.seccion);
        objectClave.put("modoTest", this.modoTest);

		// 11: modo pregunta/respuesta; cualquier otro: simular examen
		if(modoTest == ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE){
			cargarActivity(this, classDestinoPreguntaActivity, objectClave, getString(R.string.cargandoTest));
		}else{
			cargarActivity(this, classDestinoSimularExamenListadoActivity, objectClave, getString(R.string.cargandoTest));
		}
		
	}
	
}
