package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

/**
 * Gives access to a topics table ("Temas", or another with the same columns) of the questions
 * database.
 */
public class TemaBD extends AccesoBD {

	public static final String TABLENAME = "Temas";

	public TemaBD(Context context, ParametrosApp parametrosApp) {
		this(context, TABLENAME, parametrosApp);
	}

	public TemaBD(Context context, String nombreTabla, ParametrosApp parametrosApp) {
		// Every topics table is opened in the questions database, whatever nombreTabla is.
		super(context, nombreTabla, ConstantesFijas.nombreBDpreguntas);
	}

	public void reiniciarEstados() {
		SQLiteDatabase bd = getConexionBD();
		// Uses nombreTabla, so it resets the table given to the constructor, not always Temas.
		bd.execSQL("UPDATE " + nombreTabla + " SET estado=0");
		bd.close();
	}
}
