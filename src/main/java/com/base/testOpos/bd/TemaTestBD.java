package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.util.ConstantesFijas;

/**
 * Gives access to a topic-tests table ("TemaTest", or another with the same columns) of the
 * questions database.
 */
public class TemaTestBD extends AccesoBD {

	public static final String TABLENAME = "TemaTest";

	public TemaTestBD(Context context) {
		this(context, TABLENAME);
	}

	/**
	 * Any table named here is opened in the questions database.
	 */
	public TemaTestBD(Context context, String nombreTabla) {
		super(context, nombreTabla, ConstantesFijas.nombreBDpreguntas);
	}

	public void reiniciarEstados() {
		SQLiteDatabase bd = getConexionBD();
		// Resets every topic test of nombreTabla at once.
		bd.execSQL("UPDATE " + nombreTabla + " SET estado=0");
		bd.close();
	}
}
