package com.base.testOpos.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.InterfaceBaseApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner ad of a screen, in its LinearLayout linearLayoutBanner. The banner shows only when
 * an ad comes; either way the screen's loading dialog is closed once the answer is in.
 */
public class FrameExt {

	private Activity activity;

	public FrameExt(Activity activity) {
		this.activity = activity;
	}

	public void cargarFrame() {
		final LinearLayout linearLayoutBanner = (LinearLayout) activity.findViewById(R.id.linearLayoutBanner);

		// The ad unit depends on the screen: the main screen has its own.
		String idPublicidad = new ConfiguracionActivityAcciones(activity)
				.getPublicidadGooglePlayBanner(activity.getClass().getSimpleName());

		AdView adView = new AdView(activity);
		adView.setAdUnitId(idPublicidad);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The layout may be missing; the ad is still requested so the listener still
				// closes the loading dialog.
				if (linearLayoutBanner != null) {
					linearLayoutBanner.setVisibility(View.VISIBLE);
				}
				// Both outcomes end the loading, so the dialog never waits on an ad.
				terminarCarga();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				if (linearLayoutBanner != null) {
					linearLayoutBanner.setVisibility(View.GONE);
				}
				terminarCarga();
			}
		});

		if (linearLayoutBanner != null) {
			// Emptied first, so calling cargarFrame again does not stack banners.
			linearLayoutBanner.removeAllViews();
			linearLayoutBanner.addView(adView);
		}
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void terminarCarga() {
		// Other activities have no loading dialog to close.
		if (activity instanceof InterfaceBaseApp) {
			((InterfaceBaseApp) activity).pararCargando();
		}
	}
}
