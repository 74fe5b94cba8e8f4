package com.base.testOpos.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.DesignerButtonApp;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesNocturno;

/**
 * Activity que mostrará la pantalla previa para la versión PC.
 * 
 */
public class MyPantallaVersionPCActivity extends MyActivity {
	private Button buttonApp;

	@Override
	public void onCreate(Bundle savedInstanceState,
			ParametrosApp parametrosApp) {
		super.onCreate(savedInstanceState, parametrosApp);

		setContentView(R.layout.activity_pantalla_version_pc);

		buttonApp = (Button) findViewById(R.id.buttonApp);

		setButtonApp();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The button is rebuilt on rotation because its icon size depends on orientation.
		setButtonApp();
	}

	/**
	 * Pinta el botón de la app para la versión PC.
	 */
	public void setButtonApp() {
		// Engancha la implementación del Acciones.
		ConfiguracionActivityAcciones acciones = new ConfiguracionActivityAcciones(
				this);

		DesignerButtonApp designerButtonApp = new DesignerButtonApp(this,
				acciones.isModoNocturno());

		AppDAO appDAO = new AppDAO(this);

		// Obtener mi app de mi sitio.
		App myApp = appDAO.getMyApp();

		// A null id means this app has no row of its own, and the button is hidden.
		if (myApp.getIdApp() != null) {
			int tamanoIconoApp;
			if (isOrientationPortrait()) {
				// The icon is 1/7 of the width in portrait and 1/12 in landscape, e.g. about 154
				// or 90 px on a 1080 px width.
				tamanoIconoApp = getAnchoPantalla() / 7;
			} else {
				tamanoIconoApp = getAnchoPantalla() / 12;
			}

			// Bundled icons follow the naming "icono_app_" plus the stored name without ".png".
			String nombreFichero = "icono_app_"
					+ myApp.getNombreIcono().replace(".png", "");

			// Cargar el icono de la app desde el recurso drawable.
			int identificador = getResources().getIdentifier(nombreFichero,
					"drawable", getPackageName());

			// A name with no bundled icon shows the button without one.
			designerButtonApp
					.getDesignerButtonAppVersionPC(buttonApp, myApp, identificador == 0 ? null : getResources()
							.getDrawable(identificador),
							tamanoIconoApp, parametrosApp.getRutaMicrosoftApp());

			buttonApp.setVisibility(View.VISIBLE);
		} else {
			buttonApp.setVisibility(View.GONE);
		}

		// The night colours go on after the design, so they override it, on every redraw.
		if (acciones.isModoNocturno()) {
			UtilidadesNocturno.setColorPrincipal2Nocturno(this, buttonApp);
			UtilidadesNocturno.setTextViewColorNocturno(this, buttonApp);
		}
	}
}
