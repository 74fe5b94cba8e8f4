package com.base.testOpos.activity;

import android.content.Context;

import com.base.testOpos.bd.ConfiguracionDAO;

/**
 * Typed reads of the configuration table: each getter returns its default when the key has no
 * usable value. Flags are stored as "1"/"0".
 */
public class ConfiguracionActivityBase {

	protected ConfiguracionDAO configuracionDAO;

	public ConfiguracionActivityBase(Context context) {
		configuracionDAO = new ConfiguracionDAO(context);
	}

	/**
	 * Surrounding spaces are trimmed before parsing, so " 30 " gives 30. A value that is not a
	 * whole number, such as "abc" or "2.5", gives the default.
	 */
	public int getValorInt(int valorPorDefecto, String clave) {
		String valor = configuracionDAO.getConfiguracion(clave).getValor();
		if (valor == null) {
			return valorPorDefecto;
		}
		try {
			return Integer.parseInt(valor.trim());
		} catch (NumberFormatException e) {
			return valorPorDefecto;
		}
	}

	public String getValorString(String valorPorDefecto, String clave) {
		String valor = configuracionDAO.getConfiguracion(clave).getValor();
		return valor == null ? valorPorDefecto : valor;
	}

	/**
	 * Only a stored 1 is true; any other number is false. A missing or unreadable value falls back
	 * to the default, so a default of 1 is true and anything else is false.
	 */
	public boolean getValorBoolean(int valorPorDefecto, String clave) {
		return getValorInt(valorPorDefecto, clave) == 1;
	}
}
