package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * One key of a typing keypad: the name of its image without the "letra_" prefix, "" for the
 * blank key.
 */
public class BotonTyping implements Serializable {

	private String nombreImagen;

	/**
	 * "" stands for the blank key. BotonesTyping never passes null.
	 */
	public BotonTyping(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}

	public String getNombreImagen() {
		return nombreImagen;
	}
}
