/*
 * Keeps the result of one answered question as a serializable bean filled through its setters, and
 * offers two queries over the stored options. contieneImagenes scans them for the image prefix
 * from ConstantesFijas, and getOtrasRespuestasPosibles returns the options left once the correct
 * and the user's answers are taken out.
 */
package com.base.testOpos.persistence;

import com.base.testOpos.util.ConstantesFijas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one question of a finished exam: tipo_respuesta 0 right, 1 wrong, 2 blank.
 * respuesta_usuario is "null" when the question was not answered.
 */
public class Respuesta implements Serializable {

	private static final long serialVersionUID = 1L;

	private String textoPregunta = "";
	private String textoPregunta2 = "";
	/**
	 * Four slots for options A to D, null until filled; both queries below skip null entries. The
	 * setter stores the caller's array itself, so later changes to that array show here.
	 */
	private String[] respuestasPosibles = new String[4];
	private String respuesta_correcta = "";
	/**
	 * The literal text "null", not a null reference, so equals comparisons on it work before any
	 * answer is set.
	 */
	private String respuesta_usuario = "null";
	private String explicacion = "";
	private String imagenPregunta = "";
	private String imagen2Pregunta = "";
	/**
	 * Starts at 2, the blank case, until a result is set.
	 */
	private int tipo_respuesta = 2;

	public String getTextoPregunta() {
		return textoPregunta;
	}

	public void setTextoPregunta(String textoPregunta) {
		this.textoPregunta = textoPregunta;
	}

	public String getTextoPregunta2() {
		return textoPregunta2;
	}

	public void setTextoPregunta2(String textoPregunta2) {
		this.textoPregunta2 = textoPregunta2;
	}

	public String[] getRespuestasPosibles() {
		return respuestasPosibles;
	}

	public void setRespuestasPosibles(String[] respuestasPosibles) {
		this.respuestasPosibles = respuestasPosibles;
	}

	public String getRespuesta_correcta() {
		return respuesta_correcta;
	}

	public void setRespuesta_correcta(String respuesta_correcta) {
		this.respuesta_correcta = respuesta_correcta;
	}

	public String getRespuesta_usuario() {
		return respuesta_usuario;
	}

	public void setRespuesta_usuario(String respuesta_usuario) {
		this.respuesta_usuario = respuesta_usuario;
	}

	public String getExplicacion() {
		return explicacion;
	}

	public void setExplicacion(String explicacion) {
		this.explicacion = explicacion;
	}

	public String getImagenPregunta() {
		return imagenPregunta;
	}

	public void setImagenPregunta(String imagenPregunta) {
		this.imagenPregunta = imagenPregunta;
	}

	public String getImagen2Pregunta() {
		return imagen2Pregunta;
	}

	public void setImagen2Pregunta(String imagen2Pregunta) {
		this.imagen2Pregunta = imagen2Pregunta;
	}

	public int getTipo_respuesta() {
		return tipo_respuesta;
	}

	public void setTipo_respuesta(int tipo_respuesta) {
		this.tipo_respuesta = tipo_respuesta;
	}

	/**
	 * True when the options are images (their text holds the "imagen_" prefix).
	 */
	public boolean contieneImagenes() {
		// Returns on the first match, so one image option is enough; an array of only nulls gives
		// false.
		for (String respuestaPosible : respuestasPosibles) {
			if (respuestaPosible != null && respuestaPosible.contains(ConstantesFijas.PREFIJO_IMAGEN)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The options that are neither the correct one nor the user's.
	 */
	public String[] getOtrasRespuestasPosibles(String respuestaCorrecta, String respuestaUsuario) {
		// Comparison is by exact text with equals, so every option equal to either argument is
		// dropped, duplicates included; e.g. options {x, y, z, null}, correct y and user x give
		// {z}.
		List<String> otras = new ArrayList<String>();
		for (String respuestaPosible : respuestasPosibles) {
			if (respuestaPosible != null && !respuestaPosible.equals(respuestaCorrecta)
					&& !respuestaPosible.equals(respuestaUsuario)) {
				otras.add(respuestaPosible);
			}
		}
		return otras.toArray(new String[0]);
	}
}
