package com.base.testOpos.persistence;

import android.app.Activity;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.base.testOpos.util.Utilidades;

/**
 * A piece of a game's map: a drawable ("" for none) in a rectangle of the game layer.
 */
public class ElementoMapa {

	private int tipo;
	private String nombreImagen;
	private int posicionX;
	private int posicionY;
	private int ancho;
	private int alto;

	public ElementoMapa(int tipo, String nombreImagen, int posicionX, int posicionY, int ancho, int alto) {
		this.tipo = tipo;
		this.nombreImagen = nombreImagen;
		this.posicionX = posicionX;
		this.posicionY = posicionY;
		this.ancho = ancho;
		this.alto = alto;
	}

	/**
	 * Adds the piece to the layer as a button at its rectangle and returns it.
	 */
	public Button publicarElementoMapa(Activity activity, RelativeLayout capa) {
		Button boton = new Button(activity);
		// With "" the button gets no background but still occupies its rectangle.
		if (!nombreImagen.equals("")) {
			boton.setBackgroundResource(Utilidades.getIdDrawable(activity, nombreImagen));
		}
		// ancho and alto are in pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ancho, alto);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The position is the left and top margin from the layer's top-left corner, which is why
		// both ALIGN_PARENT rules are set.
		params.leftMargin = posicionX;
		params.topMargin = posicionY;
		boton.setLayoutParams(params);
		capa.addView(boton);
		return boton;
	}

	public int getPosicionX() {
		return posicionX;
	}

	public int getPosicionY() {
		return posicionY;
	}

	public int getAncho() {
		return ancho;
	}

	public int getAlto() {
		return alto;
	}
}
