package com.base.testOpos.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.activity.ProcesarDatosBDInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Builds the two database files on the first start from the SQL scripts the app ships in
 * res/raw: lines starting with "--" are comments and each statement ends with ";" at the end of a
 * line. A file that already holds its tables is kept as it is.
 */
public class CargarBD {

	private Activity activity;
	private ProcesarDatosBDInterface procesarDatosBD;
	private boolean baseDatosCreada;

	/**
	 * parametrosApp is not kept.
	 */
	public CargarBD(Activity activity, ProcesarDatosBDInterface procesarDatosBD, ParametrosApp parametrosApp) {
		this.activity = activity;
		this.procesarDatosBD = procesarDatosBD;
	}

	public void createDataBase() {
		// Reset so the flag tells only about this call: true when either file was built now.
		baseDatosCreada = false;
		crearBaseDatos(ConstantesFijas.nombreBD);
		crearBaseDatos(ConstantesFijas.nombreBDpreguntas);
	}

	/**
	 * True only when this call of createDataBase built the databases.
	 */
	public boolean isBaseDatosCreada() {
		return baseDatosCreada;
	}

	private void crearBaseDatos(String nombreBD) {
		SQLiteDatabase bd = activity.openOrCreateDatabase(nombreBD, Context.MODE_PRIVATE, null);
		try {
			if (!tieneTablas(bd)) {
				ejecutarScript(bd, procesarDatosBD.getRecursoRawBD(nombreBD));
				// Set only after the whole script ran without throwing.
				baseDatosCreada = true;
			}
		} finally {
			// Closed even when the script fails.
			bd.close();
		}
	}

	private boolean tieneTablas(SQLiteDatabase bd) {
		// android_metadata and sqlite_sequence are made by the platform and SQLite themselves, so
		// a file holding only them still counts as empty.
		Cursor c = bd.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
		boolean tiene = c.moveToFirst() && c.getInt(0) > 0;
		c.close();
		return tiene;
	}

	private void ejecutarScript(SQLiteDatabase bd, int idRecursoRaw) {
		bd.beginTransaction();
		try {
			BufferedReader lector = new BufferedReader(new InputStreamReader(
					activity.getResources().openRawResource(idRecursoRaw), StandardCharsets.UTF_8));
			StringBuilder sentencia = new StringBuilder();
			String linea;
			while ((linea = lector.readLine()) != null) {
				// Only whole-line comments are skipped; a "--" after code stays in the statement.
				if (linea.trim().isEmpty() || linea.trim().startsWith("--")) {
					continue;
				}
				sentencia.append(linea).append('\n');
				// A statement runs only when a line ends with ";"; several statements on one line
				// run as one, and text after the last ";" never runs.
				if (linea.trim().endsWith(";")) {
					bd.execSQL(sentencia.toString());
					sentencia.setLength(0);
				}
			}
			lector.close();
			// Without this, endTransaction rolls the whole script back, so a failed file keeps no
			// tables and is built again on the next start.
			bd.setTransactionSuccessful();
		} catch (IOException e) {
			throw new IllegalStateException("No se puede leer el script de la base de datos", e);
		} finally {
			bd.endTransaction();
		}
	}
}
