/*
 * Splash activity that shows a loading picture at staged percentages, creates the local databases
 * on first run and opens the main activity once Mobile Ads initialisation reports completion. The
 * four-argument onCreate sets the layout, shows 33%, and runs cargarAplicacion on the UI thread;
 * onStart applies the link and language settings, shows 66% and starts MobileAds.initialize, whose
 * callback shows 100%, starts the destination and finishes. cargarImagenCargando depends on the
 * screen width and orientation that MyActivity records in super.onCreate, and on the views from
 * setContentView. actualizarAplicacion_old hands the same work to MyAsyncActualizarAplicacion
 * instead.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.util.CargarBD;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class MyCargandoActivity extends MyActivity {

    /**
     * Only these four values select a background in cargarImagenCargando; any other value keeps
     * the current background but still resizes the box.
     */
    public static int PORCENTAJE_AL_0 = 0;
    public static int PORCENTAJE_AL_33 = 33;
    public static int PORCENTAJE_AL_66 = 66;
    public static int PORCENTAJE_AL_100 = 100;

    private ProcesarDatosBDInterface procesarDatosBD;
    private Class claseDestinoPrincipalActivity;
    private String fechaActual;
    private ConfiguracionDAO configuracionDAO;
    /**
     * Set here as well as in MyActivity, whose onCreate stores the same object in its own field.
     */
    private ParametrosApp parametrosApp;


    public void onCreate(Bundle savedInstanceState, ProcesarDatosBDInterface procesarDatosBD, ParametrosApp parametrosApp, Class<?> claseDestinoPrincipalActivity) {
        // Just to ensure that AsyncTask is initialized on the main thread
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate(savedInstanceState, parametrosApp);

        setContentView(R.layout.activity_cargando);
        this.parametrosApp = parametrosApp;
        this.procesarDatosBD = procesarDatosBD;
        this.claseDestinoPrincipalActivity = claseDestinoPrincipalActivity;
        // Must come after super.onCreate, which fills anchoPantalla and the orientation, and after
        // setContentView, which provides the layouts it looks up.
        cargarImagenCargando(PORCENTAJE_AL_33);
        // Runs synchronously, so database creation finishes before onCreate returns.
        cargarAplicacion();

    }
    public void cargarAplicacion() {
        fechaActual = Utilidades.getFechaActual();
        configuracionDAO = new ConfiguracionDAO(this);

        //Inicializar la base de datos principal de la aplicación si es la primera vez que arranca la aplicación.
        CargarBD cargarBD = new CargarBD(this, procesarDatosBD, parametrosApp);
        cargarBD.createDataBase();
        // As in MyAsyncActualizarAplicacion, a newly created database stamps both the last-update
        // and installation dates with today.
        if (cargarBD.isBaseDatosCreada()) {
            //Se ha cargado las nuevas base de datos, ya se han actualizado desde la RAW
            configuracionDAO = new ConfiguracionDAO(this);
            configuracionDAO.setConfiguracion("ultimaFechactualizada", fechaActual);
            configuracionDAO.setConfiguracion("fechaInstalacionAplicacion", fechaActual);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Definición de configuraciones
        Utilidades.mostrarAppEnlaces(this);
        Utilidades.setEstablecerIdioma(this);

        cargarImagenCargando(PORCENTAJE_AL_66);
        // The main screen opens only once ad initialisation completes, so the splash screen stays
        // up until then. A listener added by a second onStart finds the splash already finishing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!isFinishing()) cargarPantallaPrincipal();

            }
        });
    }

    /**
     * Finishing the splash keeps it out of the back stack, so Back from the main screen does not
     * return here.
     */
    public void cargarPantallaPrincipal(){
        cargarImagenCargando(PORCENTAJE_AL_100);
        Intent intent = new Intent(this, claseDestinoPrincipalActivity );
        startActivity(intent);
        finish();

    }

    /**
     * Older path that does the loading in MyAsyncActualizarAplicacion.
     */
    public void actualizarAplicacion_old() {
        // Its onPostExecute opens the same destination and finishes this activity.
        MyAsyncActualizarAplicacion actualizarAplicacion = new MyAsyncActualizarAplicacion(this, procesarDatosBD, parametrosApp, claseDestinoPrincipalActivity);
        actualizarAplicacion.execute();
    }




    public void cargarImagenCargando(int porcentaje){
        LinearLayout layoutCargando= (LinearLayout) findViewById(R.id.linearLayoutCargando);
        if(porcentaje==PORCENTAJE_AL_0) {
            layoutCargando.setBackgroundResource(R.drawable.imagen_pantalla_cargando_al_0);
        } else if(porcentaje==PORCENTAJE_AL_33) {
            layoutCargando.setBackgroundResource(R.drawable.imagen_pantalla_cargando_al_33);
        } else if(porcentaje==PORCENTAJE_AL_66) {
            layoutCargando.setBackgroundResource(R.drawable.imagen_pantalla_cargando_al_66);
        } else if(porcentaje==PORCENTAJE_AL_100) {
            layoutCargando.setBackgroundResource(R.drawable.imagen_pantalla_cargando_al_100);
        }

        int ancho;
        // Worked numbers: portrait width 1080 gives ancho 540 and alto 270; landscape width 1920
        // gives ancho 640 and alto 320.
        if(isOrientationPortrait()){
            ancho = anchoPantalla/2;
        }else{
            ancho = anchoPantalla/3;
        }
        int alto = ancho/2;

        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)layoutCargando.getLayoutParams();
        params.width = ancho;
        params.height = alto;
        layoutCargando.setLayoutParams(params);
        layoutCargando.requestLayout();

        LinearLayout linearLayoutPantallaCargando = (LinearLayout)findViewById(R.id.linearLayoutPantallaCargando);
        if(isOrientationPortrait()){
            // Bottom padding lifts the box; with the numbers above it is 540 pixels in portrait
            // and 160 in landscape.
            linearLayoutPantallaCargando.setPadding(0,0,0,alto*2);
        }else{
            linearLayoutPantallaCargando.setPadding(0,0,0,alto/2);
        }

        // Each of the 33, 66 and 100 calls redraws the text, so the earlier views are removed
        // first to avoid stacking.
        layoutCargando.removeAllViews();

        // The cargando text is redrawn inside the cleared box, using the width just assigned to
        // it.
        UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(this, Arrays.asList(getString(R.string.cargando)),params.width, false, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO);
        utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(layoutCargando, getString(R.string.cargando), null);


    }

    public Activity getActivity() {
        return this;
    }

}
