package com.base.testOpos.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.persistence.ItemGrupoOtrasApps;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilOtrasApps;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesImagenesCaracter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que pinta el listado de otras apps.
 * 
 */
public class MyOtrasAppsActivity extends MyListActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Access layer for the app table; created in onCreate before onStart reads from it.
	 */
	private AppDAO appDAO;
	private List<App> apps;
	private App appActual;
	private int tamanoIconoVolverReiniciar;
	private MyOtrasAppsListAdapter newAdpt = null;
	private int tamanoAnchoTexto;
	/**
	 * Icon per app id. An entry may hold null while its web download is still running.
	 */
	private Map<Integer, Drawable> iconos;
	private DisplayMetrics metrics;
	private LinearLayout linearLayoutRotuloOtrasApps;
	private LinearLayout linearLayoutListadoGrupos;
	private Integer numGrupoElegido;

	@Override
	public void onCreate(Bundle savedInstanceState,
			ParametrosApp parametrosApp) {
		// Quitar titulo.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Poner activity en pantalla completa.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The title and fullscreen flags are requested before this call and before setContentView,
		// since window features must be set before any content is added.
		super.onCreate(savedInstanceState, parametrosApp);

		setContentView(R.layout.activity_otrasapps);

		lanzarCargando();

		// Crear la implementación de la BD.
		appDAO = new AppDAO(this);

		// Tamaño del icono de Volver y Reiniciar.
		tamanoIconoVolverReiniciar = getAnchoPantalla() / 15;

		linearLayoutRotuloOtrasApps = (LinearLayout) findViewById(R.id.linearLayoutRotuloOtrasApps);
		// The title row is emptied first so the back button becomes its first child, ahead of the
		// drawn title.
		linearLayoutRotuloOtrasApps.removeAllViews();

		generarBotonVolver();

		List<String> listadoAux = new ArrayList<String>();
		listadoAux.add(getString(R.string.otrasApps));

		UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(
				this, listadoAux, getAnchoPantalla(), false,
				UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO);
		utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(
				linearLayoutRotuloOtrasApps, getString(R.string.otrasApps),
				null);

		// Obtener el elemento.
		linearLayoutListadoGrupos = (LinearLayout) findViewById(R.id.linearLayoutListadoGrupos);

		// Obtener mi app de mi sitio.
		appActual = appDAO.getApp("market://details?id=" + this.getPackageName());

		// Cargar los grupos.
		List<ItemGrupoOtrasApps> listadoGrupos = UtilOtrasApps
				.getListadoGrupos(appActual);
		// One clickable tile per group; each tile loads the list filtered by its own group number.
		for (ItemGrupoOtrasApps item : listadoGrupos) {
			setLinearLayoutGrupo(item);
		}
	}

	/**
	 * Pinta el grupo.
	 * 
	 * @param item
	 */
	public void setLinearLayoutGrupo(final ItemGrupoOtrasApps item) {
		// Tile size follows the screen width with a 4:1 ratio, e.g. a width of 1080 gives 378 x
		// 94.
		int anchoLayout = (int) (getAnchoPantalla() * 0.35);
		int altoLayout = anchoLayout / 4;

		LinearLayout linearLayoutGrupo = new LinearLayout(this);
		linearLayoutGrupo.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutGrupo.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		linearLayoutGrupo.setGravity(Gravity.CENTER_HORIZONTAL);

		// Poner de fondo un botón que use la imagen del grupo.
		linearLayoutGrupo.setBackgroundResource(Utilidades.getIdDrawable(this,
				item.getRutaImagen()));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				anchoLayout, altoLayout);
		params.gravity = Gravity.TOP | Gravity.LEFT;

		if (isOrientationPortrait()) {
			params.setMargins(5, 10, 5, 10);
		} else {
			params.setMargins(10, 10, 10, 10);
		}

		linearLayoutGrupo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				numGrupoElegido = item.getNumGrupo();
				cargarListado(item.getNumGrupo());
			}
		});

		// Tiles are added in the order getListadoGrupos returns them.
		linearLayoutListadoGrupos.addView(linearLayoutGrupo, params);
	}

	/**
	 * apps is loaded here and not in onCreate, so it is reloaded each time the activity becomes
	 * visible. cargarListado filters this list and has to run after it.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Obtener todas las Apps.
		apps = appDAO.getListApp("market://details?id=" + this.getPackageName());

		// This list is built and then not used further in this method.
		List<String> listadoAux = new ArrayList<String>();

		for (App app : apps) {
			listadoAux.add(app.getNombre() + " (" + getString(R.string.GRATIS)
					+ ")");
		}

		// Cargar las imágenes ajustadas.
		cargarImagenes();
	}

	/**
	 * Genera el botón de volver.
	 */
	private void generarBotonVolver() {
		Button imageButtonVolver = new Button(this);
		imageButtonVolver.setBackgroundResource(R.drawable.icono_volver);
		imageButtonVolver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		linearLayoutRotuloOtrasApps.addView(imageButtonVolver);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The button is a square of one fifteenth of the screen width, set in onCreate before this
		// method runs.
		params.width = tamanoIconoVolverReiniciar;
		params.height = tamanoIconoVolverReiniciar;
		params.leftMargin = 2;
		params.topMargin = 2;
		imageButtonVolver.setLayoutParams(params);
		imageButtonVolver.requestLayout();
	}

	/**
	 * Obtener las letras dibujadas con las imágenes correspondientes.
	 * 
	 * @param listaApp
	 * @return
	 */
	public UtilidadesImagenesCaracter getUtilidadesImagenesCaracterApp(List<App> listaApp) {

		// This also stores the text width that cargarListado passes to the adapter, so it has to
		// run before that value is read.
		tamanoAnchoTexto = (int) (getAnchoPantalla() * 0.45F);

		int tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		if (isOrientationPortrait()) {
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		} else {
			tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
		}

		List<String> listadoAux = new ArrayList<String>();

		for (App app : listaApp) {
			// The name is written as markup with a line break, so "(free)" shows on a second line.
			listadoAux.add(app.getNombre() + "<br>(" + getString(R.string.GRATIS)
					+ ")");
		}

		return new UtilidadesImagenesCaracter(
				this, listadoAux, tamanoAnchoTexto, false, tipoContenedor,
				false);
	}

	/**
	 * Cargar el listado con el grupo indicado.
	 * 
	 * @param numGrupo
	 */
	public void cargarListado(int numGrupo) {
		int tamanoIcono;
		if (isOrientationPortrait()) {
			// Icons are 1/8 of the width in portrait and 1/10 in landscape, e.g. 135 or 108 px on
			// a 1080 px width.
			tamanoIcono = getAnchoPantalla() / 8;
		} else {
			tamanoIcono = getAnchoPantalla() / 10;
		}

		// Apps del grupo indicado.
		List<App> listadoApps = new ArrayList<App>();

		for (App app : apps) {
			if (app.getNumGrupo() == numGrupo) {
				listadoApps.add(app);
			}
		}

		try {
			// getUtilidadesImagenesCaracterApp is evaluated before tamanoAnchoTexto is read,
			// because Java evaluates arguments left to right. On the first call this means the
			// field has already been set.
			newAdpt = new MyOtrasAppsListAdapter(this,
					android.R.layout.simple_list_item_1, listadoApps,
					getUtilidadesImagenesCaracterApp(listadoApps),
					tamanoIcono, tamanoAnchoTexto, false);

			// Indicamos que el contenido del listview ha cambiado y que debe
			// repintarse
			newAdpt.notifyDataSetChanged();

			setListAdapter(newAdpt);

			// Obtener el display y sus medidas.
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		// This runs even if building the adapter failed, so the loading indicator is always
		// stopped.
		getListView().setOnItemClickListener(this);

		pararCargando();
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Obtener el icono de una app.
	 * 
	 * @param idApp
	 * @return
	 */
	public Drawable getIcono(int idApp) {
		return iconos.get(idApp);
	}

	/**
	 * Cargar las imágenes en LOCAL o en WEB.
	 */
	public void cargarImagenes() {
		iconos = new HashMap<Integer, Drawable>();

		// Comprobar si existen todas las imágenes.
		for (int i = 0; i < apps.size(); i++) {
			App app = apps.get(i);

			if (!app.getRutaIconoLocal().equals("")) {
				// Resource identifiers have no extension, so ".png" is stripped before the lookup.
				String nombrefichero = app.getRutaIconoLocal().replace(".png", "");
				int identificador = getResources().getIdentifier(nombrefichero, "drawable",
						getPackageName());

				if (identificador != 0) {
					iconos.put(app.getIdApp(), getResources().getDrawable(identificador));
				} else {
					iconos.put(app.getIdApp(), null);

					System.out.println("Esta imagen deberia estar en local: "
							+ nombrefichero);

					// Cargar la imagen web.
					try {
						new CargarImagenTask(app, i).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Cargar inicialmente el grupo con el que tenga marcada mi app.
		if (todosLosIconosRellenos()) {
			cargarListado(appActual.getNumGrupo());
		}
	}

	/**
	 * Comprobar si estan todos los iconos rellenos.
	 * 
	 * @return rellenos: todos cargados si, no.
	 */
	private boolean todosLosIconosRellenos() {
		boolean rellenos = false;

		// Every app needs an entry, and an entry that is still null waits for its download.
		if (iconos.size() == apps.size()) {
			rellenos = true;

			for (Map.Entry<Integer, Drawable> entry : iconos.entrySet()) {
				if (entry.getValue() == null) {
					rellenos = false;
				}
			}
		}

		return rellenos;
	}

	/**
	 * Descarga el icono web de una app.
	 * 
	 */
	private class CargarImagenTask extends AsyncTask<String, Void, Bitmap> {
		private App app;
		private int pos;
		private Bitmap bitmap;

		public CargarImagenTask(App app, int pos) {
			this.app = app;
			this.pos = pos;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			if (!app.getRutaIconoWeb().equals("")) {
				bitmap = downloadImage(app.getRutaIconoWeb());
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The entry is replaced even when the download returned null, so the app's icon slot
			// then holds a drawable without a bitmap.
			iconos.put(app.getIdApp(),
					new BitmapDrawable(getResources(), result));

			// Cargar el listado con las imágenes, del grupo que el usuario haya elegido.
			if (todosLosIconosRellenos()) {
				cargarListado(numGrupoElegido != null ? numGrupoElegido : appActual.getNumGrupo());
			}
		}

		// Descarga la imagen y se guarda en un BitMap.
		private Bitmap downloadImage(String url) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;

			InputStream inputStream = null;
			Bitmap bitmap = null;
			try {
				inputStream = getHttpConnection(url);
				// decodeStream is reached with a null stream when the connection failed or the
				// response was not 200.
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream.
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				if (connection instanceof HttpURLConnection) {
					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					httpConnection.setRequestMethod("GET");
					httpConnection.connect();

					// A stream is returned only for HTTP 200. Any other status closes the
					// connection and, like an exception, gives null.
					if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						stream = httpConnection.getInputStream();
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
