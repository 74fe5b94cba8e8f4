package com.base.testOpos.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Ends a game: shows the interstitial ad when one was loaded, then opens the answers screen with
 * the game's exam and closes the game.
 */
public class MyInterstitialBase {

	private Activity activity;
	private InterfaceInterstitialBase interfaceInterstitialBase;
	private Class<?> classDestino;
	private int anchoPantalla;

	/**
	 * Stays null until the load callback runs. If the game ends first, or the load fails, no ad is
	 * shown.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Set on the first mostrarPublicidad; every later call returns at once.
	 */
	private boolean destinoCargado;

	public MyInterstitialBase(Activity activity, InterfaceInterstitialBase interfaceInterstitialBase,
			ParametrosApp parametrosApp, Class<?> classDestino, int anchoPantalla) {
		this.activity = activity;
		this.interfaceInterstitialBase = interfaceInterstitialBase;
		this.classDestino = classDestino;
		this.anchoPantalla = anchoPantalla;

		// The ad is asked for at the start of the game, so it is ready when the game ends.
		if (parametrosApp.isCargarPubliInterAlfinal()) {
			String idPublicidad = new ConfiguracionActivityAcciones(activity)
					.getPublicidadGooglePlayInterstitial(activity.getClass().getSimpleName());
			InterstitialAd.load(activity, idPublicidad, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd anuncio) {
					interstitialAd = anuncio;
				}
			});
		}
	}

	/**
	 * The panel, the back key, the close dialog and the level screen can all end the game, so
	 * only the first call leads on.
	 */
	public void mostrarPublicidad() {
		if (destinoCargado) {
			return;
		}
		// Set before the ad is shown, so a tap while the ad is on screen does nothing.
		destinoCargado = true;

		if (interstitialAd != null) {
			// The callback is set before show, so the answers screen opens only after the user
			// closes the ad.
			interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					cargarDestino();
				}
			});
			interstitialAd.show(activity);
		} else {
			cargarDestino();
		}
	}

	private void cargarDestino() {
		Intent intent = new Intent(activity, classDestino);
		intent.putExtra("examen", interfaceInterstitialBase.getExamen());
		activity.startActivity(intent);
		// finish removes the game, so back from the answers does not return to it.
		activity.finish();
	}

	/**
	 * Back on a finished game goes to the answers; on a game under way it asks first.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (interfaceInterstitialBase.getTestTerminado()) {
				mostrarPublicidad();
			} else {
				UtilidadesAlertDialog.generarAlertCerrarJuego(activity, anchoPantalla,
						new ConfiguracionActivityAcciones(activity).isModoNocturno(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								mostrarPublicidad();
							}
						});
			}
			// Back is always consumed; the screen is left only through mostrarPublicidad. Other
			// keys return false and get the default handling.
			return true;
		}
		return false;
	}
}
