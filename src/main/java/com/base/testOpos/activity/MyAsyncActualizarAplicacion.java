/*
 * Background task that prepares the local databases and, when the daily update is due, fetches the
 * app list and configuration values from a server before opening classDestino. onPreExecute
 * decides on the UI thread whether the update runs, comparing the stored "ultimaFechactualizada"
 * with today's date unless parametrosApp forces it, and only in that case creates the lists and
 * AppBD. doInBackground creates the databases through CargarBD, has getApps and getConfiguraciones
 * fill listApps and listConfiguraciones, writes them with actualizarApps and
 * actualizarConfiguraciones, and stamps today's date. Network and JSON errors are swallowed, so
 * the task always reaches onPostExecute.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.base.testOpos.bd.AppBD;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.persistence.Configuracion;
import com.base.testOpos.util.CargarBD;
import com.base.testOpos.util.Httppostaux;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the databases, and the daily update when due, off the UI thread, then opens classDestino
 * and finishes the calling activity.
 */
public class MyAsyncActualizarAplicacion  extends AsyncTask<String, String, String> {

    private ProcesarDatosBDInterface procesarDatosBD;
    private Class classDestino;
    /**
     * Compared with the stored date as plain text, so both must come from
     * Utilidades.getFechaActual in the same format.
     */
    private String fechaActual;
    private String fechaGuardada;
    private ParametrosApp parametrosApp;
    /**
     * Copied from parametrosApp in the constructor, so later changes to those parameters do not
     * affect a task already built.
     */
    private boolean actualizarApps;
    private boolean actualizarConfiguraciones;
    private List<App> listApps;
    private List<Configuracion> listConfiguraciones;
    private ConfiguracionDAO configuracionDAO;
    private AppDAO appDAO;
    private Httppostaux post;
    private AppBD appBD;
    private Activity activity;
    /**
     * Set in onPreExecute and only ever lowered afterwards, never raised, so whenever it is true
     * the lists and appBD it needs exist.
     */
    private boolean actualizacionDiaria;

    public MyAsyncActualizarAplicacion(Activity activity, ProcesarDatosBDInterface procesarDatosBD, ParametrosApp parametrosApp, Class<?> classDestino) {
        this.activity=activity;
        this.parametrosApp = parametrosApp;
        this.classDestino = classDestino;
        this.actualizarApps = parametrosApp.isActualizarApps();
        this.actualizarConfiguraciones = parametrosApp.isActualizarConfiguraciones();
        this.post = new Httppostaux();
        this.procesarDatosBD = procesarDatosBD;
    }

    protected void onPreExecute() {
        fechaActual = Utilidades.getFechaActual();
        configuracionDAO = new ConfiguracionDAO(activity);
        if (parametrosApp.isForzarActualizacionDiaria()) {
            actualizacionDiaria = true;
        } else {
            // Prefixing with "" turns a null stored value into the text "null", which never equals
            // today's date, so the update runs.
            fechaGuardada = "" + configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor();
            if (fechaGuardada.equals(fechaActual)) {
                actualizacionDiaria = false;
            } else {
                actualizacionDiaria = true;
            }
        }
        // The lists and appBD are created only here, and doInBackground reads them only while this
        // flag stays true.
        if (actualizacionDiaria) {
            listApps = new ArrayList<App>();
            listConfiguraciones = new ArrayList<Configuracion>();
            appBD = new AppBD(activity);
        }
    }

    protected String doInBackground(String... arg0) {
        //Cargar todas las bases de datos
        CargarBD cargarBD = new CargarBD(activity, procesarDatosBD, parametrosApp);
        cargarBD.createDataBase();
        // A freshly created database already holds the bundled data, so the day's download is
        // skipped unless forced; e.g. on first install both dates are stamped with today and no
        // request is sent.
        if (cargarBD.isBaseDatosCreada()) {
            //Se ha cargado las nuevas base de datos, ya se han actualizado desde la RAW
            if (!parametrosApp.isForzarActualizacionDiaria()) {
                actualizacionDiaria = false;
            }
            configuracionDAO = new ConfiguracionDAO(activity);
            configuracionDAO.setConfiguracion("ultimaFechactualizada", fechaActual);
            configuracionDAO.setConfiguracion("fechaInstalacionAplicacion", fechaActual);
        }
        // The daily update: apps are replaced only when some came back, so a failed download
        // keeps the stored ones.
        if (actualizacionDiaria) {
            if (actualizarApps) {
                getApps();
                if (!listApps.isEmpty()) actualizarApps();
            }
            if (actualizarConfiguraciones) {
                getConfiguraciones();
                // Called even after a failed download; the list is then empty and the loop writes
                // nothing, leaving stored values unchanged.
                actualizarConfiguraciones();
            }
            // Stamped even when the downloads failed, because getApps and getConfiguraciones
            // swallow their errors, so the next attempt waits until the date changes.
            configuracionDAO.setConfiguracion("ultimaFechactualizada", fechaActual);
        }
        //Definición de configuraciones
        Utilidades.mostrarAppEnlaces(activity);
        Utilidades.setEstablecerIdioma(activity);

        // The result is unused; onPostExecute only opens the next screen.
        return "";
    }

    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground, whether or not the update ran or succeeded.
        Intent intent = new Intent(activity,classDestino);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Carga las Apps desde Internet
     */
    protected void getApps() {
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            String data=null;
            appDAO = new AppDAO(activity);
            //Rellenar valores de los parametros
            data = "numApps=" + appDAO.getNumeroApp() + "&play_store=" + parametrosApp.getPlayStoreSubido() + "&siglas_app=" + parametrosApp.getSiglasAPPPro() ;

            // Defined URL  where to send data
            URL url = new URL("https://www.server.example/Apps/getListAppsYenlaces.php");

            // Send POST data request

            URLConnection conn = url.openConnection();
            // Enabling output turns the request into a POST carrying the body written below.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            // The body is flushed and closed before getInputStream, which sends the request and
            // waits for the reply.
            wr.close();

            // Get the server response

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while((line = reader.readLine()) != null)
            {
                // Append server response in string
                sb.append(line + "\n");
            }

            // The reply must be a JSON array; each element needs every key read below, and a
            // missing key throws JSONException, which ends the loop while apps parsed before that
            // element stay in listApps.
            JSONArray json = new JSONArray(sb.toString());
            App app;
            for(int cont=0;cont<json.length();cont++){
                JSONObject object=json.getJSONObject(cont);
                app = new App();
                app.setIdApp(object.getInt("idApp"));
                app.setNombre(object.getString("nombre"));
                app.setRutaVersionPago(object.getString("rutaVersionPago"));
                app.setBottonColor(object.getString("bottonColor"));
                app.setOrden(object.getInt("orden"));
                app.setNombreIcono(""+object.getString("icono"));
                listApps.add(app);
            }

        } catch(IOException ex) {
        } catch (JSONException e) {
        } finally
        {
            try
            {

                // If the connection failed before reader was assigned, close throws on null and
                // the empty catch absorbs it.
                reader.close();
            }

            catch(Exception ex) {}
        }
    }

    /**
     * Metodo para actualizar las Apps
     */
    protected void actualizarApps() {
        //1. Borrado datos de la tabla AppBD
        appBD.borrarDatosTabla();
        //2. Alta de todas las apps
        appBD.addApp(listApps);
    }


    /**
     * Posts the app siglas and collects the listed keys from each element of the returned array;
     * with two elements a key appears twice in the list and, since they are written in order, the
     * second value is the one that stays stored.
     */
    protected void getConfiguraciones() {
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            String data=null;
            appDAO = new AppDAO(activity);
            //Rellenar valores de los parametros
            data = "siglasAPPPro=" + parametrosApp.getSiglasAPPPro();

            // Defined URL  where to send data
            URL url = new URL("https://www.server.example/Apps/getConfiguracionesPubli.php");

            // Send POST data request

            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            // Get the server response

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while((line = reader.readLine()) != null)
            {
                // Append server response in string
                sb.append(line + "\n");
            }

            JSONArray json = new JSONArray(sb.toString());
            for(int cont=0;cont<json.length();cont++){
                JSONObject object=json.getJSONObject(cont);
                // A key absent from an element is logged and skipped, so other keys of the same
                // element are still read.
                getConfiguracionDeRed(object,"tipo_publicidad");
                getConfiguracionDeRed(object,"milisegundos_espera_carga_frame");
                getConfiguracionDeRed(object,"admob_banner");
                getConfiguracionDeRed(object,"admob_banner_principal");
                getConfiguracionDeRed(object,"admob_inter");
                getConfiguracionDeRed(object,"admob_inter_pregunta");
                getConfiguracionDeRed(object,"admob_inter_simularExamenListado");
                getConfiguracionDeRed(object,"mostrar_mensaje_publicidad");
                getConfiguracionDeRed(object,"publicidad_filtrar_por_location");
                getConfiguracionDeRed(object,"designed_for_families");
            }



        } catch(IOException ex) {
        } catch (JSONException e) {
        } finally
        {
            try
            {

                reader.close();
            }

            catch(Exception ex) {}
        }
    }

    /**
     * Metodo para leer la configuracion pasada
     * @param object
     * @param tipoConfiguracion
     */
    protected void getConfiguracionDeRed(JSONObject object, String tipoConfiguracion) {
        try {
            // Values are trimmed and blank ones skipped, so an empty server value keeps the stored
            // setting; e.g. " 500 " is stored as "500".
            if(!object.getString(tipoConfiguracion).trim().equals("")) {
                listConfiguraciones.add(new Configuracion(tipoConfiguracion, object.getString(tipoConfiguracion).trim()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Metodo para actualizar la configuracion
     */
    protected void actualizarConfiguraciones() {
        configuracionDAO = new ConfiguracionDAO(activity);
        for(int cont=0;cont<listConfiguraciones.size();cont++){
            // Each pair is written in list order through setConfiguracion.
            configuracionDAO.setConfiguracion(listConfiguraciones.get(cont).getClave(),listConfiguraciones.get(cont).getValor());
        }
    }
}
