package com.base.testOpos.persistence;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.testOpos.util.Utilidades;

/**
 * A character at the side of a game that shows how the game goes. Its poses are the drawables
 * <nombre>_parado, _feliz, _triste, _muy_feliz and _muy_triste; a pose without its own drawable
 * shows <nombre>.
 */
public class PersonajeJuego {

	private String nombreImagen;
	private Activity activity;
	private ImageView imageView;
	private int posicionX;
	private int posicionY;
	private int tamano;
	private int altoPantalla;
	private String poseActual;

	/**
	 * generarPersonajeJuego must run before any pose or position method, because it sets the
	 * activity and creates the view.
	 */
	public PersonajeJuego(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}

	/**
	 * Creates the character's view, a fifth of the screen wide, standing at the bottom of the
	 * screen from posicionXComienzo.
	 */
	public void generarPersonajeJuego(Activity activity, int anchoPantalla, int altoPantalla, int posicionXComienzo) {
		this.activity = activity;
		this.altoPantalla = altoPantalla;
		// The view is square. A 1080-pixel-wide screen gives 216.
		this.tamano = anchoPantalla / 5;
		this.posicionX = posicionXComienzo;
		// The bottom edge sits on the bottom of the screen.
		this.posicionY = altoPantalla - tamano;
		imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// These plain params only size the view until publicarCoordenadas replaces them with
		// positioned ones.
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(tamano, tamano));
	}

	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Moves the view to the character's position and size in its layer.
	 */
	public void publicarCoordenadas() {
		// New params are built each time, with margins measured from the layer's top-left corner.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tamano, tamano);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.leftMargin = posicionX;
		params.topMargin = posicionY;
		imageView.setLayoutParams(params);
		imageView.requestLayout();
	}

	/**
	 * Puts the character at the left edge of the view, centred on it, at the given size.
	 */
	public void ajustarPosicionAlView(View view, int tamanoPersonaje) {
		int[] posicionView = new int[2];
		int[] posicionCapa = new int[2];
		view.getLocationOnScreen(posicionView);
		// Subtracting the layer's screen position makes the coordinates relative to the layer.
		// Without a parent the offset stays 0,0.
		if (imageView.getParent() instanceof View) {
			((View) imageView.getParent()).getLocationOnScreen(posicionCapa);
		}
		tamano = tamanoPersonaje;
		posicionX = posicionView[0] - posicionCapa[0];
		// The character is centred vertically. A 200-pixel view with size 120 puts it 40 pixels
		// below the view's top.
		posicionY = posicionView[1] - posicionCapa[1] + (view.getHeight() - tamanoPersonaje) / 2;
		publicarCoordenadas();
	}

	/**
	 * Puts the character at the bottom of its layer, at the given size.
	 */
	public void ajustarPosicionAlViewEnLaParteDeAbajo(int tamanoPersonaje) {
		int alto = altoPantalla;
		// The parent's height is used once it has been laid out. Before that, the screen height
		// stands in.
		if (imageView.getParent() instanceof ViewGroup && ((ViewGroup) imageView.getParent()).getHeight() > 0) {
			alto = ((ViewGroup) imageView.getParent()).getHeight();
		}
		tamano = tamanoPersonaje;
		posicionY = alto - tamanoPersonaje;
		publicarCoordenadas();
	}

	public void publicarPersonajeParado() {
		publicarPose("parado");
	}

	public void publicarPersonajeFeliz() {
		publicarPose("feliz");
	}

	public void publicarPersonajeTriste() {
		publicarPose("triste");
	}

	/**
	 * Very happy for the given milliseconds, then standing again.
	 */
	public void publicarPersonajeMuyFeliz(int milisegundos) {
		publicarPoseDurante("muy_feliz", milisegundos);
	}

	/**
	 * Very sad for the given milliseconds, then standing again.
	 */
	public void publicarPersonajeMuyTriste(int milisegundos) {
		publicarPoseDurante("muy_triste", milisegundos);
	}

	public void traerPersonajeAlFrente() {
		imageView.bringToFront();
	}

	private void publicarPose(String pose) {
		ponerImagenPose(pose);
		imageView.setVisibility(View.VISIBLE);
	}

	private void ponerImagenPose(String pose) {
		// Recorded so that a delayed return to standing can tell whether the pose changed
		// meanwhile.
		poseActual = pose;
		int idImagen = Utilidades.getIdDrawable(activity, nombreImagen + "_" + pose);
		// A lookup of 0 means the pose has no drawable, so the base image is used instead.
		if (idImagen == 0) {
			idImagen = Utilidades.getIdDrawable(activity, nombreImagen);
		}
		imageView.setImageResource(idImagen);
	}

	private void publicarPoseDurante(final String pose, int milisegundos) {
		publicarPose(pose);
		// The callback runs on the view's thread once the given milliseconds have passed.
		imageView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A later pose, and a character hidden meanwhile, are left as they are.
				if (pose.equals(poseActual)) {
					ponerImagenPose("parado");
				}
			}
		}, milisegundos);
	}
}
