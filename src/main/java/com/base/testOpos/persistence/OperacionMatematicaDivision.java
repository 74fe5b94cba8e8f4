package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Operaciones de DIVISIÓN.
 * 
 */
public class OperacionMatematicaDivision implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String CARACTER_VACIO = "x";

	private String dividendo;
	private String divisor;
	private String cociente;
	private List<String> restos;

	/**
	 * Constructor de la clase.
	 * 
	 * @param pregunta
	 */
	public OperacionMatematicaDivision(Pregunta pregunta) {
		super();
		// Everything before the first ":" is the dividend, everything after is the divisor; both
		// must parse as integers.
		this.dividendo = pregunta.getPregunta().substring(0,
				pregunta.getPregunta().indexOf(":")).trim();
		this.divisor = pregunta.getPregunta().substring(
				pregunta.getPregunta().indexOf(":") + 1,
				pregunta.getPregunta().length()).trim();
		this.cociente = "";
		this.restos = new ArrayList<String>();
		calculaResultado();
	}

	/**
	 * Usado para informar al fragment encargado de dibujar la vista para
	 * recalcular los tamaños del texto.
	 * @return
	 */
	public int getTamanoMaxCaracteresLinea() {
		// Widest row: dividend, divisor and one cell for the sign.
		return dividendo.length() + divisor.length() + 1;
	}

	private void calculaResultado() {
		cociente += "" + (Integer.parseInt(dividendo) / Integer.parseInt(divisor));
		rellenaRestos();
	}

	private void rellenaRestos() {
		int dividendoInt = Integer.parseInt(dividendo);
		int divisorInt = Integer.parseInt(divisor);
		int resto = dividendoInt;
		int numeroFila = 0;
		int posicion = 1;
		// Column under the dividend where the digits of resto start.
		int columna = 0;

		// Long division: each pass takes the shortest leading part of the remainder that reaches
		// the divisor, keeps its remainder and brings down the next dividend digit.
		while (resto >= divisorInt) {
			int cifra = Integer.parseInt(("" + resto).substring(0, 1));
			int numeroDigitos = 1;
			while (cifra < divisorInt) {
				numeroDigitos++;
				cifra = Integer.parseInt(("" + resto).substring(0,
						numeroDigitos));
				if (numeroFila == 0) {
					// Only the first row advances the position of the next digit to bring down.
					posicion++;
				}
			}

			
			// Same as cifra % divisorInt.
			int restoParcial = cifra - (cifra / divisorInt) * divisorInt;
			String cifraBajada = "";
			if (posicion < dividendo.length()) {
				cifraBajada = ("" + dividendoInt).substring(posicion, posicion + 1);
			}
			String fila = "" + restoParcial + cifraBajada;
			// A row still below the divisor brings down the next digit too (a 0 in the quotient).
			while (Integer.parseInt(fila) < divisorInt && posicion + 1 < dividendo.length()) {
				posicion++;
				fila += ("" + dividendoInt).substring(posicion, posicion + 1);
			}
			// The remainder sits under the last digits of the part just divided.
			int columnaFila = columna + ("" + cifra).length() - ("" + restoParcial).length();
			resto = Integer.parseInt(fila);
			addFilaResto(columnaFila, fila);
			// A leading zero of the row is not part of the next resto.
			columna = columnaFila + fila.length() - ("" + resto).length();
			numeroFila++;
			posicion++;
		}
	}

	private void addFilaResto(int posicionInicioX, String resto) {
		// The row starts at its column under the dividend and is padded with empty cells to the
		// dividend width.
		String temp = "";
		for (int i = 0; i < posicionInicioX; i++) {
			temp += CARACTER_VACIO;
		}
		String valorAimprimir = temp + resto;
		int longitud = dividendo.length()- valorAimprimir.length();
		for (int j = 0; j < longitud; j++) {
			valorAimprimir += CARACTER_VACIO;
		}
		restos.add("" + valorAimprimir);
	}

	public String getDividendo() {
		return dividendo;
	}

	public String getDivisor() {
		return divisor;
	}

	public String getCociente() {
		return cociente;
	}

	public String getTodosLosCaracteres() {
		// Only the first four remainder rows are gathered; empty cells are stripped so only digits
		// remain.
		String temp = "" + getCociente();
		temp += getResto(1);
		temp += getResto(2);
		temp += getResto(3);
		temp += getResto(4);
		temp = temp.replace(CARACTER_VACIO, "");
		return temp;
	}

	/**
	 * Obtendrá los restos desde el primero al último.
	 */
	public String getResto(int fila) {
		int indiceFila = fila - 1;

		// Rows start at 1; past the last row this returns an empty string.
		if (indiceFila < restos.size()) {
			return restos.get(indiceFila);
		} else {
			return "";
		}
	}

}
