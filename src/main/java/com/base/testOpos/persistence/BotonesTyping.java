package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The keys of a typing keypad, in order: those of the text to type, then those of the filler
 * text. Letter groups (ll, rr, qu...) are one key, with BotonCaracter's keys and names.
 */
public class BotonesTyping implements Serializable {

	private String texto;
	private String textoRelleno;
	private List<BotonTyping> botonesTyping = new ArrayList<BotonTyping>();

	public BotonesTyping(String texto, String textoRelleno) {
		// Letter groups become one-character keys, so each key below is exactly one character.
		this.texto = BotonCaracter.convierteGrupoLetrasEnClave(texto.trim());
		this.textoRelleno = BotonCaracter.convierteGrupoLetrasEnClave(textoRelleno.trim());
	}

	public void crearBotonesTyping() {
		// The list is cleared first so that calling this again does not duplicate keys.
		botonesTyping.clear();
		// Keys of the text come first, then those of the filler.
		String claves = texto + textoRelleno;
		for (int i = 0; i < claves.length(); i++) {
			String nombreImagen = BotonCaracter.convierteClaveACaracter(claves.substring(i, i + 1));
			// The space key has no image name of its own, so it is stored as "".
			if (nombreImagen.equals(BotonCaracter.ESPACIO_EN_BLANCO)) {
				nombreImagen = "";
			}
			botonesTyping.add(new BotonTyping(nombreImagen));
		}
	}

	public List<BotonTyping> getBotonesTyping() {
		return botonesTyping;
	}
}
