/*
 * A map piece of type 1 that draws the circulo_fondo_personaje drawable at the position and size
 * given.
 */
package com.base.testOpos.persistence;

/**
 * The round backdrop behind the game's characters.
 */
public class CirculoFondoPersonaje extends ElementoMapa {

	public static final String IMAGEN_CIRCULO_FONDO_PERSONAJE = "circulo_fondo_personaje";

	public CirculoFondoPersonaje(int posicionX, int posicionY, int ancho, int alto) {
		super(1, IMAGEN_CIRCULO_FONDO_PERSONAJE, posicionX, posicionY, ancho, alto);
	}
}
