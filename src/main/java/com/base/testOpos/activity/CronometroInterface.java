package com.base.testOpos.activity;

import android.content.Context;

/**
 * The timed exam that CronometroImagenes reports to.
 */
public interface CronometroInterface {

	/**
	 * Called once, when the seconds reach the configured limit.
	 */
	void terminar();

	/**
	 * Receives the new total after each counted second.
	 */
	void actualizaSegundosTranscurridos(int segundosTranscurridos);

	Context getMyContext();
}
