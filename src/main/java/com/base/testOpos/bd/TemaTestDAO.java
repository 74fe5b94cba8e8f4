/*
 * Reads a topic's tests, each with its question count and question ids, and updates their estado
 * column. Both constructors build one SELECT prefix; each read method appends its WHERE and ORDER
 * clause and passes it to getListTests, which maps each row to a Test. Every method opens its own
 * connection through temaTestBD and closes it before returning, so calls share no open connection.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the tests of each topic. The questions of a topic test are the rows of the
 * matching questions table ("TemaTest" -> "Preguntas", "TemaTestTraducir" -> "PreguntasTraducir")
 * whose temaTest column holds its idRelacion.
 */
public class TemaTestDAO {

	private TemaTestBD temaTestBD;
	private String tablaTemas;
	private String tablaTemaTest;
	/**
	 * Prefix ending in a space after the alias tt, so callers can append a WHERE clause directly.
	 */
	private String consultaTests;

	public TemaTestDAO(Context ctx, ParametrosApp parametrosApp) {
		// Default tables; the other constructor runs the same queries on other table pairs.
		this(ctx, TemaBD.TABLENAME, TemaTestBD.TABLENAME, parametrosApp);
	}

	public TemaTestDAO(Context ctx, String tablaTemas, String tablaTemaTest, ParametrosApp parametrosApp) {
		this.temaTestBD = new TemaTestBD(ctx, tablaTemaTest);
		this.tablaTemas = tablaTemas;
		this.tablaTemaTest = tablaTemaTest;
		// If tablaTemaTest does not contain TemaTestBD.TABLENAME, replace returns it unchanged.
		String tablaPreguntas = tablaTemaTest.replace(TemaTestBD.TABLENAME, PreguntaDAO.TABLENAME);
		// numeroPreguntas is 0 for a test without questions, while group_concat over no rows gives
		// NULL for idsPregunta.
		this.consultaTests = "SELECT tt.*, (SELECT count(*) FROM " + tablaPreguntas + " p WHERE p.temaTest=tt.idRelacion) AS numeroPreguntas, "
				+ "(SELECT group_concat(p.idPregunta, ', ') FROM " + tablaPreguntas + " p WHERE p.temaTest=tt.idRelacion) AS idsPregunta "
				+ "FROM " + tablaTemaTest + " tt ";
	}

	public boolean existeTabla() {
		return temaTestBD.existeTabla();
	}

	public List<Test> getTemaTest(Tema tema) {
		return getListTests(consultaTests + "WHERE tt.idTema=? ORDER BY tt.idTest", new String[]{String.valueOf(tema.getIdTema())});
	}

	/**
	 * The topic's tests whose state is in estados, a list such as "(0,1)" or "(2)".
	 */
	public List<Test> getTemaTestPorEstados(Tema tema, String estados) {
		// "(0,1)" gives parametros {idTema, "0", "1"} and marcas "?,?"; "()" gives a single empty
		// value.
		String[] valores = estados.replace("(", "").replace(")", "").split(",");
		String[] parametros = new String[valores.length + 1];
		parametros[0] = String.valueOf(tema.getIdTema());
		StringBuilder marcas = new StringBuilder();
		for (int i = 0; i < valores.length; i++) {
			parametros[i + 1] = valores[i].trim();
			marcas.append(i == 0 ? "?" : ",?");
		}
		return getListTests(consultaTests + "WHERE tt.idTema=? AND tt.estado IN (" + marcas + ") ORDER BY tt.idTest", parametros);
	}

	/**
	 * For topics given as "3, 1, 7": up to numeroTestsPorTema tests of each, drawn at random.
	 */
	public List<Test> getListTestPorIdentificadoresTemas(String identificadoresTemas, int numeroTestsPorTema) {
		List<Test> lista = new ArrayList<Test>();
		for (String idTema : identificadoresTemas.split(",")) {
			if (!idTema.trim().equals("")) {
				// Topics keep the order given and only their tests are shuffled; a topic listed
				// twice is queried twice and can add the same test twice.
				lista.addAll(getListTests(consultaTests + "WHERE tt.idTema=? ORDER BY random() LIMIT ?",
						new String[]{idTema.trim(), String.valueOf(numeroTestsPorTema)}));
			}
		}
		return lista;
	}

	public void actualizarEstado(Test test, int nuevoEstado) {
		SQLiteDatabase bd = temaTestBD.getConexionBD();
		// The row is matched by idRelacion, the key of this topic-test row, not by idTest.
		bd.execSQL("UPDATE " + tablaTemaTest + " SET estado=? WHERE idRelacion=?", new Object[]{nuevoEstado, test.getIdRelacion()});
		bd.close();
	}

	public boolean isTodosLosTestCompletados(Tema tema) {
		SQLiteDatabase bd = temaTestBD.getConexionBD();
		// Counts the topic's tests whose state is not 2 (done).
		Cursor c = bd.rawQuery("SELECT count(*) FROM " + tablaTemaTest + " WHERE idTema=? AND estado<>2", new String[]{String.valueOf(tema.getIdTema())});
		// A topic with no tests counts 0 and so reports all done.
		boolean todos = c.moveToFirst() && c.getInt(0) == 0;
		c.close();
		bd.close();
		return todos;
	}

	public void reiniciarEstados() {
		temaTestBD.reiniciarEstados();
	}

	public void reiniciarEstados(int idTema) {
		SQLiteDatabase bd = temaTestBD.getConexionBD();
		bd.execSQL("UPDATE " + tablaTemaTest + " SET estado=0 WHERE idTema=?", new Object[]{idTema});
		bd.close();
	}

	public void reiniciarEstadosDeLaSeccion(int idSeccion) {
		SQLiteDatabase bd = temaTestBD.getConexionBD();
		// Resets every topic-test row whose topic belongs to the section.
		bd.execSQL("UPDATE " + tablaTemaTest + " SET estado=0 WHERE idTema IN (SELECT idTema FROM " + tablaTemas + " WHERE seccion=?)", new Object[]{idSeccion});
		bd.close();
	}

	private List<Test> getListTests(String consulta, String[] parametros) {
		List<Test> lista = new ArrayList<Test>();
		SQLiteDatabase bd = temaTestBD.getConexionBD();
		Cursor c = bd.rawQuery(consulta, parametros);
		while (c.moveToNext()) {
			Test test = new Test();
			test.setIdRelacion(c.getInt(c.getColumnIndex("idRelacion")));
			test.setIdTest(c.getInt(c.getColumnIndex("idTest")));
			test.setIdTema(c.getInt(c.getColumnIndex("idTema")));
			test.setNombre(c.getString(c.getColumnIndex("nombre")));
			test.setEstado(c.getInt(c.getColumnIndex("estado")));
			// Only the value 1 marks a test as locked.
			test.setBloqueado(c.getInt(c.getColumnIndex("bloqueado")) == 1);
			test.setNumeroPreguntas(c.getInt(c.getColumnIndex("numeroPreguntas")));
			// May be null, from the group_concat above.
			test.setIdsPregunta(c.getString(c.getColumnIndex("idsPregunta")));
			lista.add(test);
		}
		// The cursor is closed before the connection it reads from.
		c.close();
		bd.close();
		return lista;
	}
}
