package com.base.testOpos.persistence;

import android.content.Context;

import com.base.testOpos.R;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * One saved result of a test. An Estadistica with id 0 stands for "no result". preguntasFalladas
 * holds the failed question ids as "3, 7, 12" ("" when none); nota is over 100.
 */
public class Estadistica implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String fecha = "";
	private int preguntasAcertadas;
	private int preguntasFalladas;
	private int preguntasEnBlanco;
	private double nota;
	private String idsPreguntasFalladas = "";
	private String nombreTest = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setNumeroPreguntasAcertadas(int preguntasAcertadas) {
		this.preguntasAcertadas = preguntasAcertadas;
	}

	public void setNumeroPreguntasFalladas(int preguntasFalladas) {
		this.preguntasFalladas = preguntasFalladas;
	}

	public void setNumeroPreguntasEnBlanco(int preguntasEnBlanco) {
		this.preguntasEnBlanco = preguntasEnBlanco;
	}

	public void setNota(double nota) {
		this.nota = nota;
	}

	public String getPreguntasFalladas() {
		return idsPreguntasFalladas;
	}

	public void setPreguntasFalladas(String idsPreguntasFalladas) {
		// null is stored as "" so the getter never returns null.
		this.idsPreguntasFalladas = idsPreguntasFalladas == null ? "" : idsPreguntasFalladas;
	}

	public String getNombreTest() {
		return nombreTest;
	}

	public void setNombreTest(String nombreTest) {
		this.nombreTest = nombreTest;
	}

	/**
	 * Passed when the hits reach porcentaje % of numeroPreguntas, rounded up (e.g. 18 of 20 at 90 %).
	 */
	public boolean isAprobado(int numeroPreguntas, int porcentaje) {
		// The threshold is rounded up by adding 99 before dividing. 20 questions at 90 % gives
		// 1899/100 = 18, and 19 at 90 % gives 1809/100 = 18 (17.1 rounded up).
		return preguntasAcertadas >= (numeroPreguntas * porcentaje + 99) / 100;
	}

	/**
	 * HTML text with the hits, misses, blanks and nota.
	 */
	public String getResultado(Context context) {
		// The markup is HTML and must be rendered as such. Counts are shown in bold.
		return context.getString(R.string.PreguntasAcertadas) + ": <b>" + preguntasAcertadas + "</b>, "
				+ context.getString(R.string.PreguntasFalladas) + ": <b>" + preguntasFalladas + "</b>, "
				+ context.getString(R.string.PreguntasEnBlanco) + ": <b>" + preguntasEnBlanco + "</b>. "
				+ context.getString(R.string.Nota) + ": <b>" + new DecimalFormat("0.##").format(nota) + "</b>";
	}

	public String getResultadoConFecha(Context context) {
		// The date is shown in italics. With no date set the brackets are empty.
		return getResultado(context) + " <i>(" + fecha + ")</i>";
	}
}
