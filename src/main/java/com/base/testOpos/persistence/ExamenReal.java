package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * A past official exam (table ExamenesReales): estado 0 not started, 1 started, 2 done;
 * numeroPreguntas counts the questions that carry its id.
 */
public class ExamenReal implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idExamen;
	private String examenReal;
	private int estado;
	/**
	 * This class does not count questions. The value is whatever was set when the row was read.
	 */
	private int numeroPreguntas;

	public int getIdExamen() {
		return idExamen;
	}

	public void setIdExamen(int idExamen) {
		this.idExamen = idExamen;
	}

	/**
	 * The exam's name.
	 */
	public String getExamenReal() {
		// The exam's name comes from the examenReal column, not from idExamen.
		return examenReal;
	}

	public void setExamenReal(String examenReal) {
		this.examenReal = examenReal;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}
}
