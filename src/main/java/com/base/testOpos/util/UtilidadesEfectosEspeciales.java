package com.base.testOpos.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.testOpos.persistence.ElementoMapa;

/**
 * Effects that follow a tap: a row that swells, and a right answer flying to its counter.
 */
public class UtilidadesEfectosEspeciales {

	/**
	 * Milliseconds. The row swell uses a quarter of it.
	 */
	private static final int TIEMPO_EFECTO = 800;

	private Activity activity;

	public UtilidadesEfectosEspeciales(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The tapped row grows by a tenth and shrinks back.
	 */
	public static void aplicarEfectoAumentantivo(LinearLayout linearLayout) {
		ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// 200 ms up, then one reversed repeat of 200 ms back: 400 ms in all, ending at normal
		// size.
		animation.setDuration(TIEMPO_EFECTO / 4);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		linearLayout.startAnimation(animation);
	}

	/**
	 * A right-answer mark leaves the rectangle of origen (screen coordinates) and flies to that of
	 * destino, taking its size, then is hidden.
	 */
	public void mostrarSolucionParcialCorrecta1opcion(ElementoMapa origen, ElementoMapa destino) {
		int[] posicionContenido = new int[2];
		// The margins are relative to the content frame, where addContentView puts the image, so
		// its screen offset (e.g. below the status bar) is subtracted from the screen coordinates.
		activity.findViewById(android.R.id.content).getLocationOnScreen(posicionContenido);

		final ImageView imagen = new ImageView(activity);
		imagen.setImageResource(Utilidades.getIdDrawable(activity, "ic_resp_correcta_mini"));
		// At least 1 px, so the scale factors below never divide by zero.
		int ancho = Math.max(origen.getAncho(), 1);
		int alto = Math.max(origen.getAlto(), 1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ancho, alto);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.leftMargin = origen.getPosicionX() - posicionContenido[0];
		params.topMargin = origen.getPosicionY() - posicionContenido[1];
		activity.addContentView(imagen, params);

		AnimationSet animation = new AnimationSet(false);
		// Scaled about its top-left corner, the default pivot, while moved by the difference of
		// the screen positions. From a 40-px-wide origin to an 80-px-wide destination the factor
		// is 2, so the image ends covering the destination rectangle.
		animation.addAnimation(new ScaleAnimation(1f, (float) destino.getAncho() / ancho,
				1f, (float) destino.getAlto() / alto));
		animation.addAnimation(new TranslateAnimation(0, destino.getPosicionX() - origen.getPosicionX(),
				0, destino.getPosicionY() - origen.getPosicionY()));
		animation.setDuration(TIEMPO_EFECTO);
		animation.setAnimationListener(EfectosImagen.ocultarAlTerminar(imagen));
		imagen.startAnimation(animation);
	}
}
