package com.base.testOpos.activity.juegos;

/**
 * Settings of the sum and subtraction keypad game.
 */
public class MyOperacionMatematicaSumaRestaActivity {

	/**
	 * Decoy digits added to the keys of the result, as OperacionMatematicaMultiplicacion does.
	 */
	public static final int NUMERO_NUMEROS_RELLENOS = 2;
}
