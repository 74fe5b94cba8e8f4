/*
 * Builds the main menu screen: an onCreate overload stores the app parameters and the destination
 * activity classes, and each click handler hands one of those classes to cargarActivity. The start
 * block is sized from the screen width in detectarOrientacion, both at creation and on every
 * configuration change. Button size, visibility, night-mode icon and entry animations are set each
 * time the window gains focus. The button fields are assigned only there, so the click handlers
 * that use them depend on that having run. onCreate must run before onStart, because onStart reads
 * parametrosApp and frameExt.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.base.testOpos.R;
import com.base.testOpos.util.DesignerButtonApp;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

public class MyPrincipalActivity extends MyActivity {

	private Button buttonPlayStore;
	private Button buttonConfiguracion;
	private Button buttonShare;
	private Button buttonOtrasApps;
	private Button buttonQuitarPublicidad;
	private Button buttonVersionPC;
	
	private Button buttonModoNocturno;
	
	private LinearLayout linearLayoutComenzar;
	
	/**
	 * Supplied by the caller of onCreate; each one is later passed to cargarActivity by its own
	 * click handler.
	 */
	private Class<?> claseDestinoEligeTipoTestTestActivity;
	private Class<?> claseDestinoOtrasAppsActivity;
	private Class<?> claseDestinoConfiguracionActivity;
	private Class<?> claseDestinoVersionSinPublicidadActivity;
	private Class<?> claseDestinoPantallaVersionPCActivity;
	private ParametrosApp parametrosApp;
	private ScrollView scrollview;
	
	private DesignerButtonApp designerButtonApp;
	private FrameExt frameExt;
	
	/**
	 * Reloaded from ConfiguracionActivityAcciones every time the window regains focus.
	 */
	private boolean isModoNocturno;
	
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, 
		Class<?> claseDestinoEligeTipoTestTestActivity,
		Class<?> claseDestinoOtrasAppsActivity,
		Class<?> claseDestinoConfiguracionActivity,
		Class<?> claseDestinoVersionSinPublicidadActivity, 
		Class<?> claseDestinoPantallaVersionPCActivity) {
		super.onCreate(savedInstanceState, parametrosApp);
		
		setContentView(R.layout.activity_principal);
		
		// Created here and only loaded in onStart, when the banner flag allows it.
		frameExt= new FrameExt(this);
		
		this.parametrosApp=parametrosApp;
		
		this.claseDestinoEligeTipoTestTestActivity = claseDestinoEligeTipoTestTestActivity;
		this.claseDestinoOtrasAppsActivity = claseDestinoOtrasAppsActivity;
		this.claseDestinoConfiguracionActivity = claseDestinoConfiguracionActivity;
		this.claseDestinoVersionSinPublicidadActivity = claseDestinoVersionSinPublicidadActivity;
		this.claseDestinoPantallaVersionPCActivity = claseDestinoPantallaVersionPCActivity;

		//Comenzar
		linearLayoutComenzar = (LinearLayout) findViewById(R.id.linearLayoutComenzar);
		linearLayoutComenzar.setBackgroundResource(R.drawable.boton_comenzar);
		
		// linearLayoutComenzar must already be assigned, because detectarOrientacion reads its
		// layout params.
		detectarOrientacion(this.getResources().getConfiguration());
		//Fin Comenzar
		
		//Esto es para que aparezca el scroll en la parte superior y no abajo del todo
		scrollview = ((ScrollView) findViewById(R.id.ScrlView));
		// Posting delays the scroll until after layout, so fullScroll works on measured content
		// and the view opens at the top.
		scrollview.post(new Runnable() {

		    @Override
		    public void run() {
		    	scrollview.fullScroll(ScrollView.FOCUS_UP);
		    }
		});
		
		//Alineamos los botones a la derecha
		if(!parametrosApp.isBotoneraInferiorAlCentro()){
			
			// The first bottom bar is cast and changed without a null check; the second may be
			// absent from the layout and is checked.
			LinearLayout botoneraInferior01 = (LinearLayout) findViewById(R.id.botoneraInferior01);
			LinearLayout.LayoutParams paramsBotoneraInferior01 = (LinearLayout.LayoutParams) botoneraInferior01.getLayoutParams();
			paramsBotoneraInferior01.gravity = Gravity.RIGHT; 
			botoneraInferior01.setLayoutParams(paramsBotoneraInferior01);
			
			LinearLayout botoneraInferior02 = (LinearLayout) findViewById(R.id.botoneraInferior02);
			if(botoneraInferior02!=null){
				LinearLayout.LayoutParams paramsBotoneraInferior02 = (LinearLayout.LayoutParams) botoneraInferior02.getLayoutParams();
				paramsBotoneraInferior02.gravity = Gravity.RIGHT; 
				botoneraInferior02.setLayoutParams(paramsBotoneraInferior02);
			}
		}
		
		//Modificamos el comenzar si la orientacion es vertical
		LinearLayout.LayoutParams paramsComenzar = (LinearLayout.LayoutParams) linearLayoutComenzar.getLayoutParams();
		// This changes only gravity; width and height were already set by detectarOrientacion.
		if (isOrientationPortrait()) {
			paramsComenzar.gravity = Gravity.CENTER_HORIZONTAL; 
		}else{
			paramsComenzar.gravity = Gravity.RIGHT; 
		}
		linearLayoutComenzar.setLayoutParams(paramsComenzar);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// When the main banner is disabled, pararCargando hides the banner area instead.
		if(parametrosApp.isCargarBannerPrincipal()){
			frameExt.cargarFrame();
		}
		else {
			//Le ocultamos el banner
			this.pararCargando();
		}
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    // Runs on every focus gain, not once, so sizes are recomputed and the entry animations
	    // replay each time the user returns to this screen.
	    if(hasFocus) {
	    	DisplayMetrics metrics = Utilidades.getScreenTam(MyPrincipalActivity.this);
			int tamPantalla=metrics.widthPixels;
	    	
	    	super.onWindowFocusChanged(hasFocus);
	    	
	    	// Reading the flag again here picks up changes made on another screen, such as
	    	// configuration, before the icon is chosen.
	    	isModoNocturno = (new ConfiguracionActivityAcciones(MyPrincipalActivity.this)).isModoNocturno();
	    	designerButtonApp = new DesignerButtonApp(MyPrincipalActivity.this, isModoNocturno);
			
	    	//Tamaño de los botones segun la orientacion
			int tamBoton;
			
			// For a 1080 px wide screen, portrait gives 1080/10 = 108 px; landscape on a 1920 px
			// width gives 1920/18 = 106 px (integer division).
			if(this.isOrientationPortrait()){
				tamBoton = tamPantalla/10;
			}else{
				tamBoton = tamPantalla/18;
			}
			
			buttonPlayStore = (Button) findViewById(R.id.buttonPlayStore);
			buttonConfiguracion = (Button) findViewById(R.id.buttonConfiguracion);
			buttonShare = (Button) findViewById(R.id.buttonShare);
			buttonOtrasApps = (Button) findViewById(R.id.buttonOtrasApps);
			buttonQuitarPublicidad = (Button) findViewById(R.id.buttonQuitarPublicidad);
			buttonVersionPC = (Button) findViewById(R.id.buttonVersionPC);
			buttonModoNocturno = (Button) findViewById(R.id.buttonModoNocturno);
			
			
			// One params object is shared by the three square buttons, and params2 (three buttons
			// wide) by the four wide ones.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tamBoton, tamBoton);
			params.setMargins(5, 5, 5, 5);
			
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(tamBoton*3, tamBoton);
			params2.setMargins(5, 5, 5, 5);
			
			buttonPlayStore.setLayoutParams(params);
			buttonShare.setLayoutParams(params);
			buttonConfiguracion.setLayoutParams(params);
			buttonOtrasApps.setLayoutParams(params2);
			buttonQuitarPublicidad.setLayoutParams(params2);
			buttonVersionPC.setLayoutParams(params2);
			buttonModoNocturno.setLayoutParams(params2);
			
			linearLayoutComenzar.setVisibility(View.VISIBLE);
			buttonPlayStore.setVisibility(View.VISIBLE);
			buttonShare.setVisibility(View.VISIBLE);
			buttonConfiguracion.setVisibility(View.VISIBLE);
			buttonOtrasApps.setVisibility(View.VISIBLE);
			
			// The remove-ads button is always hidden on this screen, whatever the parameters.
			buttonQuitarPublicidad.setVisibility(View.GONE);
			
			// equals is called on the returned value, so getRutaMicrosoftApp must not return null;
			// an empty string hides the button.
			if (!parametrosApp.getRutaMicrosoftApp().equals("")){
				buttonVersionPC.setVisibility(View.VISIBLE);
			}else{
				buttonVersionPC.setVisibility(View.GONE);
			}
			
			// Only ever made visible here; when the flag is false the button keeps whatever
			// visibility the layout gave it.
			if (parametrosApp.isMostrarBotonModoNocturno())
				buttonModoNocturno.setVisibility(View.VISIBLE);
			
			if(isModoNocturno){
				//Ponemos el on
				buttonModoNocturno.setBackgroundResource(R.drawable.icono_modo_nocturno_on);
			}else{
				//Ponemos el Off
				buttonModoNocturno.setBackgroundResource(R.drawable.icono_modo_nocturno_off);
			}
			
			// Scales from 110% down to 100% around the button's centre over 1500 ms and restarts
			// forever, so the button pulses.
			ScaleAnimation sa = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, 
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

			sa.setDuration(1500);
			
			sa.setRepeatMode(Animation.RESTART);
			sa.setRepeatCount(Animation.INFINITE);
			
			//Bucle para que haga repetidamente esta animación
			AnimationSet animation = new AnimationSet(false);
			animation.addAnimation(EfectosImagen.getAparecederDesdeLaIzquierda(tamPantalla));
			
			animation.addAnimation(sa);
			buttonPlayStore.startAnimation(animation);
			
			EfectosImagen.aparecederDesdeLaIzquierda(buttonConfiguracion, tamPantalla);
			EfectosImagen.aparecederDesdeLaIzquierda(buttonShare, tamPantalla);
			EfectosImagen.aparecederDesdeLaIzquierda(buttonOtrasApps, tamPantalla);
			EfectosImagen.aparecederDesdeLaIzquierda(buttonVersionPC, tamPantalla);
			EfectosImagen.aparecederDesdeLaIzquierda(buttonModoNocturno, tamPantalla);
			
			// The start block enters from the opposite side to the buttons.
			EfectosImagen.aparecederDesdeLaDerecha(linearLayoutComenzar, tamPantalla);
		}
	}

	public void onClickPlayStore(View botton){
		showDialog();	
	}
	
	private void showDialog() throws Resources.NotFoundException {

		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.Puntuanos))
				.setMessage(
						getResources().getString(R.string.MensajePuntuacion))
				.setIcon(
						getResources().getDrawable(
								android.R.drawable.ic_dialog_alert))
				.setPositiveButton(getResources().getString(R.string.Si),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The market scheme opens the store app for this package; a
								// device with no store opens nothing.
								Uri uri = Uri.parse("market://details?id="
										+ getPackageName());
								Intent myAppLinkToMarket = new Intent(
										Intent.ACTION_VIEW, uri);
								try {
									startActivity(myAppLinkToMarket);
								} catch (ActivityNotFoundException e) {
									// no hay tienda que pueda abrir el enlace
								}
							}

						})
				.setNegativeButton(getResources().getString(R.string.No),
						new DialogInterface.OnClickListener() {

							// The builder closes the dialog on its own, so no action is needed for
							// "No".
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// do nothing
							}
						}).show();
	}

	public void onClickEligeTipoTest(View botton){
		cargarActivity(this, claseDestinoEligeTipoTestTestActivity, getString(R.string.cargando));
	}
	
	public void onClickOtrasApps(View botton){
		cargarActivity(this, claseDestinoOtrasAppsActivity, getString(R.string.cargando));
	}
	
	public void onClickQuitarPublicidad(View botton){
		cargarActivity(this, claseDestinoVersionSinPublicidadActivity, getString(R.string.cargando));
	}
	public void onClickVersionPC(View botton){
		cargarActivity(this, claseDestinoPantallaVersionPCActivity, getString(R.string.cargando));
	}
	
	public void onClickModoNocturno(View botton){
		// Reads the stored flag, writes its opposite, then reads it back to choose the icon;
		// buttonModoNocturno must already have been assigned in onWindowFocusChanged.
		ConfiguracionActivityAcciones accion = new ConfiguracionActivityAcciones(MyPrincipalActivity.this);
		
		if(accion.isModoNocturno())
			//Cambiamos a día
			accion.setModoNocturno(false);
		else
			//Cambiamos a noche
			accion.setModoNocturno(true);
		
		if(accion.isModoNocturno()){
			//Ponemos el on
			buttonModoNocturno.setBackgroundResource(R.drawable.icono_modo_nocturno_on);
		}else{
			//Ponemos el Off
			buttonModoNocturno.setBackgroundResource(R.drawable.icono_modo_nocturno_off);
		}
	}
	
	/**
	 * Offers a plain-text share chooser, with the app name as subject and a store page link built
	 * from this package name.
	 */
	public void onClickShare(View botton) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, parametrosApp.getNombreApp());
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
		startActivity(Intent.createChooser(intent,getString(R.string.SeleccionaApp)));
	}
	
	public void onClickConfiguracion(View botton) {
		cargarActivity(this, claseDestinoConfiguracionActivity, getString(R.string.cargando));
	}
	
	/**
	 * LISTENER PARA EVENTO CAMBIO DE ORIENTACION
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		detectarOrientacion(newConfig);
		
	}
	/**
	 * FIN LISTENER PARA EVENTO CAMBIO DE ORIENTACION
	 */
	
	public void detectarOrientacion(Configuration newConfig){
		
		// Landscape 1920 px gives 640 × 213; portrait 1080 px gives 560 × 186. Any other
		// orientation value leaves width and height at 0.
		LinearLayout.LayoutParams paramsComenzar = (LinearLayout.LayoutParams) linearLayoutComenzar.getLayoutParams();
		int width=0;
		int height=0;
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = this.getAnchoPantalla()/3;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			width = (this.getAnchoPantalla()/2)+20;
		}
		height = width/3;
		paramsComenzar.width = width;
		paramsComenzar.height =  height;
		linearLayoutComenzar.setLayoutParams(paramsComenzar);

	}
	
	/**
	 * Looks up a resource id from a name plus a number, so ("boton", "id", 3) searches for
	 * "boton3"; getIdentifier returns 0 when no resource matches.
	 */
	private int getIdentificadorView(String nombreView,
			String tipoRecurso, int numero) {
		return getResources().getIdentifier(nombreView + numero, tipoRecurso,
				getPackageName());
	}
	
}
