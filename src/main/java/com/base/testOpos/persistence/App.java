/*
 * Serializable holder for an app entry, with name, paid-version path, button colour, order and
 * group. It derives an icon file name, plus a local and a web path, from either an explicit icon
 * name or the app name.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

public class App implements  Serializable{

	private static final long serialVersionUID = 1L; 

	private Integer idApp;
	private String nombre;
	private String rutaVersionPago;
	private String bottonColor;
	/**
	 * Defaults to "" so that getNombreIcono can test it with equals without a null check.
	 */
	private String rutaIcono = "";
	private String nombreIcono = "";
	private int orden;
	private int numGrupo;

	public App(){
		
	}
	
	public App(int idApp,String nombre, String rutaVersionPago, String bottonColor, int orden){
		this.idApp = idApp;
		this.nombre = nombre;
		this.rutaVersionPago = rutaVersionPago;
		this.bottonColor = bottonColor;
		this.orden = orden;
	}
	
	public Integer getIdApp() {
		return idApp;
	}

	public void setIdApp(Integer idApp) {
		this.idApp = idApp;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getRutaVersionPago() {
		return rutaVersionPago;
	}

	public void setRutaVersionPago(String rutaVersionPago) {
		this.rutaVersionPago = rutaVersionPago;
	}

	public String getBottonColor() {
		return bottonColor;
	}

	public void setBottonColor(String bottonColor) {
		this.bottonColor = bottonColor;
	}

	/**
	 * With no explicit icon name, it builds one from nombre, which must then be non-null. Two
	 * passes of replacements turn spaces and slashes into underscores and accented vowels and ñ
	 * into plain letters, then the result is lowercased and ".png" is added, so "Test Inglés"
	 * gives "test_ingles.png". Any "gif" is then turned into "png", and ".png" is appended when no
	 * "png" remains, so "logo" gives "logo.png".
	 */
	public String getNombreIcono() {
		String nombreIcono;
		if(this.nombreIcono.equals("")) {
			nombreIcono = (nombre.replace(" ", "_").replace("Ã¡", "a").replace("Ã©", "e").replace("Ã\u00ad", "i").replace("Ã³", "o").replace("Ãº", "u").replace("/", "_").replace("Ã±", "n")
						.replace(" ", "_").replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u").replace("/", "_").replace("ñ", "n")).toLowerCase() + ".png";
		}else{
			nombreIcono = this.nombreIcono;
		}
		nombreIcono = nombreIcono.replace("gif", "png");
		if(!nombreIcono.contains("png")){
			nombreIcono += ".png";
		}
		return nombreIcono;
	}

	public void setNombreIcono(String nombreIcono) {
		// Ignoring null keeps the field non-null for getNombreIcono.
		if(nombreIcono==null) return;
		this.nombreIcono = nombreIcono;
	}

	public String getRutaIconoLocal(){
		String nombreIcono = getNombreIcono();
		// Adds the prefix only once, so "quiz.png" becomes "icono_app_quiz.png".
		if(!nombreIcono.contains("icono_app_")) nombreIcono = "icono_app_"+nombreIcono;
		return nombreIcono;
	}

	/**
	 * Appends the icon name to a fixed base URL and strips any "icono_app_" prefix, so the local
	 * and web names differ only by that prefix.
	 */
	public String getRutaIconoWeb(){
		String rutaIcono = "https://www.apps-icons.example/iconosApps/png/";
		rutaIcono += getNombreIcono();
		rutaIcono = rutaIcono.replace("icono_app_","");
		return rutaIcono;
	}

	public void setRutaIcono(String rutaIcono) {
		this.rutaIcono = rutaIcono;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public int getNumGrupo() {
		return numGrupo;
	}

	public void setNumGrupo(int numGrupo) {
		this.numGrupo = numGrupo;
	}
}
