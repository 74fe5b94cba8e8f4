package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.util.ConstantesFijas;

/**
 * Gives access to the "ejercicios" table (the exercises of the spelling apps) of the questions
 * database.
 */
public class EjercicioBD extends AccesoBD {

    public static final String TABLENAME = "ejercicios";
    public static final String ESTADO = "estado";

    public EjercicioBD(Context context) {
        super(context, TABLENAME, ConstantesFijas.nombreBDpreguntas);

    }

    /**
     * Sets estado to 0 on every exercise in one statement and closes the connection before
     * returning.
     */
    public void reiniciarEstados(){
        SQLiteDatabase miBBDD = getConexionBD();
        miBBDD.execSQL("UPDATE " + TABLENAME + " set " + ESTADO + "=0");
        miBBDD.close();
    }

}
