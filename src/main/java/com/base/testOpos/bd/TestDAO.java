package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the general tests (table Test). A test's questions are the rows of Preguntas
 * whose test column holds its idTest, which is also its idRelacion.
 */
public class TestDAO {

	/**
	 * Questions are linked by p.test=t.idTest, not by a relation id. The trailing space lets
	 * callers append WHERE.
	 */
	private static final String CONSULTA_TESTS = "SELECT t.*, (SELECT count(*) FROM " + PreguntaDAO.TABLENAME + " p WHERE p.test=t.idTest) AS numeroPreguntas, "
			+ "(SELECT group_concat(p.idPregunta, ', ') FROM " + PreguntaDAO.TABLENAME + " p WHERE p.test=t.idTest) AS idsPregunta "
			+ "FROM " + TestBD.TABLENAME + " t ";

	private TestBD testBD;

	public TestDAO(Context ctx, ParametrosApp parametrosApp) {
		testBD = new TestBD(ctx, parametrosApp);
	}

	/**
	 * The general tests, leaving out those of a psychotechnical test type.
	 */
	public List<Test> getListTest() {
		// idTipoTest 0 marks the general tests. null means there are no parameters to bind.
		return getListTests(CONSULTA_TESTS + "WHERE t.idTipoTest=0 ORDER BY t.idTest", null);
	}

	/**
	 * The test with that id (ids run from 1), or an empty Test.
	 */
	public Test getTest(int idTest) {
		List<Test> tests = getListTests(CONSULTA_TESTS + "WHERE t.idTest=?", new String[]{String.valueOf(idTest)});
		// When no row matches, an empty Test is returned instead of null.
		return tests.isEmpty() ? new Test() : tests.get(0);
	}

	public int getNumeroTest() {
		SQLiteDatabase bd = testBD.getConexionBD();
		Cursor c = bd.rawQuery("SELECT count(*) FROM " + TestBD.TABLENAME, null);
		int numero = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		bd.close();
		return numero;
	}

	public void actualizarEstado(Test test, int nuevoEstado) {
		SQLiteDatabase bd = testBD.getConexionBD();
		// The row is matched by idTest. getListTests copies that same value into idRelacion.
		bd.execSQL("UPDATE " + TestBD.TABLENAME + " SET estado=? WHERE idTest=?", new Object[]{nuevoEstado, test.getIdTest()});
		bd.close();
	}

	public void reiniciarEstados() {
		testBD.reiniciarEstados();
	}

	/**
	 * True when every test of that psychotechnical test type is done.
	 */
	public boolean isTodosLosTestCompletados(TipoTestPsico tipoTest) {
		SQLiteDatabase bd = testBD.getConexionBD();
		Cursor c = bd.rawQuery("SELECT count(*) FROM " + TestBD.TABLENAME + " WHERE idTipoTest=? AND estado<>2", new String[]{String.valueOf(tipoTest.getIdTipoTest())});
		// A type with no tests counts 0, so it reports all done.
		boolean todos = c.moveToFirst() && c.getInt(0) == 0;
		c.close();
		bd.close();
		return todos;
	}

	private List<Test> getListTests(String consulta, String[] parametros) {
		List<Test> lista = new ArrayList<Test>();
		SQLiteDatabase bd = testBD.getConexionBD();
		Cursor c = bd.rawQuery(consulta, parametros);
		while (c.moveToNext()) {
			Test test = new Test();
			test.setIdTest(c.getInt(c.getColumnIndex("idTest")));
			// idRelacion is set from idTest rather than read from the row. idTema is left unset
			// for general tests.
			test.setIdRelacion(test.getIdTest());
			test.setNombre(c.getString(c.getColumnIndex("nombre")));
			test.setEstado(c.getInt(c.getColumnIndex("estado")));
			test.setBloqueado(c.getInt(c.getColumnIndex("bloqueado")) == 1);
			test.setNumeroPreguntas(c.getInt(c.getColumnIndex("numeroPreguntas")));
			test.setIdsPregunta(c.getString(c.getColumnIndex("idsPregunta")));
			lista.add(test);
		}
		c.close();
		bd.close();
		return lista;
	}
}
