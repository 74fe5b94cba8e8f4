package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * A section of the app (a row of the "secciones" table), grouped in blocks.
 */
public class Seccion implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idSeccion;
	private String seccion;
	/**
	 * The block the section is grouped in; zero until set.
	 */
	private int idBloque;

	public Seccion() {

	}

	public int getIdSeccion() {
		return idSeccion;
	}

	public void setIdSeccion(int idSeccion) {
		this.idSeccion = idSeccion;
	}

	public String getSeccion() {
		return seccion;
	}

	public void setSeccion(String seccion) {
		this.seccion = seccion;
	}

	public int getIdBloque() {
		return idBloque;
	}

	public void setIdBloque(int idBloque) {
		this.idBloque = idBloque;
	}
}
