package com.base.testOpos.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws texts as images: one ImageView per character, from the drawables imagen_caracter_<name>
 * (a_may for "A", a_tilde for "á", coma for ","...; "…" is three dots). The text is HTML as the
 * screens write it: "<br>" breaks the line and the other tags are dropped. Lines wrap at whole
 * words to the given width; each line keeps its text as its content description.
 *
 * The container type says how many characters a line holds (TIPOCONTENTEDOR_PEQUENO the fewest,
 * so the biggest characters); the cell is the width divided by that number, or smaller when the
 * longest word of the texts would not fit a line. By default all the texts given share one cell
 * size, so they look alike; with mismoTamanoParaTodas false each text gets its own.
 */
public class UtilidadesImagenesCaracter {

	public static final int TIPOCONTENTEDOR_PEQUENO = 1;
	public static final int TIPOCONTENTEDOR_MEDIANO = 2;
	public static final int TIPOCONTENTEDOR_GRANDE = 3;
	public static final int TIPOCONTENTEDOR_MUY_GRANDE = 4;

	/**
	 * Characters a line of each container type holds: a longer text takes more lines.
	 */
	public static final int TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_MEDIANO = 20;
	public static final int TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_GRANDE = 30;
	private static final int TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_PEQUENO = 12;
	private static final int TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_MUY_GRANDE = 45;

	/**
	 * Cell width when no width is given; the character images are 3 wide by 4 high.
	 */
	private static final int ANCHO_CASILLA_POR_DEFECTO = 24;

	private static final String PREFIJO_IMAGEN = "imagen_caracter_";
	private static final String IMAGEN_EN_BLANCO = "en_blanco";

	/**
	 * Characters whose image name is not the character itself. Several characters share one image,
	 * as the kinds of quotes. Capitals are not listed: getNombreImagen adds "_may".
	 */
	private static final Map<Character, String> NOMBRES_CARACTERES = new HashMap<Character, String>();

	static {
		String[][] nombres = {
				{" ", IMAGEN_EN_BLANCO}, {"\u00a0", IMAGEN_EN_BLANCO}, {"\t", IMAGEN_EN_BLANCO}, {"_", "_"},
				{"á", "a_tilde"}, {"é", "e_tilde"}, {"í", "i_tilde"}, {"ó", "o_tilde"}, {"ú", "u_tilde"},
				{"à", "a_acento_grave"}, {"è", "e_acento_grave"},
				{"â", "a_acento_circunflejo"}, {"ê", "e_acento_circunflejo"}, {"ô", "o_acento_circunflejo"},
				{"ä", "a_dieresis"}, {"ë", "e_dieresis"}, {"ö", "o_dieresis"}, {"ü", "u_dieresis"},
				{"ã", "a_tilde_portugues"}, {"õ", "o_tilde_portugues"}, {"ç", "c_rabo"}, {"ñ", "ene"},
				{",", "coma"}, {".", "punto"}, {";", "punto_coma"}, {":", "dos_puntos"},
				{"'", "apostrofe"}, {"’", "apostrofe"}, {"\"", "comillas_dobles"}, {"“", "comillas_dobles"},
				{"”", "comillas_dobles"}, {"«", "comillas_dobles"}, {"»", "comillas_dobles"},
				{"-", "guion"}, {"–", "guion"}, {"—", "guion"}, {"−", "menos"},
				{"¡", "exclamacion_abre"}, {"!", "exclamacion_cierra"},
				{"¿", "interrogatorio_abre"}, {"?", "interrogatorio_cierra"},
				{"(", "parentesis_abre"}, {")", "parentesis_cierra"}, {"[", "corchete_abre"}, {"]", "corchete_cierre"},
				{"{", "llave_abre"}, {"}", "llave_cierre"},
				{"/", "barra_inclinada_derecha"}, {"\\", "barra_inclinada_izquierda"},
				{"+", "mas"}, {"÷", "division"}, {"=", "igual_que"}, {">", "mayor_que"}, {"<", "menor_que"},
				{"%", "tanto_por_ciento"}, {"$", "dollar"}, {"&", "ampersand"}, {"*", "asterisco"},
				{"°", "grado"}, {"º", "ordinal"}, {"ª", "ordinal"}, {"#", "numero"},
				{"²", "al_cuadrado"}, {"³", "al_cubo"}, {"¹", "elevado_a_uno"},
				{"^", "acento_circunflejo"}, {"´", "tilde"}};
		for (String[] nombre : nombres) {
			// Only the first char of each key is used, so every key must be a single UTF-16 char;
			// a later duplicate would replace the earlier name.
			NOMBRES_CARACTERES.put(nombre[0].charAt(0), nombre[1]);
		}
	}

	private Context context;
	private boolean isModoNocturno;
	private int anchoMaximo;
	private int casillasPorLinea;
	private boolean mismoTamanoParaTodas;
	private int anchoCasillaComun;
	private int gravityHorizontal = Gravity.CENTER_HORIZONTAL;
	/**
	 * Null means no forced colour. When set it wins over night mode.
	 */
	private Integer colorForzado;

	public UtilidadesImagenesCaracter(Context context, List<String> cadenas, int anchoMaximo,
			boolean isModoNocturno, int tipoContenedor) {
		this(context, cadenas, anchoMaximo, isModoNocturno, tipoContenedor, true);
	}

	public UtilidadesImagenesCaracter(Context context, List<String> cadenas, int anchoMaximo,
			boolean isModoNocturno, int tipoContenedor, boolean mismoTamanoParaTodas) {
		this.context = context;
		this.anchoMaximo = anchoMaximo;
		this.isModoNocturno = isModoNocturno;
		this.mismoTamanoParaTodas = mismoTamanoParaTodas;

		switch (tipoContenedor) {
			case TIPOCONTENTEDOR_PEQUENO:
				casillasPorLinea = TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_PEQUENO;
				break;
			case TIPOCONTENTEDOR_GRANDE:
				casillasPorLinea = TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_GRANDE;
				break;
			case TIPOCONTENTEDOR_MUY_GRANDE:
				casillasPorLinea = TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_MUY_GRANDE;
				break;
			default:
				casillasPorLinea = TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_MEDIANO;
		}

		// The widest word of all the texts, cleaned as they will be drawn, so the shared cell fits
		// each of them. An empty list gives 0, and casillasPorLinea alone decides the cell.
		int palabraMasLarga = 0;
		for (String cadena : cadenas) {
			palabraMasLarga = Math.max(palabraMasLarga, getPalabraMasLarga(limpiarHtml(cadena)));
		}
		anchoCasillaComun = calcularAnchoCasilla(palabraMasLarga);
	}

	/**
	 * Horizontal place of the lines: Gravity.CENTER_HORIZONTAL (the default), LEFT or RIGHT.
	 */
	public void setGravity_horizontal(int gravityHorizontal) {
		this.gravityHorizontal = gravityHorizontal;
	}

	/**
	 * Draws the characters in the colour given as "#RRGGBB" instead of their own.
	 */
	public void forzarColor(String color) {
		colorForzado = Color.parseColor(color);
	}

	/**
	 * Height in pixels of a character of the text as this object draws it.
	 */
	public int getAlturaCasilla(String cadena) {
		// Height is 4/3 of the width: a 24-px cell is 32 px high.
		return getAnchoCasilla(limpiarHtml(cadena)) * 4 / 3;
	}

	/**
	 * Adds the text under what the container already holds, as one block of lines. Tapping any
	 * character runs the listener (null for none). A character with no image is drawn blank and
	 * reported on the standard output.
	 */
	public void mostrarCadenasConImagenesCaracter(LinearLayout contenedor, String cadena, View.OnClickListener onClickListener) {
		// A null text adds nothing, not even an empty block.
		if (cadena == null) {
			return;
		}
		String texto = limpiarHtml(cadena);
		int anchoCasilla = getAnchoCasilla(texto);
		int altoCasilla = anchoCasilla * 4 / 3;
		// E.g. 600 px with a 30-px cell holds 20 characters per line, never fewer than 1. With no
		// width, casillasPorLinea characters of the default cell.
		int maximoCaracteresLinea = anchoMaximo > 0 ? Math.max(anchoMaximo / anchoCasilla, 1) : casillasPorLinea;

		LinearLayout bloque = new LinearLayout(context);
		bloque.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams paramsBloque = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsBloque.gravity = gravityHorizontal | Gravity.CENTER_VERTICAL;
		bloque.setLayoutParams(paramsBloque);
		// The block gets the listener too, so taps between the character images also count.
		bloque.setOnClickListener(onClickListener);

		for (String linea : partirEnLineas(texto, maximoCaracteresLinea)) {
			LinearLayout layoutLinea = new LinearLayout(context);
			layoutLinea.setOrientation(LinearLayout.HORIZONTAL);
			// Keeps an empty line (from an empty paragraph) as tall as a line of text.
			layoutLinea.setMinimumHeight(altoCasilla);
			layoutLinea.setContentDescription(linea);
			LinearLayout.LayoutParams paramsLinea = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsLinea.gravity = gravityHorizontal;
			layoutLinea.setLayoutParams(paramsLinea);

			for (int i = 0; i < linea.length(); i++) {
				ImageView imagen = new ImageView(context);
				imagen.setScaleType(ImageView.ScaleType.FIT_XY);
				// The whole text goes along only for the message when a character has no image.
				imagen.setImageResource(getIdImagen(linea.charAt(i), cadena));
				if (colorForzado != null) {
					// SRC_IN keeps each image's shape (its alpha) and paints it all in the one
					// colour.
					imagen.setColorFilter(colorForzado, PorterDuff.Mode.SRC_IN);
				} else if (isModoNocturno) {
					imagen.setColorFilter(Color.parseColor(UtilidadesNocturno.ColorBlanco), PorterDuff.Mode.SRC_IN);
				}
				imagen.setLayoutParams(new LinearLayout.LayoutParams(anchoCasilla, altoCasilla));
				imagen.setOnClickListener(onClickListener);
				layoutLinea.addView(imagen);
			}
			bloque.addView(layoutLinea);
		}
		contenedor.addView(bloque);
	}

	private int getAnchoCasilla(String texto) {
		return mismoTamanoParaTodas ? anchoCasillaComun : calcularAnchoCasilla(getPalabraMasLarga(texto));
	}

	/**
	 * A line holds casillasPorLinea characters, or the longest word if that is longer.
	 */
	private int calcularAnchoCasilla(int palabraMasLarga) {
		if (anchoMaximo <= 0) {
			return ANCHO_CASILLA_POR_DEFECTO;
		}
		// E.g. 600 px, medium container (20) and a longest word of 25 characters: 600 / 25 = 24
		// px; with a longest word of 10, 600 / 20 = 30 px. Never below 2 px.
		return Math.max(anchoMaximo / Math.max(casillasPorLinea, palabraMasLarga), 2);
	}

	private static String limpiarHtml(String cadena) {
		if (cadena == null) {
			return "";
		}
		// Each character is one image, so "…" becomes three dots. Html.fromHtml turns "<br>" into
		// "\n"; the blanks around each break are removed so no line starts or ends with a blank
		// image.
		return Html.fromHtml(cadena).toString().replace("…", "...")
				.replaceAll("[ \\t\\u00a0]*\\n[ \\t\\u00a0]*", "\n").trim();
	}

	private static int getPalabraMasLarga(String texto) {
		int maximo = 0;
		// An empty text splits to one empty word, giving 0.
		for (String palabra : texto.split("\\s+")) {
			maximo = Math.max(maximo, palabra.length());
		}
		return maximo;
	}

	/**
	 * Each paragraph (between line breaks) is wrapped at spaces; a word longer than a line is cut.
	 * An empty paragraph is an empty line.
	 */
	private static List<String> partirEnLineas(String texto, int maximoCaracteresLinea) {
		List<String> lineas = new ArrayList<String>();
		// An empty text gives no lines, so an empty block is still added.
		if (texto.isEmpty()) {
			return lineas;
		}
		for (String parrafo : texto.split("\n", -1)) {
			StringBuilder linea = new StringBuilder();
			// A blank paragraph trims to "", which splits to one empty word and so adds one empty
			// line.
			for (String palabra : parrafo.trim().split("\\s+")) {
				// With 5 per line, "abcdefghijkl" gives "abcde" and "fghij", and "kl" goes on as
				// an ordinary word. The pending line is emitted first so the pieces never join
				// earlier words.
				while (palabra.length() > maximoCaracteresLinea) {
					if (linea.length() > 0) {
						lineas.add(linea.toString());
						linea.setLength(0);
					}
					lineas.add(palabra.substring(0, maximoCaracteresLinea));
					palabra = palabra.substring(maximoCaracteresLinea);
				}
				// The 1 is the space between the line and the next word.
				if (linea.length() > 0 && linea.length() + 1 + palabra.length() > maximoCaracteresLinea) {
					lineas.add(linea.toString());
					linea.setLength(0);
				}
				if (linea.length() > 0) {
					linea.append(' ');
				}
				linea.append(palabra);
			}
			lineas.add(linea.toString());
		}
		return lineas;
	}

	private int getIdImagen(char caracter, String cadena) {
		int id = getIdImagen(getNombreImagen(caracter));
		// A capital with no "_may" image uses its lower-case image.
		if (id == 0 && Character.isUpperCase(caracter)) {
			id = getIdImagen(getNombreImagen(Character.toLowerCase(caracter)));
		}
		if (id == 0) {
			System.out.println("Caracter sin imagen: '" + caracter + "' en: " + cadena);
			id = getIdImagen(IMAGEN_EN_BLANCO);
		}
		return id;
	}

	private int getIdImagen(String nombre) {
		// Looked up by name for every character; getIdentifier returns 0 when no drawable has that
		// name.
		return context.getResources().getIdentifier(PREFIJO_IMAGEN + nombre, "drawable", context.getPackageName());
	}

	private static String getNombreImagen(char caracter) {
		if (Character.isUpperCase(caracter)) {
			// E.g. 'Á' gives "a_tilde_may" and 'A' gives "a_may".
			return getNombreImagen(Character.toLowerCase(caracter)) + "_may";
		}
		String nombre = NOMBRES_CARACTERES.get(caracter);
		// An unlisted character is its own name: 'b' looks for imagen_caracter_b.
		return nombre != null ? nombre : String.valueOf(caracter);
	}
}
