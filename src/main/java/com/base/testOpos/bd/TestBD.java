package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

/**
 * Gives access to the "Test" table (general tests) of the questions database.
 */
public class TestBD extends AccesoBD {

	public static final String TABLENAME = "Test";

	public TestBD(Context context, ParametrosApp parametrosApp) {
		super(context, TABLENAME, ConstantesFijas.nombreBDpreguntas);
	}

	public void reiniciarEstados() {
		SQLiteDatabase bd = getConexionBD();
		// This resets every row, of every test type, to estado 0.
		bd.execSQL("UPDATE " + TABLENAME + " SET estado=0");
		bd.close();
	}
}
