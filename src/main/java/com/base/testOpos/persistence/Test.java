package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * A general test (table Test, where idRelacion is idTest) or a topic test (table TemaTest, where
 * idRelacion is the row id and idTest the test's number in its topic). Estado 0 not started, 1
 * started, 2 done. numeroPreguntas and idsPregunta ("1, 2, 3") are counted from the questions.
 */
public class Test implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * For a topic test, its number within the topic; it is also the number getNombreTest falls
	 * back to.
	 */
	private Integer idTest;
	private Integer idRelacion;
	private Integer idTema;
	private String nombre;
	private Integer estado = 0;
	/**
	 * False until set.
	 */
	private boolean bloqueado;
	private int numeroPreguntas;
	private String idsPregunta = "";

	public Integer getIdTest() {
		return idTest;
	}

	public void setIdTest(Integer idTest) {
		this.idTest = idTest;
	}

	/**
	 * The key of the test's questions and statistics.
	 */
	public Integer getIdRelacion() {
		return idRelacion;
	}

	public void setIdRelacion(Integer idRelacion) {
		this.idRelacion = idRelacion;
	}

	/**
	 * Null for a general test.
	 */
	public Integer getIdTema() {
		return idTema;
	}

	public void setIdTema(Integer idTema) {
		this.idTema = idTema;
	}

	/**
	 * The stored name, or prefijo and the test's number when it has none (e.g. "Test 3").
	 */
	public String getNombreTest(String prefijo) {
		// A null and an empty name both fall back: prefijo "Test" with idTest 3 gives "Test 3".
		if (nombre == null || nombre.equals("")) {
			return prefijo + " " + idTest;
		}
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public boolean isBloqueado() {
		return bloqueado;
	}

	public void setBloqueado(boolean bloqueado) {
		this.bloqueado = bloqueado;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public String getIdsPregunta() {
		return idsPregunta;
	}

	public void setIdsPregunta(String idsPregunta) {
		// A null list is stored as "", so the getter never returns null.
		this.idsPregunta = idsPregunta == null ? "" : idsPregunta;
	}
}
