/*
 * Builds one row per app for the list shown by MyOtrasAppsActivity, which passes in the apps of
 * one group. Each row gets an icon taken from the activity's getIcono, a title drawn with the
 * given UtilidadesImagenesCaracter, and, unless night mode is on, a rounded background in the
 * app's colour. Every part of a row shares one click listener, which opens the app's link through
 * clickApp.
 */
package com.base.testOpos.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.UtilidadesImagenesCaracter;

import java.util.List;

/**
 * Adaptador personalizado para listar otras apps.
 * 
 */
public class MyOtrasAppsListAdapter extends ArrayAdapter<App> implements
		AdapterView.OnItemClickListener {

	private MyOtrasAppsActivity appContext = null;
	/**
	 * This is the same list given to the superclass, and getCount and setButtonApp both read it.
	 */
	private List<App> apps = null;
	private int tamanoIcono;
	private int tamanoAnchoTexto;
	private boolean isModoNocturno;
	private UtilidadesImagenesCaracter utilidadesImagenesCaracterApp;

	public MyOtrasAppsListAdapter(MyOtrasAppsActivity context,
			int textViewResourceId, List<App> apps,
			UtilidadesImagenesCaracter utilidadesImagenesCaracterApp,
			int tamanoIcono, int tamanoAnchoTexto, boolean isModoNocturno) {
		super(context, textViewResourceId, apps);

		this.appContext = context;
		this.apps = apps;
		this.tamanoIcono = tamanoIcono;
		this.tamanoAnchoTexto = tamanoAnchoTexto;
		this.isModoNocturno = isModoNocturno;
		this.utilidadesImagenesCaracterApp = utilidadesImagenesCaracterApp;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is ignored, so the icon and title
		// that setButtonApp adds never pile up on a reused row.
		View rowView = inflater.inflate(R.layout.linea_app, null, true);

		setButtonApp((LinearLayout) rowView.findViewById(R.id.linearLayoutListado),
				position);

		return rowView;
	}

	/**
	 * Pinta la app de la posición indicada.
	 * 
	 * @param linearLayout
	 * @param pos
	 */
	public void setButtonApp(LinearLayout linearLayout, int pos) {

		// Positions past the end of the list make the row INVISIBLE, so it still takes up space
		// but shows nothing.
		if (pos < apps.size()) {// Es un elemento posible de la lista.
			linearLayout.setVisibility(View.VISIBLE);

			final App app = apps.get(pos);

			View.OnClickListener onClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					clickApp(app);
				}
			};

			// Icono.
			LinearLayout linearIcono = new LinearLayout(appContext);
			linearIcono.setOrientation(LinearLayout.HORIZONTAL);
			// The icon comes from the activity's map. An app whose entry is still null, because
			// its download has not finished, gets no background.
			linearIcono
					.setBackground(appContext.getIcono(app
							.getIdApp()));
			linearIcono.setLayoutParams(new LinearLayout.LayoutParams(tamanoIcono,
					tamanoIcono));

			linearIcono.requestLayout();
			linearIcono.setOnClickListener(onClickListener);
			linearLayout.addView(linearIcono);

			// Imagen caracter con el nombre.
			String titulo = app.getNombre()
					+ "<br>("
					+ appContext.getString(R.string.GRATIS)
					+ ")";

			LinearLayout linearCaracter = new LinearLayout(appContext);
			linearCaracter.setOrientation(LinearLayout.HORIZONTAL);

			linearCaracter.setLayoutParams(new LinearLayout.LayoutParams(tamanoAnchoTexto,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			linearCaracter.requestLayout();
			// The listener is passed in as well, so the character images that make up the title
			// also open the app when tapped.
			utilidadesImagenesCaracterApp
					.mostrarCadenasConImagenesCaracter(linearCaracter, titulo,
							onClickListener);
			linearCaracter.setOnClickListener(onClickListener);

			linearLayout.addView(linearCaracter);

			linearLayout.setOnClickListener(onClickListener);

			if (!isModoNocturno) {
				// Formatear el button.
				GradientDrawable drawable = new GradientDrawable();

				drawable.setShape(GradientDrawable.RECTANGLE);

				drawable.setCornerRadius(20);

				drawable.setStroke(2, Color.BLACK);
				// The colour is a 24-bit hex RGB string, and subtracting 0x1000000 sets the alpha
				// byte to FF. For example, "#FF0000" gives 16711680, minus 16777216 is -65536,
				// which is 0xFFFF0000, an opaque red.
				drawable.setColor(Integer
						.parseInt(app.getBottonColor().replace("#", ""), 16)
						- 16777216);

				linearLayout.setBackground(drawable);
			}
		} else {
			linearLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public int getCount() {
		return apps.size();
	}

	/**
	 * Pulsación sobre la App.
	 * 
	 * @param app
	 */
	public void clickApp(App app) {
		try {
			// Link web externo.
			appContext
					.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((app
							.getRutaVersionPago()))));
		} catch (Exception e) {
			// Link a Market.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Si empieza por market no hay que añadirlo de nuevo.
			if (app.getRutaVersionPago().contains("market")) {
				intent.setData(Uri.parse(app.getRutaVersionPago()));
			} else {
				intent.setData(Uri.parse("market://details?id="
						+ app.getRutaVersionPago()));
			}

			// Abrir la app en el Market.
			try {
				// If no activity can handle the store link, the tap does nothing.
				appContext.startActivity(intent);
			} catch (ActivityNotFoundException e2) {
				// no hay tienda que pueda abrir el enlace
			}
		}
	}
}
