package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * One key/value row of the configuration table; valor is null when the key is not stored.
 */
public class Configuracion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clave;
	private String valor;

	public Configuracion(String clave, String valor) {
		this.clave = clave;
		// valor may be null, meaning the key is not stored. Callers must check before use.
		this.valor = valor;
	}

	public String getClave() {
		return clave;
	}

	public String getValor() {
		return valor;
	}
}
