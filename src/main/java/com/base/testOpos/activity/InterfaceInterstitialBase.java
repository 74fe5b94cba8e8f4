package com.base.testOpos.activity;

import com.base.testOpos.persistence.Examen;

/**
 * A game screen that MyInterstitialBase leads to its answers screen.
 */
public interface InterfaceInterstitialBase {

	/**
	 * Sent to the answers screen as the "examen" extra.
	 */
	Examen getExamen();

	/**
	 * When true, the back key skips the close dialog and goes straight on.
	 */
	boolean getTestTerminado();
}
