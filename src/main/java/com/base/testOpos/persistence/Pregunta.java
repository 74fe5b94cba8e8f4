/*
 * Holds one multiple-choice question as a plain serializable bean and derives views of its options
 * from the four option fields. getRespuestasPosibles packs A to D into a fixed array,
 * getListaRespuestasPosibles filters that array, and getNumeroRespuestas and
 * getTamanoMaximoRespuestaPosibles are both computed from the filtered list, so neither of them
 * reads a null option. imprimePregunta writes the statement, the lettered options and the correct
 * answer to standard output.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question with up to four options A-D (a missing option is null). respuesta is the text of the
 * correct option; texts and images that are absent are "". tema and examenReal are -1 when the
 * question has none.
 */
public class Pregunta implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idPregunta;
	private String pregunta = "";
	/**
	 * Must stay non-null, because imprimePregunta calls equals on it to decide whether to print
	 * it.
	 */
	private String pregunta2 = "";
	private String respuestaA;
	private String respuestaB;
	private String respuestaC;
	private String respuestaD;
	private String respuesta = "";
	private String explicacion = "";
	private String imagen = "";
	private String imagen2 = "";
	private String mensajeRespuestaCorrecta = "";
	private int tema = -1;
	private int examenReal = -1;
	private int numFichero;

	public int getIdPregunta() {
		return idPregunta;
	}

	public void setIdPregunta(int idPregunta) {
		this.idPregunta = idPregunta;
	}

	public String getPregunta() {
		return pregunta;
	}

	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}

	public String getPregunta2() {
		return pregunta2;
	}

	public void setPregunta2(String pregunta2) {
		this.pregunta2 = pregunta2;
	}

	public String getRespuestaA() {
		return respuestaA;
	}

	public void setRespuestaA(String respuestaA) {
		this.respuestaA = respuestaA;
	}

	public String getRespuestaB() {
		return respuestaB;
	}

	public void setRespuestaB(String respuestaB) {
		this.respuestaB = respuestaB;
	}

	public String getRespuestaC() {
		return respuestaC;
	}

	public void setRespuestaC(String respuestaC) {
		this.respuestaC = respuestaC;
	}

	public String getRespuestaD() {
		return respuestaD;
	}

	public void setRespuestaD(String respuestaD) {
		this.respuestaD = respuestaD;
	}

	/**
	 * The text of the correct option, equal to one of getRespuestaA..D.
	 */
	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public String getExplicacion() {
		return explicacion;
	}

	public void setExplicacion(String explicacion) {
		this.explicacion = explicacion;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public String getImagen2() {
		return imagen2;
	}

	public void setImagen2(String imagen2) {
		this.imagen2 = imagen2;
	}

	public String getMensajeRespuestaCorrecta() {
		return mensajeRespuestaCorrecta;
	}

	public void setMensajeRespuestaCorrecta(String mensajeRespuestaCorrecta) {
		this.mensajeRespuestaCorrecta = mensajeRespuestaCorrecta;
	}

	public int getTema() {
		return tema;
	}

	public void setTema(int tema) {
		this.tema = tema;
	}

	public int getExamenReal() {
		return examenReal;
	}

	public void setExamenReal(int examenReal) {
		this.examenReal = examenReal;
	}

	public int getNumFichero() {
		return numFichero;
	}

	public void setNumFichero(int numFichero) {
		this.numFichero = numFichero;
	}

	/**
	 * Always four entries, A to D, with null for a missing option.
	 */
	public String[] getRespuestasPosibles() {
		// A new array is built on each call, so a caller can change it without touching the
		// question; index 0 to 3 matches letter A to D.
		return new String[]{respuestaA, respuestaB, respuestaC, respuestaD};
	}

	/**
	 * The options the question has, in A-D order.
	 */
	public List<String> getListaRespuestasPosibles() {
		// Only null entries are skipped; an option set to "" is kept and counted.
		List<String> lista = new ArrayList<String>();
		for (String respuestaPosible : getRespuestasPosibles()) {
			if (respuestaPosible != null) {
				lista.add(respuestaPosible);
			}
		}
		return lista;
	}

	public int getNumeroRespuestas() {
		// The list is built again on every call; e.g. A, B and C set with D null gives 3.
		return getListaRespuestasPosibles().size();
	}

	public int getTamanoMaximoRespuestaPosibles() {
		// Starts at 0, so a question with no options returns 0; e.g. options "si" and "no se sabe"
		// give 10.
		int maximo = 0;
		for (String respuestaPosible : getListaRespuestasPosibles()) {
			maximo = Math.max(maximo, respuestaPosible.length());
		}
		return maximo;
	}

	public void imprimePregunta(int numero) {
		// The second part is added after a space only when it is not empty, so a one-part
		// statement prints with no trailing space.
		System.out.println(numero + ". " + pregunta + (pregunta2.equals("") ? "" : " " + pregunta2));
		String[] letras = {"a", "b", "c", "d"};
		String[] respuestasPosibles = getRespuestasPosibles();
		// Walks the unfiltered array so each option keeps its own letter: with B null, C still
		// prints as "c)".
		for (int i = 0; i < respuestasPosibles.length; i++) {
			if (respuestasPosibles[i] != null) {
				System.out.println("   " + letras[i] + ") " + respuestasPosibles[i]);
			}
		}
		System.out.println("   Respuesta: " + respuesta);
	}
}
