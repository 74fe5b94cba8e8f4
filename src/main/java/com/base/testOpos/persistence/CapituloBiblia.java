/*
 * A serializable bean for one chapter: its id, its topic id, its number, its text and its state,
 * each set and read through a paired accessor without checks.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * A chapter of a Bible book (topic), with its completion state (0 not started, 1 started, 2 done).
 */
public class CapituloBiblia implements Serializable {

	/**
	 * Fixed, so deserialization does not depend on a version number computed from the class's
	 * members.
	 */
	private static final long serialVersionUID = 1L;

	private int idCapitulo;
	private int idTema;
	private int numCapitulo;
	private String capitulo;
	private int estado;

	public CapituloBiblia() {

	}

	public int getIdCapitulo() {
		return idCapitulo;
	}

	public void setIdCapitulo(int idCapitulo) {
		this.idCapitulo = idCapitulo;
	}

	public int getIdTema() {
		return idTema;
	}

	public void setIdTema(int idTema) {
		this.idTema = idTema;
	}

	public int getNumCapitulo() {
		return numCapitulo;
	}

	public void setNumCapitulo(int numCapitulo) {
		this.numCapitulo = numCapitulo;
	}

	public String getCapitulo() {
		return capitulo;
	}

	public void setCapitulo(String capitulo) {
		this.capitulo = capitulo;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}
}
