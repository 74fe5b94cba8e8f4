package com.base.testOpos.persistence;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state of one test being played: the current question (1-based, 0 before the start), the
 * answer given to each question id, the hit and missed question numbers, the failed ids, the
 * nota (net points: +1 per hit, -1/options per miss) and the pass threshold from the percentage.
 */
public class Examen implements Serializable {

	private static final long serialVersionUID = 1L;

	private int porcentajeParaAprobar;
	private int numeroPreguntas;
	private int numeroPreguntaActual;
	private Map<Integer, String> respuestas = new HashMap<Integer, String>();
	/**
	 * These sets are keyed by question number, so marking the same question twice counts it once.
	 */
	private Set<Integer> numerosPreguntasAcertadas = new HashSet<Integer>();
	private Set<Integer> numerosPreguntasFalladas = new HashSet<Integer>();
	/**
	 * The set keeps the order of failure and drops repeats, which gives a stable "3, 7, 12".
	 */
	private Set<Integer> idsPreguntasFalladas = new LinkedHashSet<Integer>();
	private double nota;
	private boolean terminado;
	private boolean mostrarNota = true;
	private int segundosTranscurridos;
	private List<Respuesta> listaSolucionesRespuesta = new ArrayList<Respuesta>();

	/**
	 * textoAprobado and textoSuspendido are the labels of the two outcomes;
	 * porcentajeParaAprobar is the share of questions to get right, e.g. 90.
	 */
	public Examen(String textoAprobado, String textoSuspendido, int porcentajeParaAprobar) {
		this.porcentajeParaAprobar = porcentajeParaAprobar;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public int getNumeroPreguntaActual() {
		return numeroPreguntaActual;
	}

	public void aumentarNumeroPregunta() {
		numeroPreguntaActual++;
	}

	public void disminuirNumeroPregunta() {
		numeroPreguntaActual--;
	}

	/**
	 * Checked after the counter has moved on: true while it still points at a question.
	 */
	public boolean haySiguientePregunta() {
		// The counter is 1-based. After the last question it holds numeroPreguntas + 1, and that
		// ends the loop.
		return numeroPreguntaActual <= numeroPreguntas;
	}

	/**
	 * Stores the answer to a question. With modificable (the exam list) a new answer replaces the
	 * old one and null clears it; otherwise (question by question) the first answer given stays.
	 */
	public void setRespuesta(int idPregunta, String respuesta, boolean modificable) {
		if (modificable) {
			if (respuesta == null) {
				// null removes the entry, so the question counts as unanswered again.
				respuestas.remove(idPregunta);
			} else {
				respuestas.put(idPregunta, respuesta);
			}
		} else if (!respuestas.containsKey(idPregunta) && respuesta != null) {
			// Only the first non-null answer is kept. Later answers and null are ignored.
			respuestas.put(idPregunta, respuesta);
		}
	}

	/**
	 * The answer given, "" when the question was skipped, or the text "null" when it has none.
	 */
	public String getRespuesta(int idPregunta) {
		String respuesta = respuestas.get(idPregunta);
		// The text "null" lets callers compare strings without a null check. It differs from "",
		// which means skipped.
		return respuesta == null ? "null" : respuesta;
	}

	public boolean isPreguntaContestada(int idPregunta) {
		return respuestas.containsKey(idPregunta);
	}

	public boolean isRespuestaMarcada(int idPregunta, String respuesta) {
		// A null answer never counts as marked.
		return respuesta != null && respuesta.equals(respuestas.get(idPregunta));
	}

	public int getNumeroRespuestasMarcadas() {
		return respuestas.size();
	}

	public void addNumeroPreguntaAcertada(int numeroPregunta) {
		numerosPreguntasAcertadas.add(numeroPregunta);
	}

	public void addNumeroPreguntaFallada(int numeroPregunta) {
		numerosPreguntasFalladas.add(numeroPregunta);
	}

	public boolean isFalloNumeroPregunta(int numeroPregunta) {
		return numerosPreguntasFalladas.contains(numeroPregunta);
	}

	public void addIdPreguntaFallada(int idPregunta) {
		idsPreguntasFalladas.add(idPregunta);
	}

	/**
	 * The failed question ids as "3, 7, 12", "" when none.
	 */
	public String getIdsPreguntasFalladas() {
		StringBuilder ids = new StringBuilder();
		for (Integer id : idsPreguntasFalladas) {
			if (ids.length() > 0) {
				ids.append(", ");
			}
			ids.append(id);
		}
		return ids.toString();
	}

	public int getPreguntasAcertadas() {
		return numerosPreguntasAcertadas.size();
	}

	public int getPreguntasFalladas() {
		return numerosPreguntasFalladas.size();
	}

	public int getPreguntasEnBlanco() {
		// The result is floored at 0 in case the hits and misses recorded exceed numeroPreguntas.
		return Math.max(0, numeroPreguntas - getPreguntasAcertadas() - getPreguntasFalladas());
	}

	/**
	 * Hits needed to pass: the percentage of the questions, rounded up (18 of 20 at 90 %).
	 */
	public int getNumeroPreguntasAacertarParaAprobar() {
		// For 20 questions at 90 % this gives (1800 + 99) / 100 = 18.
		return (numeroPreguntas * porcentajeParaAprobar + 99) / 100;
	}

	/**
	 * Misses that make passing impossible.
	 */
	public int getNumeroPreguntasAfallarParaSuspender() {
		// For 20 questions needing 18 hits, 20 - 18 + 1 = 3 misses make passing impossible.
		return numeroPreguntas - getNumeroPreguntasAacertarParaAprobar() + 1;
	}

	public boolean isAprobado() {
		return getPreguntasAcertadas() >= getNumeroPreguntasAacertarParaAprobar();
	}

	public void setNota(double nota) {
		this.nota = nota;
	}

	/**
	 * The nota over 100, never below 0.
	 */
	public double getNotaSobreCien() {
		// This guards the division below when there are no questions.
		if (numeroPreguntas == 0) {
			return 0;
		}
		// A negative nota counts as 0. For example, nota 15.5 of 20 questions gives 77.5.
		return Math.max(0, nota) * 100 / numeroPreguntas;
	}

	public String getNotaFormateada() {
		return new DecimalFormat("0.##").format(getNotaSobreCien());
	}

	public boolean isMostrarNota() {
		return mostrarNota;
	}

	public boolean isTerminado() {
		return terminado;
	}

	public void setTerminado(boolean terminado) {
		this.terminado = terminado;
	}

	public int getSegundosTranscurridos() {
		return segundosTranscurridos;
	}

	public void setSegundosTranscurridos(int segundosTranscurridos) {
		this.segundosTranscurridos = segundosTranscurridos;
	}

	public List<Respuesta> getListaSolucionesRespuesta() {
		return listaSolucionesRespuesta;
	}

	public void setListaSolucionesRespuesta(List<Respuesta> listaSolucionesRespuesta) {
		this.listaSolucionesRespuesta = listaSolucionesRespuesta;
	}

	/**
	 * Back to the start of the same test: no answers, counts, nota or time.
	 */
	public void reiniciarExamen() {
		// 0 means before the first question, as in a new Examen.
		numeroPreguntaActual = 0;
		respuestas.clear();
		numerosPreguntasAcertadas.clear();
		numerosPreguntasFalladas.clear();
		idsPreguntasFalladas.clear();
		nota = 0;
		terminado = false;
		segundosTranscurridos = 0;
		// A new list is made rather than clearing the old one, so a list already handed out by the
		// getter keeps its contents.
		listaSolucionesRespuesta = new ArrayList<Respuesta>();
	}
}
