/*
 * Parses a sum or subtraction question into trimmed terms and stores its integer answer: a sum
 * adds every term, while a subtraction takes the second term from the first and ignores any
 * others. The constructor runs calculaResultado, dividirCadenaResultado and
 * generarTerminosImprimibles in that order. The getters then read the answer string and the copied
 * terms, from which the screen sizes its answer cells and dividing line.
 */
package com.base.testOpos.persistence;

import com.base.testOpos.activity.juegos.MyOperacionMatematicaSumaRestaActivity;
import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Operaciones de SUMA o RESTA.
 * 
 */
public class OperacionMatematicaSumaResta implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String CARACTER_VACIO = "x";

	public static final String SEPARADOR_LINEAS = "_";

	public static final String OPERACION_MATEMATICA_SUMA = "+";
	public static final String OPERACION_MATEMATICA_RESTA = "-";

	private String operacion;
	private List<String> terminos;

	private String caracteresNumerosRespuesta01="";

	private String resultado;


	private List<String> terminosImprimibles;

	public OperacionMatematicaSumaResta(Pregunta pregunta) {
		super();

		// '+' is tested first, so a text holding both symbols is treated as a sum; with neither,
		// operacion stays null and the split below throws.
		if (pregunta.getPregunta().contains(OPERACION_MATEMATICA_SUMA)) {
			operacion = OPERACION_MATEMATICA_SUMA;
		} else if (pregunta.getPregunta().contains(OPERACION_MATEMATICA_RESTA)) {
			operacion = OPERACION_MATEMATICA_RESTA;
		}

		terminos = new ArrayList<String>();
		String terminosTemp[] = pregunta.getPregunta().split(Pattern.quote(operacion));
		for (int i = 0; i < terminosTemp.length; i++) {
			terminos.add(terminosTemp[i].replace(operacion, "").trim());
		}

		resultado = "";
		calculaResultado();
		dividirCadenaResultado();
		generarTerminosImprimibles();
	}

	private void dividirCadenaResultado() {
		// resultado comes from an int and holds no '_', so this yields a single piece and
		// caracteresNumerosRespuesta01 equals resultado.
		String temporal[] = resultado.split(SEPARADOR_LINEAS);
		if(temporal.length==3){
			caracteresNumerosRespuesta01=temporal[0];
		}else if(temporal.length==2){
			caracteresNumerosRespuesta01=temporal[0];
			}else if(temporal.length==1){
				caracteresNumerosRespuesta01=temporal[0];
		}
	}

	public String getCaracteresNumerosRespuesta01() {
		return caracteresNumerosRespuesta01;
	}

	public String getTextoRelleno(){
		String textoRelleno = "";
		// Concatenates MyOperacionMatematicaSumaRestaActivity.NUMERO_NUMEROS_RELLENOS values from
		// Utilidades.getNumeroAzar(9, 0).
		for(int i=0;i<MyOperacionMatematicaSumaRestaActivity.NUMERO_NUMEROS_RELLENOS;i++){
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
		return caracteresNumerosRespuesta01.length();
	}

	public String getTextoOperacion() {
		if (operacion.equals(OPERACION_MATEMATICA_SUMA)) {
			return "mas";
		} else if (operacion.equals(OPERACION_MATEMATICA_RESTA)) {
			return "menos";
		}
		return "";
	}

	public void calculaResultado() {
		if (operacion.equals(OPERACION_MATEMATICA_SUMA)) {
			double temp = 0;
			for (int i = 0; i < terminos.size(); i++) {
				temp += convertirStringADouble(terminos.get(i));
			}
			// The double total is truncated to int, e.g. "1.5 + 2.7" gives "4".
			resultado = "" + ((int) temp);
		} else if (operacion.equals(OPERACION_MATEMATICA_RESTA)) {
			double temp = convertirStringADouble(terminos.get(0));
			double temp2 = convertirStringADouble(terminos.get(1));
			// Only the first two terms count; truncation goes toward zero and a negative keeps its
			// '-', e.g. "7 - 12" gives "-5", which takes two cells.
			resultado = "" + ((int) (temp - temp2));
		}

		return;
	}

	public void generarTerminosImprimibles(){
		terminosImprimibles = new ArrayList<String>();
		for (int i = 0; i < terminos.size(); i++) {
			terminosImprimibles.add(terminos.get(i));
		}
	}

	public String getTermino(int indice){
		return terminosImprimibles.get(indice);
	}

	public int getNumeroTerminos(){
		return terminosImprimibles.size();
	}

	public String getResultado() {
		return resultado;
	}

	public double convertirStringADouble(String numero) {
		return Double.parseDouble(numero);
	}


	public int getNumeroCasillasResultados() {
		return caracteresNumerosRespuesta01.length();
	}


	/**
	 * One cell wider than the answer, e.g. button 40, margin 10 and answer "24" give 50 * 3 = 150.
	 */
	public int getTamanoLineaDivisoria(int tamanoBoton, int tamanoMargenBoton) {
		return (tamanoBoton+tamanoMargenBoton) * (getNumeroCasillasResultados()+1);
	}

}
