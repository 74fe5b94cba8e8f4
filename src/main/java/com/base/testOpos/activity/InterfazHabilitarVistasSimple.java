package com.base.testOpos.activity;

/**
 * A screen whose controls an information panel switches off while it is shown.
 */
public interface InterfazHabilitarVistasSimple {

	/**
	 * false switches the controls off and true switches them back on.
	 */
	void setEnabledElements(boolean habilitar);
}
