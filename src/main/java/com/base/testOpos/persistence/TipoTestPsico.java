/*
 * Serializable bean with only setters and getters, filled field by field after the empty
 * constructor. It computes nothing and validates nothing, so any agreement between its fields is
 * up to the code that fills it.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * A psychotechnical test type (a row of the "tipoTest" table).
 */
public class TipoTestPsico implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idTipoTest;
	/**
	 * These strings stay null until set, unlike the string fields of Pregunta, which start empty.
	 */
	private String tipoTest;
	private String descripcion;
	private String carpeta;
	private int idTema;
	private int idBloque;
	/**
	 * The start and end ids are kept as given; nothing here checks that the start is not after the
	 * end or that the range matches numeroPreguntas.
	 */
	private int idPreguntaInicio;
	private int idPreguntaFinal;
	private int numeroPreguntas;
	/**
	 * false unless set.
	 */
	private boolean resumen;
	/**
	 * estado starts at 0 and tipoJuego at -1; both are plain ints, so no value outside the
	 * expected ones is rejected.
	 */
	private int estado;
	private int tipoJuego = -1;

	public TipoTestPsico() {

	}

	public int getIdTipoTest() {
		return idTipoTest;
	}

	public void setIdTipoTest(int idTipoTest) {
		this.idTipoTest = idTipoTest;
	}

	public String getTipoTest() {
		return tipoTest;
	}

	public void setTipoTest(String tipoTest) {
		this.tipoTest = tipoTest;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getCarpeta() {
		return carpeta;
	}

	public void setCarpeta(String carpeta) {
		this.carpeta = carpeta;
	}

	public int getIdTema() {
		return idTema;
	}

	public void setIdTema(int idTema) {
		this.idTema = idTema;
	}

	public int getIdBloque() {
		return idBloque;
	}

	public void setIdBloque(int idBloque) {
		this.idBloque = idBloque;
	}

	public int getIdPreguntaInicio() {
		return idPreguntaInicio;
	}

	public void setIdPreguntaInicio(int idPreguntaInicio) {
		this.idPreguntaInicio = idPreguntaInicio;
	}

	public int getIdPreguntaFinal() {
		return idPreguntaFinal;
	}

	public void setIdPreguntaFinal(int idPreguntaFinal) {
		this.idPreguntaFinal = idPreguntaFinal;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public boolean isResumen() {
		return resumen;
	}

	public void setResumen(boolean resumen) {
		this.resumen = resumen;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public int getTipoJuego() {
		return tipoJuego;
	}

	public void setTipoJuego(int tipoJuego) {
		this.tipoJuego = tipoJuego;
	}
}
