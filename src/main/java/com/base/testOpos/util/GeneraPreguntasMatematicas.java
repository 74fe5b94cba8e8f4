/*
 * Prints numbered multiple-choice arithmetic questions to standard output, with one static method
 * for each kind of operation. Each method runs cantidadPreguntas rounds, numbered from 1. In each
 * round it draws operands with Utilidades.getNumeroAzar and computes the correct result. It then
 * fills a four-entry list: the correct result comes first, followed by three distractors offset
 * from it. Options are printed as a) to d) in list order, so the correct answer is always printed
 * as a). The methods keep no state between calls or between each other.
 */
package com.base.testOpos.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GeneraPreguntasMatematicas {

	/**
	 * Sum of two decimal numbers. The distractors here are fixed offsets of +300, -10 and +600
	 * from the result, so they never go negative.
	 */
	public static void sumaConDecimales(int cantidadPreguntas) {

		int parteEntera1;
		int parteEntera2;
		int parteDecimal1;
		int parteDecimal2;
		double resultado;
		List<Double> posibles;

		/**
		 * Suma con decimales
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {
			parteEntera1 = Utilidades.getNumeroAzar(9999, 100);
			parteEntera2 = Utilidades.getNumeroAzar(4999, 100);
			parteDecimal1 = Utilidades.getNumeroAzar(88, 11);
			parteDecimal2 = Utilidades.getNumeroAzar(88, 11);

			// Dividing by 100F makes the arithmetic run in float before it is widened to double.
			// For example, 1234 + 0.56 + 789 + 0.12 gives about 2023.68, and the two-decimal
			// format below rounds away any float noise.
			resultado = parteEntera1 + (parteDecimal1 / 100F) + parteEntera2
					+ (parteDecimal2 / 100F);
			posibles = new ArrayList<Double>();
			posibles.add(resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			// The values start at 0, so the loop runs at least once. It redraws all three until
			// none is zero and no two are equal, so the offsets built from them differ from each
			// other and from the result.
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3)
			{
				dis1 = Utilidades.getNumeroAzar(19, 1);
				dis2 = Utilidades.getNumeroAzar(19, 1);
				dis3 = Utilidades.getNumeroAzar(19, 1);
			}

			posibles.add(resultado + 300);
			posibles.add(resultado - 10);
			posibles.add(resultado + 600);

			// DecimalFormat uses the default locale's decimal separator, so each printed option
			// replaces a comma with a point. The pattern drops trailing zeros, so 2023.50 prints
			// as 2023.5.
			DecimalFormat df = new DecimalFormat("###.##");

			// The question is built by joining the integer and decimal parts as text, so 1234 and
			// 56 print as 1234.56.
			String pregunta = parteEntera1 + "." + parteDecimal1 + " + "
					+ parteEntera2 + "." + parteDecimal2;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) "
					+ df.format(posibles.get(0)).replace(",", "."));
			System.out.println("b) "
					+ df.format(posibles.get(1)).replace(",", "."));
			System.out.println("c) "
					+ df.format(posibles.get(2)).replace(",", "."));
			System.out.println("d) "
					+ df.format(posibles.get(3)).replace(",", "."));

		}
	}

	/**
	 * Integer subtraction whose operands are ordered so the result is never negative. Distractors
	 * differ from it by multiples of 10.
	 */
	public static void restasSencillas(int cantidadPreguntas) {

		double resultado;
		List<Integer> posibles;
		int mayor;
		int menor;

		/**
		 * restas sencillas
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {

			mayor = Utilidades.getNumeroAzar(9999, 500);
			menor = Utilidades.getNumeroAzar(4999, 500);
			// Swaps the operands when needed so that mayor is the larger one. For example, a draw
			// of 600 and 2100 becomes 2100 - 600 = 1500.
			if (mayor <= menor) {
				int ayuda = menor;
				menor = mayor;
				mayor = ayuda;
			}

			resultado = (mayor - menor);

			posibles = new ArrayList<Integer>();
			posibles.add((int) resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3)
			{
				dis1 = Utilidades.getNumeroAzar(19, 1);
				dis2 = Utilidades.getNumeroAzar(19, 1);
				dis3 = Utilidades.getNumeroAzar(19, 1);
			}
			// With result 1500 and offsets 3, 7 and 12, the options become 1530, 1430 and 1620.
			posibles.add((int) resultado + (dis1 * 10));

			posibles.add((int) resultado - (dis2 * 10));

			posibles.add((int) resultado + (dis3 * 10));

			// A negative distractor is printed as its absolute value. For example, a result of 50
			// minus an offset of 80 gives -30, which prints as 30.
			if (posibles.get(1) < 0)
				posibles.set(1, posibles.get(1) * -1);
			if (posibles.get(2) < 0)
				posibles.set(2, posibles.get(2) * -1);
			if (posibles.get(3) < 0)
				posibles.set(3, posibles.get(3) * -1);

			String pregunta = mayor + " - " + menor;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) " + posibles.get(0));
			System.out.println("b) " + posibles.get(1));
			System.out.println("c) " + posibles.get(2));
			System.out.println("d) " + posibles.get(3));

		}
	}

	/**
	 * Subtraction of two decimal numbers. Only the integer parts are compared before the swap.
	 * Distractors are ±10·offset from the result, with no sign flip.
	 */
	public static void restasConDecimales(int cantidadPreguntas) {

		int parteEntera1;
		int parteEntera2;
		int parteDecimal1;
		int parteDecimal2;
		double resultado;
		List<Double> posibles;
		/**
		 * restas con decimales
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {
			parteEntera1 = Utilidades.getNumeroAzar(9999, 500);
			parteEntera2 = Utilidades.getNumeroAzar(4999, 500);
			if (parteEntera1 <= parteEntera2) // intercambio de numeros
			{
				int ayuda = parteEntera2;
				parteEntera2 = parteEntera1;
				parteEntera1 = ayuda;
			}
			parteDecimal1 = Utilidades.getNumeroAzar(88, 11);
			parteDecimal2 = Utilidades.getNumeroAzar(88, 11);

			// For example, 3000.25 - 1200.75 gives 1799.5, which the format prints as "1799.5".
			resultado = (parteEntera1 + (parteDecimal1 / 100F))
					- (parteEntera2 + (parteDecimal2 / 100F));
			posibles = new ArrayList<Double>();
			posibles.add(resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3)
			{
				dis1 = Utilidades.getNumeroAzar(19, 1);
				dis2 = Utilidades.getNumeroAzar(19, 1);
				dis3 = Utilidades.getNumeroAzar(19, 1);
			}
			posibles.add(resultado + (dis1 * 10));

			posibles.add(resultado - (dis2 * 10));

			posibles.add(resultado + (dis3 * 10));

			DecimalFormat df = new DecimalFormat("###.##");

			String pregunta = parteEntera1 + "." + parteDecimal1 + " - "
					+ parteEntera2 + "." + parteDecimal2;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) " + df.format(posibles.get(0)).replace(",", "."));
			System.out.println("b) " + df.format(posibles.get(1)).replace(",", "."));
			System.out.println("c) " + df.format(posibles.get(2)).replace(",", "."));
			System.out.println("d) " + df.format(posibles.get(3)).replace(",", "."));

		}
	}

	/**
	 * Multiplication of a large integer by a single-digit multiplier. For example, 1234 x 7 =
	 * 8638, with distractors such as 8668, 8568 and 8758.
	 */
	public static void multiplicacionConSoloUnaCifraEnElMultiplicador(
			int cantidadPreguntas) {

		int parteEntera1;
		int parteEntera2;
		double resultado;
		List<Integer> posibles;
		/**
		 * multiplicacion sin decimales, numero grande por numero chico (una sola
		 * cifra)
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {
			parteEntera1 = Utilidades.getNumeroAzar(9999, 500);
			parteEntera2 = Utilidades.getNumeroAzar(8, 2);

			// The product is computed in int, stored in the double, and cast back to int when
			// added to the list.
			resultado = (parteEntera1 * parteEntera2);

			posibles = new ArrayList<Integer>();
			posibles.add((int) resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3)
			{
				dis1 = Utilidades.getNumeroAzar(19, 1);
				dis2 = Utilidades.getNumeroAzar(19, 1);
				dis3 = Utilidades.getNumeroAzar(19, 1);
			}
			posibles.add((int) resultado + (dis1 * 10));

			posibles.add((int) resultado - (dis2 * 10));

			posibles.add((int) resultado + (dis3 * 10));

			if (posibles.get(1) < 0)
				posibles.set(1, posibles.get(1) * -1);
			if (posibles.get(2) < 0)
				posibles.set(2, posibles.get(2) * -1);
			if (posibles.get(3) < 0)
				posibles.set(3, posibles.get(3) * -1);

			String pregunta = parteEntera1 + " x " + parteEntera2;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) " + posibles.get(0));
			System.out.println("b) " + posibles.get(1));
			System.out.println("c) " + posibles.get(2));
			System.out.println("d) " + posibles.get(3));

		}
	}

	/**
	 * Same scheme as the single-digit version, but with a two-digit multiplier. For example, 1234
	 * x 45 = 55530.
	 */
	public static void multiplicacionConDosCifrasEnElMultiplicador(
			int cantidadPreguntas) {

		int parteEntera1;
		int parteEntera2;
		double resultado;
		List<Integer> posibles;
		/**
		 * multiplicacion sin decimales, numero grande por numero chico (dos
		 * cifras)
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {
			parteEntera1 = Utilidades.getNumeroAzar(9999, 500);
			parteEntera2 = Utilidades.getNumeroAzar(88, 11);

			resultado = (parteEntera1 * parteEntera2);

			posibles = new ArrayList<Integer>();
			posibles.add((int) resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3)
			{
				dis1 = Utilidades.getNumeroAzar(19, 1);
				dis2 = Utilidades.getNumeroAzar(19, 1);
				dis3 = Utilidades.getNumeroAzar(19, 1);
			}
			posibles.add((int) resultado + (dis1 * 10));

			posibles.add((int) resultado - (dis2 * 10));

			posibles.add((int) resultado + (dis3 * 10));

			if (posibles.get(1) < 0)
				posibles.set(1, posibles.get(1) * -1);
			if (posibles.get(2) < 0)
				posibles.set(2, posibles.get(2) * -1);
			if (posibles.get(3) < 0)
				posibles.set(3, posibles.get(3) * -1);

			String pregunta = parteEntera1 + " x " + parteEntera2;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) " + posibles.get(0));
			System.out.println("b) " + posibles.get(1));
			System.out.println("c) " + posibles.get(2));
			System.out.println("d) " + posibles.get(3));

		}
	}

	/**
	 * Multiplication of two numbers that each have a single decimal digit. Distractors are offset
	 * by multiples of 10 and are not sign-flipped.
	 */
	public static void multiplicacionConDecimales(int cantidadPreguntas) {

		int parteEntera1;
		int parteEntera2;
		int parteDecimal1;
		int parteDecimal2;
		double resultado;
		List<Double> posibles;
		/**
		 * multiplicacion con decimales
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {
			parteEntera1 = Utilidades.getNumeroAzar(9999, 500);
			parteEntera2 = Utilidades.getNumeroAzar(8, 1);
			// Ensures that the first factor's integer part is the larger one.
			if (parteEntera1 <= parteEntera2) // intercambio de numeros
			{
				int ayuda = parteEntera2;
				parteEntera2 = parteEntera1;
				parteEntera1 = ayuda;
			}
			parteDecimal1 = Utilidades.getNumeroAzar(8, 1);
			parteDecimal2 = Utilidades.getNumeroAzar(8, 1);

			// The decimal parts are single digits divided by 10. For example, 1234.5 x 3.2 =
			// 3950.4, computed in double so that the two printed decimals are exact.
			resultado = (parteEntera1 + (parteDecimal1 / 10.0))
					* (parteEntera2 + (parteDecimal2 / 10.0));
			posibles = new ArrayList<Double>();
			posibles.add(resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3)
			{
				dis1 = Utilidades.getNumeroAzar(19, 1);
				dis2 = Utilidades.getNumeroAzar(19, 1);
				dis3 = Utilidades.getNumeroAzar(19, 1);
			}
			posibles.add(resultado + (dis1 * 10));

			posibles.add(resultado - (dis2 * 10));

			posibles.add(resultado + (dis3 * 10));

			DecimalFormat df = new DecimalFormat("###.##");

			String pregunta = parteEntera1 + "." + parteDecimal1 + " x "
					+ parteEntera2 + "." + parteDecimal2;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) " + df.format(posibles.get(0)).replace(",", "."));
			System.out.println("b) " + df.format(posibles.get(1)).replace(",", "."));
			System.out.println("c) " + df.format(posibles.get(2)).replace(",", "."));
			System.out.println("d) " + df.format(posibles.get(3)).replace(",", "."));

		}
	}

	/**
	 * Division with an exact integer quotient. The three distractors are offset from it by small
	 * distinct amounts rather than by multiples of 10.
	 */
	public static void divisionesSimples(int cantidadPreguntas) {

		int parteEntera1;
		int parteEntera2;
		int resultado;
		List<Integer> posibles;
		/**
		 * divisiones
		 */
		for (int i = 1; i < cantidadPreguntas + 1; i++) {
			// el dividendo se construye como resultado * divisor para que la division sea exacta
			resultado = Utilidades.getNumeroAzar(88, 11);
			parteEntera2 = (Utilidades.getNumeroAzar(21, 2));
			parteEntera1 = resultado * parteEntera2;

			posibles = new ArrayList<Integer>();
			// With quotient 25 and divisor 6, the question is "150 : 6". Offsets 3, 7 and 9 give
			// the options 25, 28, 18 and 34.
			posibles.add(resultado);
			int dis1 = 0, dis2 = 0, dis3 = 0;
			while (dis1 == 0 || dis2 == 0 || dis3 == 0 || dis1 == dis2
					|| dis1 == dis3 || dis2 == dis3) {
				dis1 = Utilidades.getNumeroAzar(10, 1);
				dis2 = Utilidades.getNumeroAzar(10, 1);
				dis3 = Utilidades.getNumeroAzar(10, 1);
			}
			posibles.add(resultado + (dis1));

			posibles.add(resultado - (dis2));

			posibles.add(resultado + (dis3));

			if (posibles.get(1) < 0)
				posibles.set(1, posibles.get(1) * -1);
			if (posibles.get(2) < 0)
				posibles.set(2, posibles.get(2) * -1);
			if (posibles.get(3) < 0)
				posibles.set(3, posibles.get(3) * -1);

			// The colon is used as the division sign in the printed question.
			String pregunta = parteEntera1 + " : " + parteEntera2;
			System.out.println(i + ". " + pregunta);
			System.out.println("a) " + posibles.get(0));
			System.out.println("b) " + posibles.get(1));
			System.out.println("c) " + posibles.get(2));
			System.out.println("d) " + posibles.get(3));

		}
	}

}
