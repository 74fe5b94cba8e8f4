/*
 * Topic reads build a complete SQL string and pass it with its parameters to getListTemas, which
 * maps each row through rellenaTema. The ORDER BY suffix chosen once in the constructor is
 * appended to every list query. State changes either set one topic's estado by id, reset the
 * topics of one section, or hand the full reset to TemaBD. getMapaTemas reuses getTemas to index
 * topics by id.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and updates topics; each call opens and closes its own connection. Topics are listed by
 * id or by name, as ParametrosApp.isOrdenarTablaTemaPorId says.
 */
public class TemaDAO {

	/**
	 * Used only to get connections and for the full reset.
	 */
	private TemaBD temaBD;
	private String tabla;
	/**
	 * Starts with a space so it can be appended straight after a table name or WHERE clause.
	 */
	private String orden;

	public TemaDAO(Context ctx, ParametrosApp parametrosApp) {
		this(ctx, TemaBD.TABLENAME, parametrosApp);
	}

	public TemaDAO(Context ctx, String tabla, ParametrosApp parametrosApp) {
		this.temaBD = new TemaBD(ctx, tabla, parametrosApp);
		this.tabla = tabla;
		// A null parametrosApp falls back to ordering by idTema. Otherwise isOrdenarTablaTemaPorId
		// chooses between idTema and the tema name.
		this.orden = (parametrosApp == null || parametrosApp.isOrdenarTablaTemaPorId()) ? " ORDER BY idTema" : " ORDER BY tema";
	}

	public List<Tema> getTemas() {
		return getListTemas("SELECT * FROM " + tabla + orden, null);
	}

	public List<Tema> getTemasPorSeccion(int idSeccion) {
		return getListTemas("SELECT * FROM " + tabla + " WHERE seccion=?" + orden, new String[]{String.valueOf(idSeccion)});
	}

	/**
	 * The topics whose game type is one of ConstantesFijas.TIPO_DE_JUEGOS_APTOS_PARA_HACER_EXAMEN.
	 */
	public List<Tema> getListTemasAptosParaHacerUnExamen() {
		// Splits the comma-separated constant and trims each entry in place. For example, "1, 3"
		// binds "1" and "3" against "?,?".
		String[] tiposJuego = ConstantesFijas.TIPO_DE_JUEGOS_APTOS_PARA_HACER_EXAMEN.split(",");
		StringBuilder marcas = new StringBuilder();
		for (int i = 0; i < tiposJuego.length; i++) {
			// The first placeholder has no comma and each later one adds ",?", so the count always
			// matches the number of entries.
			marcas.append(i == 0 ? "?" : ",?");
			tiposJuego[i] = tiposJuego[i].trim();
		}
		return getListTemas("SELECT * FROM " + tabla + " WHERE tipoJuego IN (" + marcas + ")" + orden, tiposJuego);
	}

	/**
	 * An empty Tema when there is no topic with that id.
	 */
	public Tema getTema(int idTema) {
		// No orden suffix here; if several rows matched, the first one the cursor returns is used.
		List<Tema> temas = getListTemas("SELECT * FROM " + tabla + " WHERE idTema=?", new String[]{String.valueOf(idTema)});
		return temas.isEmpty() ? new Tema() : temas.get(0);
	}

	/**
	 * If two topics shared an idTema, the later one in list order would replace the earlier one in
	 * the map.
	 */
	public Map<Integer, Tema> getMapaTemas() {
		Map<Integer, Tema> mapaTemas = new HashMap<Integer, Tema>();
		for (Tema tema : getTemas()) {
			mapaTemas.put(tema.getIdTema(), tema);
		}
		return mapaTemas;
	}

	public void actualizarEstado(Tema tema, int nuevoEstado) {
		SQLiteDatabase bd = temaBD.getConexionBD();
		bd.execSQL("UPDATE " + tabla + " SET estado=? WHERE idTema=?", new Object[]{nuevoEstado, tema.getIdTema()});
		bd.close();
	}

	public void reiniciarEstados() {
		// Resets every topic in the table, unlike reiniciarEstadosDeLaSeccion, which limits the
		// reset by seccion.
		temaBD.reiniciarEstados();
	}

	public void reiniciarEstadosDeLaSeccion(int idSeccion) {
		SQLiteDatabase bd = temaBD.getConexionBD();
		bd.execSQL("UPDATE " + tabla + " SET estado=0 WHERE seccion=?", new Object[]{idSeccion});
		bd.close();
	}

	private List<Tema> getListTemas(String consulta, String[] parametros) {
		List<Tema> lista = new ArrayList<Tema>();
		SQLiteDatabase bd = temaBD.getConexionBD();
		Cursor c = bd.rawQuery(consulta, parametros);
		while (c.moveToNext()) {
			lista.add(rellenaTema(c));
		}
		c.close();
		bd.close();
		return lista;
	}

	private Tema rellenaTema(Cursor c) {
		Tema tema = new Tema();
		tema.setIdTema(c.getInt(c.getColumnIndex("idTema")));
		tema.setTema(c.getString(c.getColumnIndex("tema")));
		tema.setEstado(c.getInt(c.getColumnIndex("estado")));

		// Optional columns, so tables of other kinds of app without them still load.
		int indice = c.getColumnIndex("iconoTema");
		// getColumnIndex gives -1 when the column is absent, and the field then keeps the value
		// new Tema() gave it.
		if (indice != -1) tema.setIconoTema(c.getString(indice));
		indice = c.getColumnIndex("tipoJuego");
		if (indice != -1) tema.setTipoJuego(c.getInt(indice));
		indice = c.getColumnIndex("numeroTest");
		if (indice != -1) tema.setNumeroTest(c.getInt(indice));
		return tema;
	}
}
