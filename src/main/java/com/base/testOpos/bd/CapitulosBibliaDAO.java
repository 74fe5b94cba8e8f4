/*
 * Keeps a per-chapter estado column in the questions database. It can reset every chapter to 0,
 * set one chapter's state by idCapitulo, or count how many of a book's chapters are not yet at 2.
 * Each method gets its own SQLiteDatabase from the shared AccesoBD and closes it before returning,
 * so no connection is carried between calls.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;

/**
 * The chapters of the Bible books ("capitulosBiblia" in the questions database) and their states.
 */
public class CapitulosBibliaDAO {

	public static final String TABLENAME = "capitulosBiblia";

	private AccesoBD capitulosBD;

	public CapitulosBibliaDAO(Context ctx) {

		capitulosBD = new AccesoBD(ctx, TABLENAME, ConstantesFijas.nombreBDpreguntas);
	}

	public boolean existeTabla() {
		return capitulosBD.existeTabla();
	}

	/**
	 * No WHERE clause, so this clears the state of every chapter of every book, not only one
	 * topic's chapters.
	 */
	public void reiniciarEstados() {
		SQLiteDatabase bd = capitulosBD.getConexionBD();
		bd.execSQL("UPDATE " + TABLENAME + " set estado=0");
		bd.close();
	}

	/**
	 * Only the chapter's id is read. An id with no row updates nothing and raises no error.
	 */
	public void actualizarEstado(CapituloBiblia capitulo, int nuevoEstado) {
		SQLiteDatabase bd = capitulosBD.getConexionBD();
		bd.execSQL("UPDATE " + TABLENAME + " set estado=? WHERE idCapitulo=?",
				new Object[]{nuevoEstado, capitulo.getIdCapitulo()});
		bd.close();
	}

	/**
	 * True when every chapter of the topic (book) is done (state 2).
	 */
	public boolean isTodosLosCapitulosCompletados(Tema tema) {
		SQLiteDatabase bd = capitulosBD.getConexionBD();
		Cursor c = bd.rawQuery("select count(*) from " + TABLENAME + " WHERE idTema=? AND estado<>2",
				new String[]{String.valueOf(tema.getIdTema())});
		// count(*) returns one row. A topic with no chapter rows therefore counts 0 and is also
		// reported as complete.
		int pendientes = 0;
		if (c.moveToFirst()) {
			pendientes = c.getInt(0);
		}
		c.close();
		bd.close();
		return pendientes == 0;
	}

}
