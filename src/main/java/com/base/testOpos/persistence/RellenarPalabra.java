package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * The answer of a fill-in-the-word question laid out in two rows of boxes: the first row takes
 * the whole words that fit in maximoCasillasPorFila boxes (a longer first word is cut there), the
 * second row the rest.
 */
public class RellenarPalabra implements Serializable {

	private String caracteresPalabraRespuesta01;
	private String caracteresPalabraRespuesta02;

	public RellenarPalabra(Pregunta pregunta, int maximoCasillasPorFila) {
		String respuesta = pregunta.getRespuesta().trim();
		int corte = respuesta.length();
		if (corte > maximoCasillasPorFila) {
			// The last space at or before index maximoCasillasPorFila, so a word that ends exactly
			// at the last box stays in the first row: "hola mundo" with 6 boxes cuts at 4, giving
			// "hola" and "mundo".
			corte = respuesta.lastIndexOf(' ', maximoCasillasPorFila);
			// -1 when there is no space to cut at; the word is then split at the box limit.
			if (corte <= 0) {
				corte = maximoCasillasPorFila;
			}
		}
		// Trimming drops the space at the cut from both rows.
		caracteresPalabraRespuesta01 = respuesta.substring(0, corte).trim();
		caracteresPalabraRespuesta02 = respuesta.substring(corte).trim();
	}

	public String getCaracteresPalabraRespuesta01() {
		return caracteresPalabraRespuesta01;
	}

	public String getCaracteresPalabraRespuesta02() {
		return caracteresPalabraRespuesta02;
	}
}
