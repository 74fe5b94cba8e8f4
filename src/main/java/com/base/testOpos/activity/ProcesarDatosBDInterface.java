package com.base.testOpos.activity;

/**
 * Implemented by the app: hands CargarBD the data each database file is built from.
 */
public interface ProcesarDatosBDInterface {

	/**
	 * The raw resource id of the SQL script that builds the database file nombreBD.
	 */
	int getRecursoRawBD(String nombreBD);
}
