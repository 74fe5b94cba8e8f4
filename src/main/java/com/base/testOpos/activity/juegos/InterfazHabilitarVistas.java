package com.base.testOpos.activity.juegos;

import android.view.View;

import com.base.testOpos.activity.InterfazHabilitarVistasSimple;

/**
 * A game screen as its panels and end-of-game screen see it.
 */
public interface InterfazHabilitarVistas extends InterfazHabilitarVistasSimple {

	int getScreenWidth();

	int getScreenHeight();

	/**
	 * Run when the game ends.
	 */
	void hacerAlFinalizarJuego();

	void onClickVolverAhacer(View botton);
}
