/*
 * Builds the shuffled set of letter buttons for a typing exercise from an answer text and a filler
 * text. The constructor lowercases, trims and rewrites both texts so that each multi-letter group,
 * such as rr, ll or qu, and each space becomes a single key character. crearBotonesTyping then
 * makes one button per answer key, converted to a button name, adds one filler button per filler
 * character, merges both lists and shuffles them. getBotonesTotales stays empty until
 * crearBotonesTyping runs, and calling it again appends a second copy.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BotonCaracter implements Serializable{
	/**
	 * Button names that convierteClaveACaracter uses for the underscore key and for blank keys.
	 */
	public static String CARACTER_GUION_BAJO = "guion_bajo";
	public static String ESPACIO_EN_BLANCO = "en_blanco";

	private String texto;
	private String textoRelleno;//Caracteres para rellenar los botones que no tienen acción
	private List<String> botonesTyping = new ArrayList<String>();//Botones donde se puede pulsar
	private List<String> botonesDeRelleno = new ArrayList<String>();//Botones donde no se puede pulsar
	private List<String> botonesTotales = new ArrayList<String>();  //Formados por botonesTyping y botonesDeRelleno


	public BotonCaracter(String texto, String textoRelleno) {
		// Both arguments must be non-null; for example, "Calle mayor" is stored as "caºe{mayor".
		this.texto = convierteGrupoLetrasEnClave(texto.toLowerCase().trim());
		this.textoRelleno = convierteGrupoLetrasEnClave(textoRelleno.toLowerCase().trim());
	}


	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public void addBotonTyping(String botonTyping){
		botonesTyping.add(botonTyping);
	}

	public void addBotonDeRelleno(String botonDeRelleno){
		botonesDeRelleno.add(botonDeRelleno);
	}


	/**
	 * For "caºe{mayor" this adds c, a, doble_l, e, en_blanco, m, a, y, o, r.
	 */
	public void crearBotonesTyping() {
		int i=0;
	    while(i<texto.length()) {
	    	String caracter=texto.substring(i,i+1);
	        if(!caracter.equals("")){
	        	addBotonTyping(convierteClaveACaracter(caracter.toLowerCase()));
	        }
	        i++;
	    }
	    generarBotonesDeRelleno();
	    generarBotonesTotales();
	}

	public void generarBotonesDeRelleno(){
		int i = 0;
        while(i<this.textoRelleno.length()){
            String caracter = this.textoRelleno.substring(i,i+1);
            // Filler characters are kept as raw keys, not converted names. getNombreImagenBoton
            // still maps both forms to the same image, because convierteClaveACaracter returns
            // unknown input such as "doble_l" unchanged.
            addBotonDeRelleno(caracter.toLowerCase());
            i++;
        }
	}

	public void generarBotonesTotales(){
		this.botonesTotales.addAll(this.botonesTyping); 
		this.botonesTotales.addAll(this.botonesDeRelleno);
		desordenarListaBotonesTotales();
	}

	public List<String> getBotonesTotales(){
		return this.botonesTotales;
	}


	/**
	 * Sums the two source lists, so it gives the final count even before generarBotonesTotales has
	 * filled botonesTotales.
	 */
	public int numeroBotonesTotales() {
		return this.botonesDeRelleno.size()+this.botonesTyping.size();
	}


	/**
	 * Maps one key character to the name used for its button. Any character not listed, including
	 * plain letters and digits, is returned as is, and both "" and "{" map to en_blanco.
	 */
	public static String convierteClaveACaracter(String clave) { 
		String caracter = clave;
		if(clave.equals("-")){
			caracter = "guion";
		}else if(clave.equals("_")){
			caracter = BotonCaracter.CARACTER_GUION_BAJO;
		}else if(clave.equals("ñ")){
			caracter = "ene";
		}else if(clave.equals("á")){
			caracter = "a_tilde";
		}else if(clave.equals("é")){
			caracter = "e_tilde";
		}else if(clave.equals("í")){
			caracter = "i_tilde";
		}else if(clave.equals("ó")){
			caracter = "o_tilde";
		}else if(clave.equals("ú")){
			caracter = "u_tilde";
		}else if(clave.equals("ü")){
			caracter = "u_dieresis";
		}else if(clave.equals("ç")){
			caracter = "c_rabo";
		}else if(clave.equals("ã")){
			caracter = "a_tilde_portugues";
		}else if(clave.equals("â")){
			caracter = "a_acento_circunflejo";
		}else if(clave.equals("ê")){
			caracter = "e_acento_circunflejo";
		}else if(clave.equals("õ")){
			caracter = "o_tilde_portugues";
		}else if(clave.equals("%")){
			caracter = "sin_h";
		}else if(clave.equals("$")){
			caracter = "doble_r";
		}else if(clave.equals("º")){
			caracter = "doble_l";
		}else if(clave.equals("ª")){
			caracter = "gu";
		}else if(clave.equals("|")){
			caracter = "guu";
		}else if(clave.equals("@")){
			caracter = "qu";
		}else if(clave.equals("#")){
			caracter = "cc";
		}else if(clave.equals(".")){
			caracter = "punto";
		}else if(clave.equals("ô")){
			caracter = "o_acento_circunflejo";
		}else if(clave.equals("´")){
			caracter = "tilde";
		}else if(clave.equals(",")){
			caracter = "coma";
		}else if(clave.equals(";")){
			caracter = "punto_coma";
		}else if(clave.equals("")){
			caracter = BotonCaracter.ESPACIO_EN_BLANCO;
		}else if(clave.equals("(")){
			caracter = "parentesis_apertura";
		}else if(clave.equals(")")){
			caracter = "parentesis_cierre";
		}else if(clave.equals("¡")){
			caracter = "signo_exclamacion_apertura";
		}else if(clave.equals("!")){
			caracter = "signo_exclamacion_cierre";
		}else if(clave.equals("¿")){
			caracter = "signo_interrogacion_apertura";
		}else if(clave.equals("?")){
			caracter = "signo_interrogacion_cierre";
		}else if(clave.equals(":")){
			caracter = "dos_puntos";
		}else if(clave.equals("\"")){//Dos comillas (")
			caracter = "dos_comillas";
		}else if(clave.equals("\'")){//Una comilla (')
			caracter = "comilla_superior";
		}else if(clave.equals("{")){//Espacio en blanco
			caracter = ESPACIO_EN_BLANCO;
		}else if(clave.equals("/")){//Barra /
			caracter = "barra_inclinada";
		}
		return caracter;
	}

	public static String convierteGrupoLetrasEnClave(String grupoLetras){
		String grupoLetrasConvertidas = grupoLetras.toLowerCase();
		// "sin h" is replaced before spaces are turned into "{", since its space would otherwise
		// already be gone and it would never match.
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("sin h", "%");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("rr", "$");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("ll", "º");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("gu", "ª");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("gü", "|");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("qu", "@");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace("cc", "#");
		grupoLetrasConvertidas = grupoLetrasConvertidas.replace(" ", "{");
		return grupoLetrasConvertidas;
	}

	/**
	 * Digits 0 to 9 give "numero_" plus the digit, so "7" becomes "numero_7". Everything else gets
	 * "letra_" plus its converted name, so "ñ" becomes "letra_ene" and "b" becomes "letra_b".
	 */
	public String getNombreImagenBoton(String letra) {
		if(letra.equals("0") || letra.equals("1") || letra.equals("2") || letra.equals("3") || letra.equals("4") ||
				letra.equals("5") || letra.equals("6") || letra.equals("7") || letra.equals("8") || letra.equals("9")) {
			return "numero_"+letra;
		}else{
			return "letra_"+convierteClaveACaracter(letra); 
		}
	}

	/**
	 * In-place Fisher–Yates shuffle from the end: each position i swaps with a random j in 0..i.
	 * For example, for i=3 and Math.random() of 0.6, j = floor(2.4) = 2; at i=0 the position swaps
	 * with itself.
	 */
	private void desordenarListaBotonesTotales() {
		for (int i = this.botonesTotales.size()-1; i>=0; i--) {
			// Math.random() is below 1, so j never exceeds i.
			int j = (int)Math.floor(Math.random()*(i+1));
			String valor1 = this.botonesTotales.get(i);
			this.botonesTotales.set(i, this.botonesTotales.get(j));
			this.botonesTotales.set(j, valor1);
		}
	}
}
