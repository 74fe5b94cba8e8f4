package com.base.testOpos.persistence;

import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Operaciones como suma, resta, multiplicacion o division.
 * 
 */
public class OperacionMatematica implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int MARGEN = 10;
	public static final String CARACTER_SEPARADOR_DECIMAL_MATEMATICO = ".";
	public static final String CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE = ",";
	public static final String CARACTER_COMA_ESTRECHA = "coma_estrecha";
	public static final String CARACTER_VACIO = "x";
	public static final String SEPARADOR_LINEAS = "_";

	public static final String OPERACION_MATEMATICA_SUMA = "+";
	public static final String OPERACION_MATEMATICA_RESTA = "-";
	public static final String OPERACION_MATEMATICA_MULTIPLICACION = "x";
	public static final String OPERACION_MATEMATICA_DIVISION = ":";

	private String operacion;
	private List<String> terminos;

	private String resultado;

	private int maximoNumeroDecimales;

	/**
	 * Número de lineas sólo del resultado. No incluye las dos líneas iniciales,
	 * ni la línea separadora.
	 */
	private int numeroLineasDeCasillasResultados;

	/**
	 * Número de lineas totales. Incluye las dos líneas iniciales, la línea
	 * separadora y las líneas con casillas con resultados.
	 */
	private int numeroLineasDeCasillasTotales;

	private int tamanoBoton;
	private int anchoPantalla;
	private int altoPantalla;
	private int posicionYinicio;
	private int posicionesY[];
	private int indiceY;

	/**
	 * Serán las casillas que se ocuparán en todo el algoritmo final en el que
	 * el resultado estará colocado debajo de los dos sumandos... Representarán
	 * casillas o bloques 'x' para apoyar los números para hacer la operación.
	 */
	private int numeroCaracteresVacios;
	private int numeroComasDecimales;
	private int numeroCaracteresSeparadorLineas;

	/**
	 * Número de botones del resultado, sin contar los separadores de líneas
	 * ni los caracteres vacíos.
	 */
	private int numeroBotonesTotalesResultado;

	public OperacionMatematica(String textoPregunta, int posicionYinicio,
			int anchoPantalla, int altoPantalla) {
		super();
		this.anchoPantalla = anchoPantalla;
		this.altoPantalla = altoPantalla;
		this.posicionYinicio = posicionYinicio;
		numeroCaracteresVacios = 0;
		numeroComasDecimales = 0;
		numeroCaracteresSeparadorLineas = 0;
		numeroBotonesTotalesResultado = 0;

		// The first operator found wins, in this order; "x" for multiplication is the same
		// character as CARACTER_VACIO.
		if (textoPregunta.contains(OPERACION_MATEMATICA_SUMA)) {
			operacion = OPERACION_MATEMATICA_SUMA;
		} else if (textoPregunta.contains(OPERACION_MATEMATICA_RESTA)) {
			operacion = OPERACION_MATEMATICA_RESTA;
		} else if (textoPregunta.contains(OPERACION_MATEMATICA_MULTIPLICACION)) {
			operacion = OPERACION_MATEMATICA_MULTIPLICACION;
		} else if (textoPregunta.contains(OPERACION_MATEMATICA_DIVISION)) {
			operacion = OPERACION_MATEMATICA_DIVISION;
		}

		terminos = new ArrayList<String>();
		// The operator is matched literally, not as a regex, so "+" splits as text; if no operator
		// was found above, operacion is null and this fails.
		String terminosTemp[] = textoPregunta.split(Pattern.quote(operacion));
		for (int i = 0; i < terminosTemp.length; i++) {
			terminos.add(terminosTemp[i].replace(operacion, "").trim());
		}

		calculaMaximoNumeroDecimales();
		resultado = "";
		calculaResultado();
		// One result line per SEPARADOR_LINEAS plus one, e.g. "a_b_c" gives 3 lines.
		numeroLineasDeCasillasResultados = Utilidades
				.contarNumeroOcurrenciasDeUnaCadenaEnOtra(resultado, SEPARADOR_LINEAS) + 1;
		// Totals add the term lines, the result lines and 3 more rows.
		numeroLineasDeCasillasTotales = (this.terminos.size() + this.numeroLineasDeCasillasResultados + 3);

		indiceY = -1;
	}

	public void calculaPosicionesY() {
		int yTemp = posicionYinicio;
		// The array has 10 spare slots beyond the total line count, since more positions are
		// written than there are lines.
		posicionesY = new int[this.numeroLineasDeCasillasTotales + 10];
		yTemp += 20;
		int contador = -1;
		for (int i = 0; i < terminos.size(); i++) {
			posicionesY[++contador] = yTemp;
			yTemp += getTamanoBoton() + MARGEN;
		}
		// This slot repeats the y of the last term line, which is where the operator sign sits.
		posicionesY[++contador] = yTemp - getTamanoBoton() - MARGEN;
		yTemp += MARGEN;
		posicionesY[++contador] = yTemp;

		if (resultado.contains(SEPARADOR_LINEAS)) {
			// The layout skips down past all result lines first and then fills them upward, so the
			// first partial line ends up lowest.
			yTemp += ((getNumeroLineasDeCasillasResultados() * (getTamanoBoton() + MARGEN)) + MARGEN);
			String temporal[] = resultado.split(SEPARADOR_LINEAS);
			// Las líneas de resultados se colocan de abajo hacia arriba
			int yLinea = yTemp;
			for (String linea : temporal) {
				yLinea = yLinea - getTamanoBoton() - MARGEN;
				posicionesY[++contador] = yLinea;
			}
			// Half a margin above the last result line, for the dividing line before the total.
			posicionesY[++contador] = yTemp - getTamanoBoton() - MARGEN
					- MARGEN / 2;
		} else {
			yTemp += MARGEN;
			posicionesY[++contador] = yTemp;
			yTemp += (getTamanoBoton());
		}
		yTemp += getTamanoBoton();
		posicionesY[++contador] = yTemp;
	}

	/**
	 * Each call consumes the next position; calculaPosicionesY must run first and calls must
	 * follow the layout order.
	 */
	public int getPosicionY() {
		return posicionesY[++indiceY];
	}

	public String getTextoOperacion() {
		if (operacion.equals(OPERACION_MATEMATICA_SUMA)) {
			return "mas";
		} else if (operacion.equals(OPERACION_MATEMATICA_RESTA)) {
			return "menos";
		} else if (operacion.equals(OPERACION_MATEMATICA_MULTIPLICACION)) {
			return "multiplicar";
		} else if (operacion.equals(OPERACION_MATEMATICA_DIVISION)) {
			return "dividir";
		}
		return "";
	}

	public int getNumeroCaracteres() {
		int max = 0;

		for (int i = 0; i < terminos.size(); i++) {
			if (terminos.get(i).length() > max) {
				max = terminos.get(i).length();
			}
		}

		String temporal[] = resultado.split(SEPARADOR_LINEAS);
		for (String linea : temporal) {
			int lon = linea.length();
			if (lon > max) {
				max = lon;
			}
		}
		// Two extra cells around the widest term or result line, e.g. a widest line of 5 gives 7.
		max += 2;
		return max;
	}

	public int getPosicionXizquierda() {
		int numeroCaracteres = getNumeroCaracteres();
		// Centres numeroCaracteres cells of tamanoBoton plus MARGEN each; e.g. width 1000, size
		// 80, 7 cells: (1000-560-70)/2 = 185.
		return (anchoPantalla - (tamanoBoton * numeroCaracteres) - (numeroCaracteres * MARGEN)) / 2;
	}

	public int getPosicionXorigen() {
		// Mirror of the left edge: x of the rightmost cell.
		return anchoPantalla - getPosicionXizquierda() - tamanoBoton - MARGEN;
	}

	public int getPosicionXorigenCasillasAmover() {
		int temp = (tamanoBoton + MARGEN) * numeroBotonesTotalesResultado;
		return anchoPantalla - (anchoPantalla - temp) / 2 - tamanoBoton;
	}

	public void setTamanoBoton(int numeroBotonesTotales) {
		// Only real digit buttons count; separators and empty cells are subtracted. If this
		// reaches zero the division below throws.
		numeroBotonesTotalesResultado = numeroBotonesTotales
				- this.numeroCaracteresSeparadorLineas - numeroCaracteresVacios;
		int temp1 = (anchoPantalla - (numeroBotonesTotalesResultado * MARGEN))
				/ (numeroBotonesTotalesResultado);
		int temp2 = (altoPantalla - posicionYinicio
				- MARGEN * (this.numeroLineasDeCasillasTotales))
				/ (this.numeroLineasDeCasillasTotales);
		// The smaller of the width-limited and height-limited size is used so the grid fits both
		// ways.
		if (temp1 < temp2) {
			tamanoBoton = temp1;
		} else {
			tamanoBoton = temp2;
		}
	}

	public int getAnchoLineaDivisoria() {
		return anchoPantalla - getPosicionXizquierda() * 2;
	}

	public void calculaResultado() {
		// At least two terms are required even for a sum with more terms.
		Double a = convertirStringADouble(terminos.get(0));
		Double b = convertirStringADouble(terminos.get(1));
		if (operacion.equals(OPERACION_MATEMATICA_SUMA)) {
			double temp = 0;
			for (int i = 0; i < terminos.size(); i++) {
				temp += convertirStringADouble(terminos.get(i));
				// The result keeps its decimal comma as a cell of its own;
				// maximoNumeroDecimales must already be computed.
				resultado = convertirDoubleAString(temp);
				resultado = resultado.replace(
						CARACTER_SEPARADOR_DECIMAL_MATEMATICO, "");
			}
		} else if (operacion.equals(OPERACION_MATEMATICA_RESTA))
		{
			
			resultado = convertirDoubleAString(a - b);
			resultado = resultado.replace(
					CARACTER_SEPARADOR_DECIMAL_MATEMATICO, "");
		}else if (operacion.equals(OPERACION_MATEMATICA_MULTIPLICACION))
		{
			String sFactor1 = terminos.get(0);
			String sFactor2 = terminos.get(1);

			sFactor1 = sFactor1.replace(
					CARACTER_SEPARADOR_DECIMAL_MATEMATICO, "");

			double acumulado = 0;

			if (sFactor2.length() > 1) {
				// Partial products are built from the rightmost digit of the second term; each row
				// is followed by as many empty cells as its shift, e.g. 12 x 34 gives "48_36x_".
				for (int i = sFactor2.length() - 1; i >= 0; i--) {
					String caracter = sFactor2.substring(i, i + 1);
					if (!caracter.equals(CARACTER_SEPARADOR_DECIMAL_MATEMATICO)) {
						System.out.println("caracter: " + caracter);

						// Multiplicacion
						int parcial = Integer.parseInt(caracter);

						if (parcial == 0) {
							for (int j = 0; j < sFactor1.length(); j++) {
								resultado += "0";
							}
						} else {
							parcial = parcial
									* Integer.parseInt(sFactor1);
							resultado += parcial;
						}

						for (int h = 0; h < acumulado; h++) {
							resultado += CARACTER_VACIO;
							numeroCaracteresVacios++;
						}
						acumulado++;
						resultado += SEPARADOR_LINEAS;
						resultado = resultado.replace(
								CARACTER_SEPARADOR_DECIMAL_MATEMATICO, "");
						numeroCaracteresSeparadorLineas++;
					}
					System.out.println("Resultado i: " + resultado);
				}
			}

			// El Ultimo paso es sumarlo todo y obtener el total
			resultado += convertirDoubleAString(a * b).replace(
					CARACTER_SEPARADOR_DECIMAL_MATEMATICO, "");
			System.out.println("Resultado final: " + resultado);
		}
		
		else if (operacion.equals(OPERACION_MATEMATICA_DIVISION)) {
			resultado = convertirDoubleAString(a / b);
		}
		// When decimals are expected but the formatted result has no decimal comma, zeros are
		// appended, e.g. 2 decimals give "5,00".
		if (maximoNumeroDecimales > 0
				&& !(resultado.indexOf(CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE) >= 0)) {
			resultado += CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE;
			for (int i = 0; i < maximoNumeroDecimales; i++) {
				resultado += "0";
			}
		}
		numeroComasDecimales = Utilidades
				.contarNumeroOcurrenciasDeUnaCadenaEnOtra(resultado, CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE);
		System.out.println("Resultado final: " + resultado);
		return;
	}

	/**
	 * Número de caracteres que se añadirán de relleno para que todas las
	 * preguntas de tipo "OperacionMatematica" tengan las mismas casillas, ya
	 * que, en caso contrario, podrían quedar los números (los números escondido
	 * y los botones de números) con tamaño distinto. Cuanto más tamaño tengan
	 * los números, menos serán se añadirán de relleno.
	 * 
	 * @return
	 */
	public int getNumeroCaracteresRelleno() {
		// Shorter results get more padding so all questions of this kind keep similar cell sizes.
		if (resultado.length() < 3) {
			return 6;
		} else if (resultado.length() < 8) {
			return 4;
		} else if (resultado.length() < 15) {
			return 3;
		} else if (resultado.length() < 20) {
			return 2;
		}
		return 0;
	}

	public int getTamanoBoton() {
		return tamanoBoton;
	}

	public List<String> getTerminosImprimibles() {
		List<String> salida = new ArrayList<String>();
		for (int i = 0; i < terminos.size(); i++) {
			String t = terminos.get(i);
			if (operacion.equals(OPERACION_MATEMATICA_SUMA)
					|| operacion.equals(OPERACION_MATEMATICA_RESTA)) {
				int temp = t.indexOf(CARACTER_SEPARADOR_DECIMAL_MATEMATICO);
				// Sum and subtraction terms are padded with empty cells to line up the decimals; a
				// whole term also gets one for the point, e.g. "5" beside "1.75" gives "5xxx".
				if (temp == -1 && maximoNumeroDecimales > 0) {
					temp = t.length();
				}
				for (int j = (t.length() - temp - 1); j < maximoNumeroDecimales; j++) {
					t = t + CARACTER_VACIO;
				}
			}
			salida.add(t);
		}
		return salida;
	}

	private void calculaMaximoNumeroDecimales() {
		maximoNumeroDecimales = 0;
		for (int i = 0; i < terminos.size(); i++) {
			String t = terminos.get(i);
			int temp = t.indexOf(CARACTER_SEPARADOR_DECIMAL_MATEMATICO);
			int diferencia = 0;
			if (temp != -1) {
				diferencia = t.length() - temp - 1;
				// Reference comparison works here only because operacion is always set from these
				// same constants.
				if (operacion == OPERACION_MATEMATICA_SUMA
						|| operacion == OPERACION_MATEMATICA_RESTA) {
					if (diferencia > maximoNumeroDecimales) {
						maximoNumeroDecimales = diferencia;
					}
				} else {
					// For multiplication and division the decimals of the terms add up, e.g. 1.25
					// x 0.3 gives 3.
					this.maximoNumeroDecimales += diferencia;
				}
			}
		}
	}

	public String getResultado() {
		return resultado;
	}

	public int getNumeroLineasDeCasillasResultados() {
		return numeroLineasDeCasillasResultados;
	}

	public int getNumeroCaracteresVacios() {
		return numeroCaracteresVacios;
	}

	public int getNumeroComasDecimales() {
		return numeroComasDecimales;
	}

	public String convertirDoubleAString(double numero) {
		// Spanish format without grouping, whatever the device language: the decimal separator is
		// CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE and every decimal place is written, e.g. "1802,30".
		NumberFormat formato = NumberFormat.getInstance(new Locale("es", "ES"));
		formato.setGroupingUsed(false);
		formato.setMinimumFractionDigits(maximoNumeroDecimales);
		formato.setMaximumFractionDigits(maximoNumeroDecimales);
		return formato.format(numero);
	}

	public double convertirStringADouble(String numero) {
		return Double.parseDouble(numero);
	}

}
