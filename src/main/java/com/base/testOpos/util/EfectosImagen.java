/*
 * Static helpers that build android.view.animation objects and start them on the views passed in.
 * Slides use a TranslateAnimation across one screen width for TIEMPO_APARECER_DESAPARECER_VIEW ms;
 * the grow, fade and spark effects combine scale, alpha and translate animations in an
 * AnimationSet timed by TIEMPO_EFECTO. Effects that end faded out attach ocultarAlTerminar, so the
 * view is set to GONE when the animation finishes. No state is kept between calls.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The animations of the screens: views sliding in and out, growing and fading in, and the
 * fireworks of a passed level.
 */
public class EfectosImagen {

	/**
	 * Duration in ms of a view sliding in or out.
	 */
	public static final int TIEMPO_APARECER_DESAPARECER_VIEW = 500;

	/**
	 * Duration in ms of the growth, the fade-in and the spark burst; the fade-out after growing
	 * starts once it has passed.
	 */
	private static final int TIEMPO_EFECTO = 1000;

	public static Animation getAparecederDesdeLaIzquierda(int anchoPantalla) {
		// Starts one screen width to the left and ends at the view's own place; only the drawing
		// moves, not the layout position.
		TranslateAnimation animation = new TranslateAnimation(-anchoPantalla, 0, 0, 0);
		animation.setDuration(TIEMPO_APARECER_DESAPARECER_VIEW);
		return animation;
	}

	public static void aparecederDesdeLaIzquierda(View view, int anchoPantalla) {
		view.startAnimation(getAparecederDesdeLaIzquierda(anchoPantalla));
	}

	public static void aparecederDesdeLaDerecha(View view, int anchoPantalla) {
		TranslateAnimation animation = new TranslateAnimation(anchoPantalla, 0, 0, 0);
		animation.setDuration(TIEMPO_APARECER_DESAPARECER_VIEW);
		view.startAnimation(animation);
	}

	/**
	 * The view leaves towards the right and stays out of sight until it is animated in again.
	 */
	public static void desaparecederDesdeLaDerecha(View view, int anchoPantalla) {
		TranslateAnimation animation = new TranslateAnimation(0, anchoPantalla, 0, 0);
		animation.setDuration(TIEMPO_APARECER_DESAPARECER_VIEW);
		// Without fill-after the view would jump back into sight at its place as soon as the slide
		// ends.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	public static void efectoDeInvisibleAVisible(ImageView imageView) {
		// Made visible before animating, so the fade from alpha 0 to 1 can be drawn at all.
		imageView.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(TIEMPO_EFECTO);
		imageView.startAnimation(animation);
	}

	/**
	 * The image, placed by its top-left corner, is centred there at anchoFinal wide, grows from
	 * its tiny size to it, fades and is hidden.
	 */
	public static void efectoVistaMiniAumentada(ImageView imageView, int anchoFinal) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		float escalaInicial = 1f;
		if (params != null && anchoFinal > 0) {
			// Current width over final width: e.g. width 40 and anchoFinal 200 give 0.2, so it
			// starts at a fifth of its final size. Math.max keeps a 0 or negative width, such as
			// MATCH_PARENT (-1) or WRAP_CONTENT (-2), from giving a scale of 0 or less.
			escalaInicial = (float) Math.max(params.width, 1) / anchoFinal;
			// Moving both margins back by half the final side centres the enlarged square on the
			// old corner; e.g. anchoFinal 200 shifts it 100 left and 100 up.
			if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).leftMargin -= anchoFinal / 2;
				((ViewGroup.MarginLayoutParams) params).topMargin -= anchoFinal / 2;
			}
			params.width = anchoFinal;
			params.height = anchoFinal;
			imageView.setLayoutParams(params);
		}

		// false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animation = new AnimationSet(false);
		ScaleAnimation crecer = new ScaleAnimation(escalaInicial, 1f, escalaInicial, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		crecer.setDuration(TIEMPO_EFECTO);
		animation.addAnimation(crecer);
		AlphaAnimation desvanecer = new AlphaAnimation(1f, 0f);
		// The fade starts when the growth ends, so the whole effect lasts 1000 + 500 = 1500 ms.
		desvanecer.setStartOffset(TIEMPO_EFECTO);
		desvanecer.setDuration(TIEMPO_APARECER_DESAPARECER_VIEW);
		animation.addAnimation(desvanecer);
		// Without hiding, the image would show again at full opacity once the set ends, since no
		// fill-after is set.
		animation.setAnimationListener(ocultarAlTerminar(imageView));
		imageView.startAnimation(animation);
	}

	/**
	 * The view pops up from its centre.
	 */
	public static void efectoVistaMiniAumentada(LinearLayout linearLayout) {
		linearLayout.setVisibility(View.VISIBLE);
		// Scales from nothing to full size about the view's centre, 0.5 of its own width and
		// height.
		ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(TIEMPO_APARECER_DESAPARECER_VIEW);
		linearLayout.startAnimation(animation);
	}

	/**
	 * Sparks in three colours burst from the centre of the screen, fade and are hidden.
	 */
	public static void crearEfectoFuegosArtificiales(Activity activity, int anchoPantalla, int altoPantalla) {
		int[] colores = {Color.YELLOW, Color.RED, Color.GREEN};
		int numeroChispas = 12;
		// Spark side is a fortieth of the screen width, at least 2 px; e.g. 1080 wide gives 27.
		int tamanoChispa = Math.max(anchoPantalla / 40, 2);
		// Distance each spark travels: a third of the shorter side; e.g. 1080 by 1920 gives 360.
		int radio = Math.min(anchoPantalla, altoPantalla) / 3;

		for (int i = 0; i < numeroChispas; i++) {
			View chispa = new View(activity);
			// Colours cycle yellow, red, green, so the 12 sparks use each colour four times.
			chispa.setBackgroundColor(colores[i % colores.length]);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tamanoChispa, tamanoChispa);
			// Each spark is placed by its top-left corner at half the width and height passed in,
			// on top of the activity's content.
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.leftMargin = anchoPantalla / 2;
			params.topMargin = altoPantalla / 2;
			activity.addContentView(chispa, params);

			// Spreads the sparks evenly, 2π/12 = 30 degrees apart; spark 3, at 90 degrees, moves
			// straight down because y grows downward.
			double angulo = 2 * Math.PI * i / numeroChispas;
			AnimationSet animation = new AnimationSet(false);
			TranslateAnimation salir = new TranslateAnimation(0, (float) (radio * Math.cos(angulo)),
					0, (float) (radio * Math.sin(angulo)));
			salir.setDuration(TIEMPO_EFECTO);
			animation.addAnimation(salir);
			AlphaAnimation desvanecer = new AlphaAnimation(1f, 0f);
			desvanecer.setDuration(TIEMPO_EFECTO);
			animation.addAnimation(desvanecer);
			// Without hiding, each spark would show again fully opaque at the centre when its
			// animation ends.
			animation.setAnimationListener(ocultarAlTerminar(chispa));
			chispa.startAnimation(animation);
		}
	}

	/**
	 * Package-private factory for a listener that acts only at the end, setting the view to GONE
	 * so it neither draws nor takes layout space.
	 */
	static Animation.AnimationListener ocultarAlTerminar(final View view) {
		return new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		};
	}
}
