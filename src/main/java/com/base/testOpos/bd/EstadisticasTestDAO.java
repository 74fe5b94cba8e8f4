package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The saved results of the general tests (table Test_Estadisticas of the main database), one row
 * per finished test keyed by its idRelacion. The topic-test and real-exam results keep the same
 * columns in their own tables.
 */
public class EstadisticasTestDAO {

	public static final String TABLENAME = "Test_Estadisticas";

	protected AccesoBD estadisticasBD;
	protected String tabla;

	public EstadisticasTestDAO(Context ctx) {
		this(ctx, TABLENAME);
	}

	/**
	 * Subclasses pass their own table, which must have every column that getListEstadisticas
	 * reads.
	 */
	protected EstadisticasTestDAO(Context ctx, String tabla) {
		this.estadisticasBD = new AccesoBD(ctx, tabla);
		this.tabla = tabla;
	}

	public boolean existeTabla() {
		return estadisticasBD.existeTabla();
	}

	public void nuevaEstadistica(Test test, Examen examen) {
		grabarEstadistica(test.getIdRelacion(), examen);
	}

	/**
	 * Saves the date, hits, misses, blanks, nota (over 100) and failed ids of a finished exam.
	 */
	protected void grabarEstadistica(int idRelacion, Examen examen) {
		SQLiteDatabase bd = estadisticasBD.getConexionBD();
		// fecha is text in the device locale and does not sort by time, so newest and tie-breaks
		// use id instead.
		bd.execSQL("INSERT INTO " + tabla + " (idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?)",
				new Object[]{idRelacion, new SimpleDateFormat("d/M/yyyy HH:mm", Locale.getDefault()).format(new Date()),
						examen.getPreguntasAcertadas(), examen.getPreguntasFalladas(), examen.getPreguntasEnBlanco(),
						examen.getNotaSobreCien(), examen.getIdsPreguntasFalladas()});
		bd.close();
	}

	/**
	 * The test's results, newest first; empty when there are none.
	 */
	public List<Estadistica> getEstadisticas(int idRelacion) {
		return getListEstadisticas("WHERE idRelacion=? ORDER BY id DESC", new String[]{String.valueOf(idRelacion)});
	}

	/**
	 * The newest result, or an empty Estadistica (id 0).
	 */
	public Estadistica getUltimoTest(int idRelacion) {
		return getPrimera(getListEstadisticas("WHERE idRelacion=? ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(idRelacion)}));
	}

	/**
	 * The result with the best nota (then the most hits), or an empty Estadistica (id 0).
	 */
	public Estadistica getMejorTest(int idRelacion) {
		// Ties on nota go to the most hits, then to the highest id.
		return getPrimera(getListEstadisticas("WHERE idRelacion=? ORDER BY nota DESC, preguntasAcertadas DESC, id DESC LIMIT 1",
				new String[]{String.valueOf(idRelacion)}));
	}

	public void eliminarEstadistica(Estadistica estadistica) {
		SQLiteDatabase bd = estadisticasBD.getConexionBD();
		bd.execSQL("DELETE FROM " + tabla + " WHERE id=?", new Object[]{estadistica.getId()});
		bd.close();
	}

	/**
	 * Removes every row of this table only; the other result tables are left as they are.
	 */
	public void eliminarEstadisticas() {
		SQLiteDatabase bd = estadisticasBD.getConexionBD();
		bd.execSQL("DELETE FROM " + tabla);
		bd.close();
	}

	public boolean existenPreguntasFalladas() {
		SQLiteDatabase bd = estadisticasBD.getConexionBD();
		// A NULL idsPreguntasFalladas is not counted, since NULL<>'' is not true.
		Cursor c = bd.rawQuery("SELECT count(*) FROM " + tabla + " WHERE idsPreguntasFalladas<>''", null);
		boolean existen = c.moveToFirst() && c.getInt(0) > 0;
		c.close();
		bd.close();
		return existen;
	}

	/**
	 * Every failed question id of every result, one id per element (repeated ids included).
	 */
	public List<String> getPreguntasFalladas() {
		List<String> ids = new ArrayList<String>();
		for (Estadistica estadistica : getListEstadisticas("WHERE idsPreguntasFalladas<>''", null)) {
			// Pieces are trimmed and empty ones skipped: "3, 7,,12" gives 3, 7 and 12.
			for (String id : estadistica.getPreguntasFalladas().split(",")) {
				if (!id.trim().equals("")) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	/**
	 * condicion is appended as is, so it may hold WHERE, ORDER BY and LIMIT. Values go in
	 * parametros, one per "?".
	 */
	protected List<Estadistica> getListEstadisticas(String condicion, String[] parametros) {
		List<Estadistica> lista = new ArrayList<Estadistica>();
		SQLiteDatabase bd = estadisticasBD.getConexionBD();
		Cursor c = bd.rawQuery("SELECT * FROM " + tabla + " " + condicion, parametros);
		while (c.moveToNext()) {
			Estadistica estadistica = new Estadistica();
			estadistica.setId(c.getInt(c.getColumnIndex("id")));
			estadistica.setFecha(c.getString(c.getColumnIndex("fecha")));
			estadistica.setNumeroPreguntasAcertadas(c.getInt(c.getColumnIndex("preguntasAcertadas")));
			estadistica.setNumeroPreguntasFalladas(c.getInt(c.getColumnIndex("preguntasFalladas")));
			estadistica.setNumeroPreguntasEnBlanco(c.getInt(c.getColumnIndex("preguntasEnBlanco")));
			estadistica.setNota(c.getDouble(c.getColumnIndex("nota")));
			estadistica.setPreguntasFalladas(c.getString(c.getColumnIndex("idsPreguntasFalladas")));
			lista.add(estadistica);
		}
		c.close();
		bd.close();
		return lista;
	}

	/**
	 * The first element wins, so the query's ORDER BY decides which row is returned.
	 */
	private Estadistica getPrimera(List<Estadistica> estadisticas) {
		return estadisticas.isEmpty() ? new Estadistica() : estadisticas.get(0);
	}
}
