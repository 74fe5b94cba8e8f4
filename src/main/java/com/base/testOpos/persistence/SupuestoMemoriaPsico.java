/*
 * Serializable bean pairing the text of a case with its questions; the list starts empty rather
 * than null, so callers can add to it at once.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A memory-retention case: a text to remember and the questions asked about it.
 */
public class SupuestoMemoriaPsico implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idSupuestoMemoria;
	private String supuesto;
	/**
	 * getPreguntas returns this list itself, so adding through it changes the case; setPreguntas
	 * replaces it with the caller's list.
	 */
	private List<Pregunta> preguntas = new ArrayList<Pregunta>();

	public SupuestoMemoriaPsico() {

	}

	public int getIdSupuestoMemoria() {
		return idSupuestoMemoria;
	}

	public void setIdSupuestoMemoria(int idSupuestoMemoria) {
		this.idSupuestoMemoria = idSupuestoMemoria;
	}

	public String getSupuesto() {
		return supuesto;
	}

	public void setSupuesto(String supuesto) {
		this.supuesto = supuesto;
	}

	public List<Pregunta> getPreguntas() {
		return preguntas;
	}

	public void setPreguntas(List<Pregunta> preguntas) {
		this.preguntas = preguntas;
	}
}
