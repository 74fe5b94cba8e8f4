/*
 * Links two tables that live apart: the topic-test ids are read from tablaTemaTest through
 * temaTestBD, and the results sit in the parent's statistics table. Each operation by topic or
 * section first collects the matching idRelacion values with getIdsTests. It then builds one
 * placeholder per id with getMarcas and runs a single count or delete on the results. An empty id
 * list returns early, so an empty IN list is never sent.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved results of the topic tests (table TemaTest_Estadisticas, or the English ones), keyed
 * by the test's idRelacion. The topics and their tests live in the questions database, so the
 * work by topic or section first reads the ids of the tests there.
 */
public class EstadisticasTemaTestDAO extends EstadisticasTestDAO {

	public static final String TABLENAME = "TemaTest_Estadisticas";

	private TemaTestBD temaTestBD;
	private String tablaTemas;
	private String tablaTemaTest;

	/**
	 * Default tables are Temas, TemaTest and TemaTest_Estadisticas. The second constructor lets
	 * another set of tables with the same columns reuse this logic.
	 */
	public EstadisticasTemaTestDAO(Context ctx, ParametrosApp parametrosApp) {
		this(ctx, TemaBD.TABLENAME, TemaTestBD.TABLENAME, TABLENAME, parametrosApp);
	}

	public EstadisticasTemaTestDAO(Context ctx, String tablaTemas, String tablaTemaTest, String tablaEstadisticas, ParametrosApp parametrosApp) {
		super(ctx, tablaEstadisticas);
		this.temaTestBD = new TemaTestBD(ctx, tablaTemaTest);
		this.tablaTemas = tablaTemas;
		this.tablaTemaTest = tablaTemaTest;
	}

	public boolean existeAlgunaPreguntaFallada(Tema tema) {
		List<String> ids = getIdsTests("WHERE idTema=?", String.valueOf(tema.getIdTema()));
		// A topic with no tests has no results, so this answers false without querying the results
		// table.
		if (ids.isEmpty()) {
			return false;
		}
		SQLiteDatabase bd = estadisticasBD.getConexionBD();
		// Rows whose idsPreguntasFalladas is empty are not counted. A NULL value is also skipped,
		// because NULL <> '' is not true in SQL.
		Cursor c = bd.rawQuery("SELECT count(*) FROM " + tabla + " WHERE idsPreguntasFalladas<>'' AND idRelacion IN (" + getMarcas(ids.size()) + ")",
				ids.toArray(new String[0]));
		boolean existe = c.moveToFirst() && c.getInt(0) > 0;
		c.close();
		bd.close();
		return existe;
	}

	public void eliminarEstadisticaDelTema(int idTema) {
		eliminarEstadisticasDeLosTests(getIdsTests("WHERE idTema=?", String.valueOf(idTema)));
	}

	public void eliminarEstadisticasDeLaSeccion(int idSeccion) {
		// A subquery on tablaTemas resolves the section, so the results of every test of every
		// topic with that seccion are deleted in one pass.
		eliminarEstadisticasDeLosTests(getIdsTests("WHERE idTema IN (SELECT idTema FROM " + tablaTemas + " WHERE seccion=?)", String.valueOf(idSeccion)));
	}

	private List<String> getIdsTests(String condicion, String parametro) {
		List<String> ids = new ArrayList<String>();
		SQLiteDatabase bd = temaTestBD.getConexionBD();
		// condicion is pasted into the SQL text while parametro is bound. condicion must therefore
		// contain exactly one ? placeholder.
		Cursor c = bd.rawQuery("SELECT idRelacion FROM " + tablaTemaTest + " " + condicion, new String[]{parametro});
		while (c.moveToNext()) {
			ids.add(c.getString(0));
		}
		c.close();
		bd.close();
		return ids;
	}

	private void eliminarEstadisticasDeLosTests(List<String> ids) {
		if (!ids.isEmpty()) {
			SQLiteDatabase bd = estadisticasBD.getConexionBD();
			bd.execSQL("DELETE FROM " + tabla + " WHERE idRelacion IN (" + getMarcas(ids.size()) + ")", ids.toArray());
			bd.close();
		}
	}

	/**
	 * Returns numero comma-separated question marks, so 3 gives "?,?,?". With 0 it still returns a
	 * single "?", which is why callers check for an empty list first.
	 */
	private static String getMarcas(int numero) {
		StringBuilder marcas = new StringBuilder("?");
		for (int i = 1; i < numero; i++) {
			marcas.append(",?");
		}
		return marcas.toString();
	}
}
