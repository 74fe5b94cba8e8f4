package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.testOpos.util.ConstantesFijas;

/**
 * Opens one of the two database files for the table named in the constructor. The files and their
 * tables are built by CargarBD on the first start; each caller closes the connection it gets.
 */
public class AccesoBD extends SQLiteOpenHelper {

	/**
	 * onUpgrade is empty, so raising this number would leave the tables as they are.
	 */
	private static final int VERSION_BD = 1;

	protected String nombreTabla;

	public AccesoBD(Context context, String nombreTabla) {
		// Tables opened without a file name live in the main database file.
		this(context, nombreTabla, ConstantesFijas.nombreBD);
	}

	public AccesoBD(Context context, String nombreTabla, String nombreBD) {
		// SQLiteOpenHelper opens the file only on the first getWritableDatabase.
		super(context, nombreBD, null, VERSION_BD);
		this.nombreTabla = nombreTabla;
	}

	@Override
	public void onCreate(SQLiteDatabase bd) {
		// Las tablas las crea CargarBD desde los scripts de res/raw.
	}

	@Override
	public void onUpgrade(SQLiteDatabase bd, int versionAnterior, int versionNueva) {
	}

	public SQLiteDatabase getConexionBD() {
		// Always writable; every caller closes the connection it receives.
		return getWritableDatabase();
	}

	public boolean existeTabla() {
		SQLiteDatabase bd = getConexionBD();
		// Counts tables with this exact name, passed as a bound parameter; true only when the
		// count is above 0.
		Cursor c = bd.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{nombreTabla});
		boolean existe = c.moveToFirst() && c.getInt(0) > 0;
		c.close();
		bd.close();
		return existe;
	}

	public boolean existeColumna(String columna) {
		boolean existe = false;
		SQLiteDatabase bd = getConexionBD();
		Cursor c = bd.rawQuery("PRAGMA table_info(" + nombreTabla + ")", null);
		while (c.moveToNext()) {
			// Names are compared ignoring case, as SQLite treats them.
			if (columna.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
				existe = true;
			}
		}
		c.close();
		bd.close();
		return existe;
	}

}
