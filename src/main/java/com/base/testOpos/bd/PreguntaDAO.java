/*
 * Every public query reduces to a WHERE fragment plus bound parameters handed to getListPreguntas.
 * That method appends ORDER BY idPregunta, runs the query on the table fixed at construction, and
 * maps each row through rellenaPregunta. Text columns come back as "" when NULL, while the four
 * answer options come back as null when NULL or empty, which keeps a missing option distinct from
 * a present one. The duplicate-text report and the count run their own queries but likewise close
 * cursor and connection each time.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.ConstantesFijas;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads questions from a questions table ("Preguntas", or another with the same columns such as
 * "PreguntasTraducir") of the questions database. Every list is a new ArrayList in id order.
 */
public class PreguntaDAO {

	public static final String TABLENAME = "Preguntas";

	private AccesoBD preguntaBD;
	private String tabla;

	public PreguntaDAO(Context ctx) {
		this(ctx, TABLENAME);
	}

	/**
	 * tabla is concatenated into the SQL. It must name a table in the questions database that has
	 * every column rellenaPregunta reads.
	 */
	public PreguntaDAO(Context ctx, String tabla) {
		this.preguntaBD = new AccesoBD(ctx, tabla, ConstantesFijas.nombreBDpreguntas);
		this.tabla = tabla;
	}

	public List<Pregunta> getListPreguntas() {
		// An empty condition selects every row of the table.
		return getListPreguntas("", null);
	}

	public List<Pregunta> getListPreguntasConImagenes() {
		// Rows whose imagen is NULL are left out as well, since NULL <> '' is not true in SQL.
		return getListPreguntas("WHERE imagen<>''", null);
	}

	public List<Pregunta> getListPreguntasPorTema(Tema tema) {
		return getListPreguntas("WHERE tema=?", new String[]{String.valueOf(tema.getIdTema())});
	}

	/**
	 * The questions of a general test.
	 */
	public List<Pregunta> getListPreguntasPorIdTest(int idTest) {
		return getListPreguntas("WHERE test=?", new String[]{String.valueOf(idTest)});
	}

	/**
	 * The questions of a topic test.
	 */
	public List<Pregunta> getListPreguntasPorTemaTest(Test test) {
		return getListPreguntas("WHERE temaTest=?", new String[]{String.valueOf(test.getIdRelacion())});
	}

	public List<Pregunta> getListPreguntasPorExamenReal(ExamenReal examenReal) {
		return getListPreguntas("WHERE examenReal=?", new String[]{String.valueOf(examenReal.getIdExamen())});
	}

	/**
	 * The questions of a psychotechnical test: those of the test within its type's id range.
	 */
	public List<Pregunta> getListPreguntasPorTestPsico(Test test, TipoTestPsico tipoTest) {
		// BETWEEN includes both ends. A type with start 10 and end 20 takes ids 10 through 20 of
		// that test.
		return getListPreguntas("WHERE test=? AND idPregunta BETWEEN ? AND ?", new String[]{String.valueOf(test.getIdRelacion()),
				String.valueOf(tipoTest.getIdPreguntaInicio()), String.valueOf(tipoTest.getIdPreguntaFinal())});
	}

	public List<Pregunta> getListPreguntasPorTipoTest(Integer idTipoTest) {
		return getListPreguntas("WHERE idTipoTest=?", new String[]{String.valueOf(idTipoTest)});
	}

	/**
	 * The questions of a Bible chapter: the topic's questions whose numFichero is the chapter.
	 */
	public List<Pregunta> getListPreguntasPorTemaYcapitulo(Tema tema, CapituloBiblia capitulo) {
		// The chapter's numCapitulo, not its idCapitulo, is compared with the numFichero column.
		return getListPreguntas("WHERE tema=? AND numFichero=?", new String[]{String.valueOf(tema.getIdTema()),
				String.valueOf(capitulo.getNumCapitulo())});
	}

	/**
	 * The questions whose ids are listed, as "3, 7, 12" or "3,7,12".
	 */
	public List<Pregunta> getListPreguntasFalladas(String idsPreguntas) {
		// Splits on commas, trims each piece and drops blank ones, so " 3, ,7," yields "3" and
		// "7".
		List<String> ids = new ArrayList<String>();
		for (String id : idsPreguntas.split(",")) {
			if (!id.trim().equals("")) {
				ids.add(id.trim());
			}
		}
		// An empty or all-blank input returns an empty list without querying, so no IN () clause
		// is built.
		if (ids.isEmpty()) {
			return new ArrayList<Pregunta>();
		}
		// One placeholder per id, bound in the same order. Three ids give "?,?,?".
		StringBuilder marcas = new StringBuilder("?");
		for (int i = 1; i < ids.size(); i++) {
			marcas.append(",?");
		}
		// Results follow idPregunta order, not the order of the input string. An id listed twice
		// yields that question only once.
		return getListPreguntas("WHERE idPregunta IN (" + marcas + ")", ids.toArray(new String[0]));
	}

	public List<Pregunta> getListPreguntasPorIdPregunta(String idsPreguntas) {
		// Shares the id-list lookup, including its handling of blanks and empty input.
		return getListPreguntasFalladas(idsPreguntas);
	}

	public List<Pregunta> getListPreguntasPorPregunta(String pregunta) {
		// Exact match on the full question text.
		return getListPreguntas("WHERE pregunta=?", new String[]{pregunta});
	}

	/**
	 * The texts that more than one question has.
	 */
	public List<String> getListPreguntasRepetidas() {
		List<String> lista = new ArrayList<String>();
		SQLiteDatabase bd = preguntaBD.getConexionBD();
		// Each repeated text is listed once, however many questions share it.
		Cursor c = bd.rawQuery("SELECT pregunta FROM " + tabla + " GROUP BY pregunta HAVING count(*)>1", null);
		while (c.moveToNext()) {
			lista.add(c.getString(0));
		}
		c.close();
		bd.close();
		return lista;
	}

	/**
	 * The questions that ask to write a word (mensajeRespuestaCorrecta) for an image.
	 */
	public List<Pregunta> comprobarQueExistenTodasLasImagenesDePreguntaDeComprobarPalabra() {
		return getListPreguntas("WHERE imagen<>'' AND mensajeRespuestaCorrecta<>''", null);
	}

	public int getNumeroPreguntas() {
		SQLiteDatabase bd = preguntaBD.getConexionBD();
		Cursor c = bd.rawQuery("SELECT count(*) FROM " + tabla, null);
		// count(*) yields one row. The 0 fallback only covers a cursor with no row.
		int numero = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		bd.close();
		return numero;
	}

	private List<Pregunta> getListPreguntas(String condicion, String[] parametros) {
		List<Pregunta> lista = new ArrayList<Pregunta>();
		SQLiteDatabase bd = preguntaBD.getConexionBD();
		// ORDER BY is appended after condicion, so a condition must not carry its own ORDER BY or
		// LIMIT.
		Cursor c = bd.rawQuery("SELECT * FROM " + tabla + " " + condicion + " ORDER BY idPregunta", parametros);
		while (c.moveToNext()) {
			lista.add(rellenaPregunta(c));
		}
		c.close();
		bd.close();
		return lista;
	}

	/**
	 * Unlike TemaDAO.rellenaTema, no column here is treated as optional. The table must have all
	 * of them.
	 */
	private Pregunta rellenaPregunta(Cursor c) {
		Pregunta pregunta = new Pregunta();
		pregunta.setIdPregunta(c.getInt(c.getColumnIndex("idPregunta")));
		pregunta.setPregunta(getTexto(c, "pregunta"));
		pregunta.setPregunta2(getTexto(c, "pregunta2"));
		pregunta.setRespuestaA(getOpcion(c, "respuestaA"));
		pregunta.setRespuestaB(getOpcion(c, "respuestaB"));
		pregunta.setRespuestaC(getOpcion(c, "respuestaC"));
		pregunta.setRespuestaD(getOpcion(c, "respuestaD"));
		pregunta.setRespuesta(getTexto(c, "respuesta"));
		pregunta.setExplicacion(getTexto(c, "explicacion"));
		pregunta.setImagen(getTexto(c, "imagen"));
		pregunta.setImagen2(getTexto(c, "imagen2"));
		pregunta.setMensajeRespuestaCorrecta(getTexto(c, "mensajeRespuestaCorrecta"));
		pregunta.setTema(c.getInt(c.getColumnIndex("tema")));
		pregunta.setExamenReal(c.getInt(c.getColumnIndex("examenReal")));
		pregunta.setNumFichero(c.getInt(c.getColumnIndex("numFichero")));
		return pregunta;
	}

	/**
	 * A text column, "" when it is empty.
	 */
	private String getTexto(Cursor c, String columna) {
		String texto = c.getString(c.getColumnIndex(columna));
		return texto == null ? "" : texto;
	}

	/**
	 * An option column, null when the question does not have that option.
	 */
	private String getOpcion(Cursor c, String columna) {
		String texto = c.getString(c.getColumnIndex(columna));
		return (texto == null || texto.equals("")) ? null : texto;
	}
}
