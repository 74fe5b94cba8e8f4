package com.base.testOpos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

/**
 * Forwards the incoming intent, with the loaded questions added, to the class named in the
 * "classDestino" extra, then finishes.
 */
public class MyCargarInterstitialActivity extends MyActivity {

    private Intent intent;
    private CargarDatos cargarDatos;
    private Class classDestino;

    public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
        //Ponemos la aplicación en modo pantalla completa
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState, parametrosApp);
        setContentView(R.layout.activity_cargar_interstitial);

        cargarDatos=new CargarDatos(this, parametrosApp);

        //Iniciamos el Intent de la Clase MyCargarInterstitialActivity
        intent= getIntent();
        // The caller must put a Class under "classDestino", otherwise setClass gets null.
        classDestino = (Class) getIntent().getSerializableExtra("classDestino");
        intent.setClass(this,classDestino);

        cargarDatos.cargarDatos();

        // A null question list leads to one retry only; after that, null is passed on as the
        // extra.
        if(cargarDatos.getListaPreguntas()==null){
            cargarDatos.cargarDatos();
        }

        // getExtras is non-null here because the intent carries at least "classDestino".
        Bundle bundle = intent.getExtras();
        bundle.putSerializable("listaPreguntas",cargarDatos.getListaPreguntas()) ;
        bundle.putSerializable("examen", cargarDatos.getExamen());
        bundle.putSerializable("supuestoMemoria", cargarDatos.getSupuestoMemoria());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cargarDatos.cargarDatos();
    }


    /**
     * Devuelve true si el usuario ha clickeado algún anuncio publicitario hoy
     * @param context
     * @return
     */
    public static boolean elUsuarioHaClickeadoEnUnIntersticial(Context context){
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(context);
        // A missing value becomes the string "null", which counts as not clicked today.
        String ultimaFechaClickIntersticial = ""+configuracionDAO.getConfiguracion("ultimaFechaClickIntersticial").getValor();
        if (ultimaFechaClickIntersticial.equals(Utilidades.getFechaActual())){
            return true;
        }else{
            return false;
        }
    }

    public void setclickEnIntersticial(){
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(this);
        configuracionDAO.setConfiguracion("ultimaFechaClickIntersticial", Utilidades.getFechaActual());
    }

    /**
     * Metodo para avisar al usuario de publicidad haciendo uso de uno de los trucos disponibles.
     * Se mostrará si:
     *  Todavía no lo ha clickeado hoy
     *  Hoy es distinto al dia de instalación a la aplicación
     *  Está activado el mensaje de publicidad en la configuración
     * @param context
     * @return
     */
    public static boolean mostrarTextoTrucoIntersticialPublicitario(Context context){
        // All three must hold: no click today, not the install day, and the publicity message
        // enabled.
        if(!elUsuarioHaClickeadoEnUnIntersticial(context)&&
                !Utilidades.isHoySeHaInstaladoLaAplicacion(context)&&
                (new ConfiguracionActivityAcciones(context)).isMostrarMensajePublicidad()
                ){
            return true;
        }else{

            return false;
        }
    }
}
