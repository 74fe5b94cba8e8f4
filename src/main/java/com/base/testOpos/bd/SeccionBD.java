/*
 * Gives the table and column names for the sections table. It also rewrites section names in a
 * batch, keyed by section id, through the connection from AccesoBD.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Seccion;

import java.util.List;

public class SeccionBD extends AccesoBD {

    public static final String TABLENAME = "secciones";
    public static final String IDSECCION = "idSeccion";
    public static final String SECCION = "seccion";
    public static final String IDBLOQUE = "idBloque";

    public SeccionBD(Context context) {
        super(context, TABLENAME);

    }

    public SeccionBD(Context miContexto, String nombreBD){
        super(miContexto, TABLENAME, nombreBD);

    }

    public void actualizarValores(List<Seccion> listaSecciones){

        SQLiteDatabase miBBDD = getConexionBD();

        for (Seccion seccion : listaSecciones){
            // Runs one UPDATE per section; the name is passed as a bind argument and the id is
            // joined into the SQL. The connection closes after the loop.
            miBBDD.execSQL("UPDATE "+ TABLENAME + " set " + SECCION + "=?  WHERE " + IDSECCION + "=" + seccion.getIdSeccion(), new Object[]{seccion.getSeccion()});
        }
        miBBDD.close();
    }

}
