/*
 * Parses a question text into two factors and builds the long-multiplication layout as one string.
 * Each partial product of the first factor by one digit of the second, taken from the rightmost
 * digit, is shifted left by trailing 'x' empty cells and ended by '_', and the total follows. The
 * constructor runs calculaResultado, then dividirCadenaResultado, which splits that string into up
 * to three answer lines, then generarTerminosImprimibles. The getters only read the state these
 * steps leave, so their values are fixed once construction ends.
 */
package com.base.testOpos.persistence;

import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Operaciones de MULTIPLICACIÓN.
 * 
 */
public class OperacionMatematicaMultiplicacion implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int MARGEN = 10;
	public static final String CARACTER_VACIO = "x";
	public static final String SEPARADOR_LINEAS = "_";

	public static final String OPERACION_MATEMATICA_SUMA = "+";
	public static final String OPERACION_MATEMATICA_RESTA = "-";
	public static final String OPERACION_MATEMATICA_MULTIPLICACION = "x";
	public static final String OPERACION_MATEMATICA_DIVISION = ":";

	/**
	 * Operator symbol found in the question; only the multiplication symbol makes calculaResultado
	 * build anything, and any other operator leaves resultado empty.
	 */
	private String operacion;
	private List<String> terminos;

	/**
	 * First three '_'-separated pieces of resultado; each stays empty when resultado has fewer
	 * pieces.
	 */
	private String caracteresNumerosRespuesta01="";
	private String caracteresNumerosRespuesta02="";
	private String caracteresNumerosRespuesta03="";

	private String resultado;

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


	/**
	 * Counts every 'x' shift cell appended to the partial products, e.g. 0 + 1 = 1 for a two-digit
	 * second factor.
	 */
	private int numeroCaracteresVacios;
	private int numeroComasDecimales;
	private List<String> terminosImprimibles;

	public OperacionMatematicaMultiplicacion(Pregunta pregunta) {
		super();
		numeroCaracteresVacios = 0;
		numeroComasDecimales = 0;
		// Symbols are tested in this fixed order, so the first one in the list that appears
		// anywhere in the text is chosen.
		if (pregunta.getPregunta().contains(OPERACION_MATEMATICA_SUMA)) {
			operacion = OPERACION_MATEMATICA_SUMA;
		} else if (pregunta.getPregunta().contains(OPERACION_MATEMATICA_RESTA)) {
			operacion = OPERACION_MATEMATICA_RESTA;
		} else if (pregunta.getPregunta().contains(OPERACION_MATEMATICA_MULTIPLICACION)) {
			operacion = OPERACION_MATEMATICA_MULTIPLICACION;
		} else if (pregunta.getPregunta().contains(OPERACION_MATEMATICA_DIVISION)) {
			operacion = OPERACION_MATEMATICA_DIVISION;
		}

		terminos  = new ArrayList<String>();
		// The symbol is quoted so that '+' is matched literally rather than as a regex operator.
		String terminosTemp[] = pregunta.getPregunta().split(Pattern.quote(operacion));
		for (int i = 0; i < terminosTemp.length; i++) {
			terminos.add(terminosTemp[i].replace(operacion, "").trim());
		}

		// Must start empty because calculaResultado appends to it, and the split and line counts
		// below read its final form.
		resultado = "";
		calculaResultado();
		dividirCadenaResultado();
		generarTerminosImprimibles();
		// One line per '_' plus one, e.g. 3 for "115_92x_1035"; the total adds the term lines and
		// three more, giving 2 + 3 + 3 = 8 here.
		this.numeroLineasDeCasillasResultados = 
				Utilidades.contarNumeroOcurrenciasDeUnaCadenaEnOtra(resultado, SEPARADOR_LINEAS)+1;
		this.numeroLineasDeCasillasTotales = (this.terminos.size()+this.numeroLineasDeCasillasResultados+3);
	}

	private void dividirCadenaResultado() {
		String temporal[] = resultado.split(SEPARADOR_LINEAS);
		// With a two-digit second factor the three pieces are both partial products and the total;
		// with three or more digits only the first three pieces are kept.
		if(temporal.length>=3){
			caracteresNumerosRespuesta01=temporal[0];
			caracteresNumerosRespuesta02=temporal[1];
			caracteresNumerosRespuesta03=temporal[2];
		}else if(temporal.length==2){
			caracteresNumerosRespuesta01=temporal[0];
			caracteresNumerosRespuesta02=temporal[1];
			}else if(temporal.length==1){
				caracteresNumerosRespuesta01=temporal[0];
		}
	}

	public String getCaracteresNumerosRespuesta01() {
		return caracteresNumerosRespuesta01;
	}

	public String getCaracteresNumerosRespuesta02() {
		return caracteresNumerosRespuesta02;
	}

	public String getCaracteresNumerosRespuesta03() {
		return caracteresNumerosRespuesta03;
	}

	public String getTextoRelleno(){
		String textoRelleno = "";
		// Two values from Utilidades.getNumeroAzar(9, 0) concatenated, used as filler text.
		for(int i=0;i<2;i++){
		textoRelleno = textoRelleno + Utilidades.getNumeroAzar(9, 0);
		}
		return textoRelleno;
	}

	/**
	 * Usado para informar al fragment encargado de dibujar la vista para
	 * recalcular los tamaños del texto.
	 * @return
	 */
	public int getTamanoMaxCaracteresLinea() {
		// Widest of the three answer lines, e.g. 4 for "115", "92x" and "1035".
		int max = caracteresNumerosRespuesta01.length();
		if(caracteresNumerosRespuesta02.length()>max){
			max = caracteresNumerosRespuesta02.length();
		}
		max = caracteresNumerosRespuesta03.length()>max?caracteresNumerosRespuesta03.length():max;
		return max;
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

	

	public void calculaResultado() {
		Double a = convertirStringADouble(terminos.get(0));
		Double b = convertirStringADouble(terminos.get(1));

		if (operacion.equals(OPERACION_MATEMATICA_MULTIPLICACION)) {
			String sFactor1 = terminos.get(0);
			String sFactor2 = terminos.get(1);

			double acumulado = 0;

			// A one-digit second factor gets no partial rows, so resultado holds only the total.
			if (sFactor2.length() > 1) {
				// Walks the second factor from its last digit; e.g. 23 x 45 gives "115" for the 5,
				// then "92" for the 4, each row closed by '_'.
				for (int i = sFactor2.length() - 1; i >= 0; i--) {
					String caracter = sFactor2.substring(i, i + 1);
					System.out.println("caracter: " + caracter);
					// Multiplicacion
					int parcial = Integer.parseInt(caracter);

					// A zero digit writes as many zeros as the first factor has characters,
					// keeping the row width instead of a single "0".
					if (parcial == 0) {
						for (int j = 0; j < sFactor1.length(); j++) {
							resultado += "0";
						}
					} else {
						parcial = parcial * Integer.parseInt(sFactor1);
						resultado += parcial;
					}

					// Row k, counting from 0, gets k trailing 'x' cells, shifting it one column
					// left per digit, e.g. "92x".
					for (int h = 0; h < acumulado; h++) {
						resultado += CARACTER_VACIO;
						numeroCaracteresVacios++;
					}
					acumulado++;
					resultado += SEPARADOR_LINEAS;
				}
			}

			// El Ultimo paso es sumarlo todo y obtener el total
			// The total is cut to an integer, so decimal terms lose their fraction.
			resultado += (int) (a * b);
		}

		return;
	}

	/**
	 * Copies the parsed terms so getPrimerTermino and getSegundoTermino read a separate list;
	 * those getters need at least one and two terms.
	 */
	public void generarTerminosImprimibles(){
		terminosImprimibles = new ArrayList<String>();
		for (int i = 0; i < terminos.size(); i++) {
			terminosImprimibles.add(terminos.get(i));
		}
	}

	public String getPrimerTermino(){
		return terminosImprimibles.get(0);
	}
	public String getSegundoTermino(){
		return terminosImprimibles.get(1);
	}

	public String getResultado() {
		return resultado;
	}

	public double convertirStringADouble(String numero) {
		return Double.parseDouble(numero);
	}

	public int getNumeroCasillasPrimeraLineaDivisores() {
		return caracteresNumerosRespuesta01.length();
	}


	/**
	 * Length of the last piece, which is the total when partial rows exist, e.g. 4 for "1035";
	 * with a one-digit second factor it is the whole resultado.
	 */
	public int getNumeroCasillasSegundaLineaDivisores() {
		String temporal[] = resultado.split(SEPARADOR_LINEAS);

		// El resultado final forma parte de los divisores
		return temporal[temporal.length - 1].length();
	}

}
