/*
 * Serializable holder for one dictation: its id and text, set after the no-argument constructor,
 * with no checks on either value.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * A dictation of the spelling apps.
 */
public class DictadoOrtografia implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idDictado;
	private String dictado;

	public DictadoOrtografia() {

	}

	public int getIdDictado() {
		return idDictado;
	}

	public void setIdDictado(int idDictado) {
		this.idDictado = idDictado;
	}

	public String getDictado() {
		return dictado;
	}

	public void setDictado(String dictado) {
		this.dictado = dictado;
	}
}
