package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * One entry of the kind-of-test menu: its label, which also says what it opens, and the names of
 * its big and small images.
 */
public class Boton implements Serializable {

	private String nombre;
	/**
	 * These are drawable names, not resource ids. The small image goes with the same entry as the
	 * big one.
	 */
	private String drawable_imagen;
	private String drawable_imagen_mini;

	public Boton(String nombre, String drawable_imagen, String drawable_imagen_mini) {
		this.nombre = nombre;
		this.drawable_imagen = drawable_imagen;
		this.drawable_imagen_mini = drawable_imagen_mini;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDrawable_imagen() {
		return drawable_imagen;
	}

	public String getDrawable_imagen_mini() {
		return drawable_imagen_mini;
	}
}
