/*
 * Plain serializable bean with no logic, filled field by field through its setters after the empty
 * constructor; frase stays null and the ints stay 0 until set.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * One phrase of a dictation, in its place in the dictation.
 */
public class PreguntaDictadoOrtografia implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idPregunta;
	private int idDictado;
	/**
	 * Position of the phrase in its dictation; nothing here checks that it is unique or has no
	 * gaps.
	 */
	private int orden;
	private String frase;

	public PreguntaDictadoOrtografia() {

	}

	public int getIdPregunta() {
		return idPregunta;
	}

	public void setIdPregunta(int idPregunta) {
		this.idPregunta = idPregunta;
	}

	public int getIdDictado() {
		return idDictado;
	}

	public void setIdDictado(int idDictado) {
		this.idDictado = idDictado;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public String getFrase() {
		return frase;
	}

	public void setFrase(String frase) {
		this.frase = frase;
	}
}
