/*
 * Builds the buttons that list other apps. Each button gets a left-hand icon, text, a click
 * handler that opens the app's link, and either a rounded coloured border or a transparent
 * background. The activity and night-mode flag passed to the constructor are shared by every
 * builder, by the click handling and by the resource lookups. Icons come from bundled drawables
 * found by name. When none matches, a placeholder shows at once and CargarImagenTask downloads the
 * web icon in the background, swapping it in on the UI thread if the download yields a bitmap.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.persistence.App;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DesignerButtonApp {

	private Activity activity;
	private boolean isModoNocturno;
	
	public DesignerButtonApp(Activity activity, boolean isModoNocturno){

		this.activity=activity;
		this.isModoNocturno=isModoNocturno;
	}
	
	/**
	 * Text, icon and click come from the four-argument getDesigner; only the border is added here.
	 */
	public Button getDesignerButtonOtrasApps(Button button, final App app, final Drawable drawable, final int tamano) {

		button = getDesigner(button, app, drawable,tamano);

		GradientDrawable border = new GradientDrawable();
		border.setShape(GradientDrawable.RECTANGLE);
		border.setCornerRadius(20f);
		border.setStroke(2, Color.BLACK);
		
		// The fill is taken from the app colour only in day mode. The string must be six hex
		// digits after the #. For example, "#FF0000" parses to 16711680, and subtracting 0x1000000
		// (16777216) gives -65536, which is 0xFFFF0000, opaque red. "#FFFFFF" gives -1, opaque
		// white. Eight digits above 7FFFFFFF make parseInt throw NumberFormatException.
		if(!isModoNocturno)
			border.setColor(Integer.parseInt(app.getBottonColor().replace("#", ""), 16) - 0x1000000);
		
		button.setBackgroundDrawable(border);
		
		// In night mode the border is left without the app colour, and the night helpers are
		// applied last, after the background is set.
		if(isModoNocturno){
			UtilidadesNocturno.setColorPrincipal2Nocturno(activity, button);
			UtilidadesNocturno.setTextViewColorNocturno(activity, button);
		}
		
		return button;
	}	
	
	/**
	 * Unlike the other builders, the click opens rutaVersionPC directly with no store fallback.
	 * The app colour is applied in both modes, with the same six-digit rule as above.
	 */
	public Button getDesignerButtonAppVersionPC(Button button, final App app, final Drawable drawable, final int tamano, final String rutaVersionPC) {

		button.setText(Html.fromHtml("<b>" + app.getNombre() + "</b>"));
		button.setTextSize(20);		
		Utilidades.setBotonConImagenAlaIzquierda(button, drawable, tamano);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(rutaVersionPC)));
			}				
		});
		
		GradientDrawable border = new GradientDrawable();
		border.setShape(GradientDrawable.RECTANGLE);
		border.setCornerRadius(20f);
		border.setStroke(2, Color.BLACK);
		border.setColor(Integer.parseInt(app.getBottonColor().replace("#", ""), 16) - 0x1000000);
		button.setBackgroundDrawable(border);
		
		return button;
	}
	
	/**
	 * Sets no text. If the app's icon name is empty, cargarIconoApp also leaves the button without
	 * an icon.
	 */
	public Button getDesignerButtonPrincipal(Button button, final App app, int tamano) {

		cargarIconoApp(button,app,tamano);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clickApp(app);
			}				
		});
		
		
		
		GradientDrawable border = new GradientDrawable();
		border.setCornerRadius(0f);
		border.setStroke(0, Color.BLACK);
		// Transparent, so only the icon and text show.
		border.setColor(Color.TRANSPARENT);					
		button.setBackgroundDrawable(border);
		
		button.setVisibility(View.VISIBLE);
		
		return button;
	}
	
	/**
	 * The name is matched without its .png suffix. getIdentifier returns 0 when no drawable
	 * matches, and getDrawable(0) then throws Resources.NotFoundException, so the image must exist
	 * in the package.
	 */
	public Button getDesignerButtonConfiguracionOtrasApps(Button button, String nombreImagen, int tamano) {

		int icono_resource_id = activity.getResources().getIdentifier(nombreImagen.replace(".png",""), "drawable", activity.getPackageName());
		Utilidades.setBotonConImagenAlaIzquierda(button, activity.getResources().getDrawable(icono_resource_id), tamano);
		
		GradientDrawable border = new GradientDrawable();
		border.setCornerRadius(0f);
		border.setStroke(0, Color.BLACK);
		border.setColor(Color.TRANSPARENT);					
		button.setBackgroundDrawable(border);
		
		return button;
	}
		
	/**
	 * Plain-name variant: the name is shown without bold and without a second line, and the icon
	 * is resolved by cargarIconoApp instead of being passed in.
	 */
	private Button getDesigner(Button button,  final App app, int tamano) {

		button.setText(Html.fromHtml(app.getNombre()));
		button.setContentDescription(app.getNombre());
		
		cargarIconoApp(button,app,tamano);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clickApp(app);				
			}				
		});
		
		return button;
	}	
	
	private Button getDesigner(Button button, final App app, Drawable drawable, int tamano) {

		// Two lines of text: the name in bold, then the localized GRATIS string.
		button.setText(Html.fromHtml("<b>" + app.getNombre() + "</b>"
				+"<br>" + activity.getString(R.string.GRATIS)));
		button.setContentDescription(app.getNombre());		
		
		Utilidades.setBotonConImagenAlaIzquierda(button, drawable,tamano);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				clickApp(app);				
			}				
		});					
		
		return button;
	}	
	
	public void clickApp(App app) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(app.getRutaVersionPago())));
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(app.getRutaVersionPago().contains("market"))				
				intent.setData(Uri.parse(app.getRutaVersionPago()));
			else
				intent.setData(Uri.parse("market://details?id=" + app.getRutaVersionPago()));
			
			// If this second attempt also fails, nothing opens.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e2) {
				// no hay tienda que pueda abrir el enlace
			}
		}
	}	
	
	private void cargarIconoApp(Button button, App app, int tamano){
		
		// Calling equals on the name means getNombreIcono must not return null. With an empty name
		// the button is left as it was.
		if(!app.getNombreIcono().equals("")){
			
    		// The resource name is the prefix plus the icon name without .png, so "quiz.png" is
    		// looked up as icono_app_quiz. A result of 0 means no such drawable exists.
    		int icono_resource_id = activity.getResources().getIdentifier(ConstantesFijas.PREFIJO_ICONO_APP + app.getNombreIcono().replace(".png", ""), "drawable", activity.getPackageName());
    		if (icono_resource_id != 0) {    			
    			Utilidades.setBotonConImagenAlaIzquierda(button, activity.getResources().getDrawable(icono_resource_id), tamano);
    		} else{
    			// The placeholder is set right away, so the button has an icon while the download
    			// runs.
    			int icono_resource_idCuento = activity.getResources().getIdentifier("cuento", "drawable", activity.getPackageName());
    			Utilidades.setBotonConImagenAlaIzquierda(button, activity.getResources().getDrawable(icono_resource_idCuento), tamano);
    			
    				try {
						// Descarga el icono desde la web en segundo plano
						new CargarImagenTask(button, app, tamano).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}				 				        
    		}
    	}
	}

	/**
	 * Holds its own button, app and size, so each download updates the button it was created for.
	 * execute is called with no arguments.
	 */
	private class CargarImagenTask extends AsyncTask<String, Void, Bitmap> {

		private Bitmap bitmap;
		private Button button;
		private App app;
		private int tamano;
		
		public CargarImagenTask(Button button, App app, int tamano) {
			this.button = button;
			this.app=app;
			this.tamano=tamano;
		}

		/**
		 * Runs off the UI thread. With an empty rutaIconoWeb nothing is fetched and the still-null
		 * field is returned, so onPostExecute keeps the placeholder.
		 */
		protected Bitmap doInBackground(String... uri) {

			if(!app.getRutaIconoWeb().equals(""))
				bitmap = downloadImage(app.getRutaIconoWeb());

			return bitmap;
		}

		/**
		 * Runs on the UI thread, so the button can be changed safely here. Without a bitmap the
		 * placeholder stays.
		 */
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) return;

			// Wrapping the bitmap with the activity's resources gives the drawable the screen's
			// density.
			BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
			Utilidades.setBotonConImagenAlaIzquierda(button,drawable,tamano);
		}

		// Creando un método para obtener la imagen
		private Bitmap downloadImage(String URL) {

			// Inicializando y creando un bitmap options al crear su imagen
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inSampleSize = 1;// la imagen resultante conserva el tamaño original

			Bitmap bitmap = null;

			try {
				
				// es el objeto InputStream que obtenemos a través del método getHttpConnection
				InputStream in = getHttpConnection(URL);

				// in is null when the request did not succeed, and decodeStream then returns null
				// rather than throwing.
				bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);

				if (in != null) {
					in.close();
				}

			} catch (IOException e1) {
				e1.printStackTrace();
			}

			return bitmap;
		}

		/**
		 * Returns null for a connection that is not an HttpURLConnection, because only that kind
		 * is connected and read.
		 */
		private InputStream getHttpConnection(String urlString) throws IOException {

			InputStream stream = null;
			URL url = new URL(urlString);

			// extraer la información URLConnection y conectarse a sus URL
			URLConnection connection = url.openConnection();

			try {
				// el método getResponseCode devuelve el código de respuesta del url.
				if (connection instanceof HttpURLConnection) {

					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					httpConnection.setRequestMethod("GET");// ponemos el método GET

					httpConnection.connect();

					// Any status other than 200 returns null, after closing the connection, and so
					// does any exception on the way.
					if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {// establece la respuesta del HttpURLConnection
						stream = httpConnection.getInputStream();// recoger la entrada del objeto HttpURLConnection
					} else {
						httpConnection.disconnect();
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return stream;
		}
	}
}
