package com.base.testOpos.activity;

/**
 * What every base screen gives its subclasses: the loading dialog and the screen metrics.
 */
public interface InterfaceBaseApp {

	/**
	 * The dialog stays up until pararCargando is called.
	 */
	void lanzarCargando();

	void pararCargando();

	int getAnchoPantalla();

	int getAltoPantalla();

	boolean isOrientationPortrait();
}
