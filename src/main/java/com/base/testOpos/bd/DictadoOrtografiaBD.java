/*
 * Subclass of AccesoBD bound to the dictation table of the questions database. Its single
 * operation puts the estado column of every dictation back to 0 in one statement and then closes
 * the connection.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.util.ConstantesFijas;

/**
 * Gives access to the "dictadosOrtografia" table of the questions database.
 */
public class DictadoOrtografiaBD extends AccesoBD {

    public static final String TABLENAME = "dictadosOrtografia";
    public static final String IDDICTADO = "idDictado";
    public static final String DICTADO = "dictado";
    public static final String ESTADO = "estado";

    public DictadoOrtografiaBD(Context context) {
        super(context, TABLENAME, ConstantesFijas.nombreBDpreguntas);

    }

    /**
     * No WHERE clause, so all dictations are reset together.
     */
    public void reiniciarEstados(){
        SQLiteDatabase miBBDD = getConexionBD();
        miBBDD.execSQL("UPDATE " + TABLENAME + " set " + ESTADO + "=0");
        miBBDD.close();
    }

}
