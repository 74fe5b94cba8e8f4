/*
 * Lists past exams, fetches one by id, and sets or resets their estado column in the questions
 * database. All reads share one query that adds a computed question count per exam.
 * getListExamenes then maps each row to an ExamenReal and closes the cursor and connection before
 * returning.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.util.ConstantesFijas;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the past official exams (table ExamenesReales of the questions database).
 * An exam's questions are the rows of Preguntas whose examenReal column holds its id.
 */
public class ExamenRealDAO {

	public static final String TABLENAME = "ExamenesReales";

	/**
	 * The correlated subquery counts questions per exam, so an exam with no questions still
	 * appears, with numeroPreguntas 0. The string ends with a space because callers append a WHERE
	 * or ORDER BY clause directly.
	 */
	private static final String CONSULTA_EXAMENES = "SELECT e.*, (SELECT count(*) FROM " + PreguntaDAO.TABLENAME
			+ " p WHERE p.examenReal=e.idExamen) AS numeroPreguntas FROM " + TABLENAME + " e ";

	private AccesoBD examenRealBD;

	public ExamenRealDAO(Context ctx) {
		examenRealBD = new AccesoBD(ctx, TABLENAME, ConstantesFijas.nombreBDpreguntas);
	}

	public List<ExamenReal> getExamenesReales() {
		// Parameters are null because this query has no placeholders.
		return getListExamenes(CONSULTA_EXAMENES + "ORDER BY e.idExamen", null);
	}

	/**
	 * An empty ExamenReal when there is no exam with that id.
	 */
	public ExamenReal getExamenReal(int idExamen) {
		List<ExamenReal> examenes = getListExamenes(CONSULTA_EXAMENES + "WHERE e.idExamen=?", new String[]{String.valueOf(idExamen)});
		return examenes.isEmpty() ? new ExamenReal() : examenes.get(0);
	}

	public void actualizarEstado(ExamenReal examenReal, int nuevoEstado) {
		SQLiteDatabase bd = examenRealBD.getConexionBD();
		bd.execSQL("UPDATE " + TABLENAME + " SET estado=? WHERE idExamen=?", new Object[]{nuevoEstado, examenReal.getIdExamen()});
		bd.close();
	}

	public boolean existeTabla() {
		return examenRealBD.existeTabla();
	}

	/**
	 * Sets every exam back to state 0 in a single statement.
	 */
	public void reiniciarEstados() {
		SQLiteDatabase bd = examenRealBD.getConexionBD();
		bd.execSQL("UPDATE " + TABLENAME + " SET estado=0");
		bd.close();
	}

	/**
	 * Columns are read by name, so the query must return idExamen, examenReal, estado and
	 * numeroPreguntas. e.* supplies the first three and the subquery alias supplies the last.
	 */
	private List<ExamenReal> getListExamenes(String consulta, String[] parametros) {
		List<ExamenReal> lista = new ArrayList<ExamenReal>();
		SQLiteDatabase bd = examenRealBD.getConexionBD();
		Cursor c = bd.rawQuery(consulta, parametros);
		while (c.moveToNext()) {
			ExamenReal examenReal = new ExamenReal();
			examenReal.setIdExamen(c.getInt(c.getColumnIndex("idExamen")));
			examenReal.setExamenReal(c.getString(c.getColumnIndex("examenReal")));
			examenReal.setEstado(c.getInt(c.getColumnIndex("estado")));
			examenReal.setNumeroPreguntas(c.getInt(c.getColumnIndex("numeroPreguntas")));
			lista.add(examenReal);
		}
		c.close();
		bd.close();
		return lista;
	}
}
