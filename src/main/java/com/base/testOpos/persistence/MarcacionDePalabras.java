package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A correct-the-dictation question: the words of the phrase (pregunta2) that can be marked, at
 * most maximoPalabras of them, and the solutions to mark, given in the answer separated by
 * commas (a solution may be several words).
 */
public class MarcacionDePalabras implements Serializable {

	private List<String> palabrasFrase;
	private List<List<String>> soluciones = new ArrayList<List<String>>();

	public MarcacionDePalabras(Pregunta pregunta, int maximoPalabras) {
		palabrasFrase = separarEnPalabras(pregunta.getPregunta2());
		if (palabrasFrase.size() > maximoPalabras) {
			// A copy is taken because a subList view is tied to the longer list and is not
			// Serializable. Solutions beyond the kept words can no longer be found.
			palabrasFrase = new ArrayList<String>(palabrasFrase.subList(0, maximoPalabras));
		}
		// A solution may be several words. Empty ones, such as from ",,", are dropped below.
		for (String solucion : pregunta.getRespuesta().split(",")) {
			List<String> palabrasSolucion = separarEnPalabras(solucion);
			if (!palabrasSolucion.isEmpty()) {
				soluciones.add(palabrasSolucion);
			}
		}
	}

	/**
	 * True when every solution stands in the phrase as whole words, in order.
	 */
	public boolean seEncuentranTodasLasSolucionesEnLaFrase() {
		for (List<String> solucion : soluciones) {
			// The solution must appear as consecutive whole words, so "de la" matches "casa de la
			// playa" but not "de mi la".
			if (Collections.indexOfSubList(palabrasFrase, solucion) == -1) {
				return false;
			}
		}
		return true;
	}

	private static List<String> separarEnPalabras(String texto) {
		List<String> palabras = new ArrayList<String>();
		if (texto != null) {
			// Locale.ROOT keeps lowercasing independent of the device locale. \p{Punct} covers
			// only ASCII, so ¡¿«» are listed as well.
			String limpio = texto.toLowerCase(Locale.ROOT).replaceAll("[\\p{Punct}¡¿«»]", " ").trim();
			if (!limpio.isEmpty()) {
				// Splitting on runs of whitespace keeps the double spaces left by removed marks
				// from producing empty words.
				palabras.addAll(Arrays.asList(limpio.split("\\s+")));
			}
		}
		return palabras;
	}
}
