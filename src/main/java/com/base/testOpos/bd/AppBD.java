/*
 * Writes the apps table in the default database file through AccesoBD: borrarDatosTabla removes
 * every row and addApp inserts one row per App, each call opening and closing its own connection.
 * AppDAO reads the same rows back through the column constants here, so a renamed constant must
 * still match the table that CargarBD builds.
 */
package com.base.testOpos.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.App;

import java.util.List;

/**
 * Gives access to the "apps" table: this app and the other apps it shows.
 */
public class AppBD extends AccesoBD {

    public static final String TABLENAME = "apps";
    public static final String IDAPP = "idApp";
    public static final String NOMBRE = "nombre";
    public static final String RUTAVERSIONPAGO = "rutaVersionPago";
    public static final String BOTTONCOLOR = "bottonColor";
    public static final String ORDEN = "orden";
    public static final String ICONO = "icono";
    public static final String NUMGRUPO = "numGrupo";

    public AppBD(Context context) {
        super(context, TABLENAME);

    }

    public void borrarDatosTabla(){
        SQLiteDatabase miBBDD = getConexionBD();
        miBBDD.delete(TABLENAME, null, null);
        miBBDD.close();
    }

    /**
     * Calling borrarDatosTabla first replaces the list; called alone, this adds to the rows
     * already there. An empty list opens and closes the connection and writes nothing.
     */
    public void addApp(List<App> listaApps){
        SQLiteDatabase miBBDD = getConexionBD();
        for (App app : listaApps){
            ContentValues valores = new ContentValues();
            valores.put(IDAPP, app.getIdApp());
            valores.put(NOMBRE, app.getNombre());
            valores.put(RUTAVERSIONPAGO, app.getRutaVersionPago());
            valores.put(BOTTONCOLOR, app.getBottonColor());
            valores.put(ORDEN, app.getOrden());
            valores.put(ICONO, app.getNombreIcono());
            valores.put(NUMGRUPO, app.getNumGrupo());
            miBBDD.insert(TABLENAME, null, valores);
        }
        miBBDD.close();
    }

}
