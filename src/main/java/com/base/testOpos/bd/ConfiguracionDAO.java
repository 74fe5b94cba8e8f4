package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Configuracion;

/**
 * Reads and writes the "configuracion" table (clave, valor) of the main database.
 */
public class ConfiguracionDAO {

	public static final String TABLENAME = "configuracion";

	private AccesoBD configuracionBD;

	public ConfiguracionDAO(Context ctx) {
		configuracionBD = new AccesoBD(ctx, TABLENAME);
	}

	/**
	 * Never null: a key that is not stored (or a database not built yet) gives a Configuracion
	 * whose valor is null.
	 */
	public Configuracion getConfiguracion(String clave) {
		String valor = null;
		// Checked first so that a call before the table exists gives a null valor instead of a
		// failed query.
		if (configuracionBD.existeTabla()) {
			SQLiteDatabase bd = configuracionBD.getConexionBD();
			Cursor c = bd.rawQuery("SELECT valor FROM " + TABLENAME + " WHERE clave=?", new String[]{clave});
			if (c.moveToFirst()) {
				valor = c.getString(0);
			}
			c.close();
			bd.close();
		}
		return new Configuracion(clave, valor);
	}

	/**
	 * Inserts the key, or replaces its value when it is already stored.
	 */
	public void setConfiguracion(String clave, String valor) {
		SQLiteDatabase bd = configuracionBD.getConexionBD();
		// OR REPLACE only replaces when clave is UNIQUE or the primary key; without that, each
		// call adds another row. Unlike getConfiguracion, this does not check existeTabla.
		bd.execSQL("INSERT OR REPLACE INTO " + TABLENAME + " (clave, valor) VALUES (?, ?)", new Object[]{clave, valor});
		bd.close();
	}

	/**
	 * Same as setConfiguracion: an existing key is overwritten, not kept.
	 */
	public void addConfiguracion(String clave, String valor) {
		setConfiguracion(clave, valor);
	}
}
