package com.base.testOpos.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.ConfiguracionDAO;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilidades de propósito general
 * 
 */
public class Utilidades  {

	/**
	 * Orientación de la flecha
	 */
	public static int orientacionIconoIzquierda = 1;
	public static int orientacionIconoDerecha = 2;
	public static int orientacionIconoArriba = 3;
	public static int orientacionIconoAbajo = 4;
	
	
	/**
	 * Obtiene la versión actual de la aplicación
	 * 
	 * @param activity
	 * @return
	 */
	public static int getVersionCode(Context activity) {
		// 0 is returned when the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Obtiene la fecha actual
	 * 
	 * @return
	 */
	public static String getFechaActual() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTime());
		// The month is zero-based in Calendar, hence +1. Day and month are not zero-padded, so 5
		// March 2020 gives "5/3/2020".
		return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR); 
	}
	
	/**
	 * Comprueba si la aplicación se ha instalado hoy
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isHoySeHaInstaladoLaAplicacion(Context activity) {
		// Prefixing "" turns a null stored value into the text "null", which never equals a date.
		// The result is only true if the stored value uses the same unpadded d/M/yyyy format as
		// getFechaActual.
		String fechaPrimeraVez = "" + (new ConfiguracionDAO(activity)).getConfiguracion("fechaInstalacionAplicacion").getValor();
		return fechaPrimeraVez.equals(getFechaActual());
	}
	
	/**
	 * Obtiene la imagen
	 * 
	 * @param imagen
	 * @return
	 */
	public static int getImagen(Context activity, String imagen) {
		// getIdentifier returns 0 when no drawable has that name, so callers must check for 0.
		return activity.getResources().getIdentifier(imagen, "drawable", activity.getPackageName());
	}
	
	/**
	 * Establece una imagen con un botón
	 * 
	 * @param boton
	 * @param imagen
	 */
	public static void setBotonConImagenAlaIzquierda(Context activity, Button boton, String imagen) {
		int imageID = activity.getResources().getIdentifier(imagen, "drawable", activity.getPackageName());
		// Passing 0 for the other sides removes any icon there. An unknown name yields 0, which
		// removes the left icon too.
		boton.setCompoundDrawablesWithIntrinsicBounds(imageID, 0, 0, 0);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaIzquierda(Button boton, Drawable icono, int tamAnchoIcono, boolean isModoNocturno) {
		setBotonConImagenAlaIzquierda(boton, icono, tamAnchoIcono, tamAnchoIcono, isModoNocturno);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaIzquierda(Button boton, Drawable icono, int tamAnchoIcono, int tamAltoIcono, boolean isModoNocturno) {
		if (boton!=null && icono!=null) {
			// Bounds are set only when both sizes are positive. Otherwise the drawable keeps its
			// current bounds, which may be empty, since setCompoundDrawables does not size it.
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			// setCompoundDrawables uses the bounds already on the drawable, unlike the
			// WithIntrinsicBounds variant, and clears the other three sides.
			boton.setCompoundDrawables(icono, null, null, null);
			// Transparency is applied after the icon so it affects the whole button, icon
			// included.
			UtilidadesNocturno.setTransparenciaDefecto(boton, isModoNocturno);
		} else {
			System.out.println("No existe imagen");
		}
	}

	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaIzquierda(TextView label, Drawable icono, int tamAnchoIcono) {
		setBotonConImagenAlaIzquierda(label, icono, tamAnchoIcono, tamAnchoIcono);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaIzquierda(TextView label, Drawable icono, int tamAnchoIcono, int tamAltoIcono) {
		if (label!=null && icono!=null) {
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			label.setCompoundDrawables(icono, null, null, null);
		}
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaDerecha(Button boton, Drawable icono, int tamAnchoIcono, boolean isModoNocturno) {
		setBotonConImagenAlaDerecha(boton, icono, tamAnchoIcono, tamAnchoIcono, isModoNocturno);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaDerecha(Button boton, Drawable icono, int tamAnchoIcono, int tamAltoIcono, boolean isModoNocturno) {
		if (boton!=null && icono!=null) {
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			boton.setCompoundDrawables(null, null, icono, null);
			UtilidadesNocturno.setTransparenciaDefecto(boton, isModoNocturno);
		}
	}

	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaDerecha(TextView label, Drawable icono, int tamAnchoIcono) {
		setBotonConImagenAlaDerecha(label, icono, tamAnchoIcono, tamAnchoIcono);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAlaDerecha(TextView label, Drawable icono, int tamAnchoIcono, int tamAltoIcono) {
		if (label!=null && icono!=null) {
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			label.setCompoundDrawables(null, null, icono, null);
		}
	}

	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenArriba(Button boton, Drawable icono, int tamAnchoIcono) {
		setBotonConImagenArriba(boton, icono, tamAnchoIcono, tamAnchoIcono);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenArriba(Button boton, Drawable icono, int tamAnchoIcono, int tamAltoIcono, boolean isModoNocturno) {
		if (boton!=null && icono!=null) {
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			boton.setCompoundDrawables(null, icono, null, null);
			UtilidadesNocturno.setTransparenciaDefecto(boton, isModoNocturno);
		}
	}

	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenArriba(TextView label, Drawable icono, int tamAnchoIcono) {
		setBotonConImagenArriba(label, icono, tamAnchoIcono, tamAnchoIcono);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenArriba(TextView label, Drawable icono, int tamAnchoIcono, int tamAltoIcono) {
		if (label!=null && icono!=null) {
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			label.setCompoundDrawables(null, icono, null, null);
		}
	}

	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAbajo(Button boton, Drawable icono, int tamAnchoIcono) {
		setBotonConImagenAbajo(boton, icono, tamAnchoIcono, false);
	}
	
	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAbajo(Button boton, Drawable icono, int tamAnchoIcono,  boolean isModoNocturno) {
		setBotonConImagenAbajo(boton, icono, tamAnchoIcono, tamAnchoIcono, isModoNocturno);
	}

	/**
	 * Establece el icono de un botón
	 */
	public static void setBotonConImagenAbajo(Button boton, Drawable icono, int tamAnchoIcono, int tamAltoIcono, boolean isModoNocturno) {
		if (boton!=null && icono!=null) {
			if (tamAnchoIcono>0 && tamAltoIcono>0) {
				icono.setBounds(0, 0, tamAnchoIcono, tamAltoIcono);
			}
			boton.setCompoundDrawables(null, null, null, icono);
			UtilidadesNocturno.setTransparenciaDefecto(boton, isModoNocturno);
		}
	}

	/**
	 * Obtiene el id de una vista
	 * 
	 * @param activity
	 * @param nombreVista
	 * @return
	 */
	public static int getIdView(Context activity, String nombreVista) {
		return activity.getResources().getIdentifier (nombreVista, "id", activity.getPackageName());
	}
	
	/**
	 * Obtiene el id de una imagen
	 * 
	 * @param activity
	 * @param nombreImagen
	 * @return
	 */
	public static int getIdDrawable(Context activity, String nombreImagen) {
		// Surrounding spaces are trimmed first, because a name with spaces would never match a
		// resource. A null name throws NullPointerException.
		return activity.getResources().getIdentifier (nombreImagen.trim(), "drawable", activity.getPackageName());
	}
	
	/**
	 * Obtiene una imagen desde el id
	 * 
	 * @param activity
	 * @param nombreImagen
	 * @return
	 */
	public static Drawable getDrawable(Context activity, String nombreImagen) { 
		int id = getIdDrawable(activity, nombreImagen);
		// An id of 0 for a missing drawable makes getDrawable throw Resources.NotFoundException.
		return activity.getResources().getDrawable(id);
	}
		
	/**
	 * Obtiene el tamaño de la pantalla
	 * 
	 * @param activity
	 * @return
	 */
	public static DisplayMetrics getScreenTam(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	
	/**
	 * En la pantalla principal mostraremos el botón de enlaces si lo hemos pedido
	 */
	public static void mostrarAppEnlaces(Context activity) {
		try {
			// The links are hidden on the day the app was installed.
			if (isHoySeHaInstaladoLaAplicacion(activity)) {
				(new ConfiguracionActivityAcciones(activity)).setMostrarAppEnlacesPantallaPrincipal(false);
			} else {
				(new ConfiguracionActivityAcciones(activity)).setMostrarAppEnlacesPantallaPrincipal(true);
			}
		} catch (Exception e) {
			// On any failure the links button is hidden.
			e.printStackTrace();
			(new ConfiguracionActivityAcciones(activity)).setMostrarAppEnlacesPantallaPrincipal(false);
		}
	}
	
	/**
	 * Obtiene el número de la versión
	 * 
	 * @param version
	 * @return
	 */
	public static int getNumberVersion(String version) {
		// Dots and dashes both count as separators, and only the last segment is parsed. "1.2-15"
		// gives 15. A trailing separator or a non-numeric last segment makes Integer.valueOf throw
		// NumberFormatException.
		String[] partes = version.trim().replace(".", "-").split("-");
		return Integer.valueOf(partes[partes.length-1]);
	}
	
	/**
	 * Establece el idioma según el dispositivo en la aplicación
	 */
	public static void setEstablecerIdioma(Context context) {
		Resources res = context.getResources();
		// Cambio el idioma de las titulos
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		
		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(context);
		String idioma = "" + configuracionActivityAcciones.getIdioma();
		if (idioma.equals("")) {
			// The device locale string is cut at the first underscore and lowercased, so "pt_BR"
			// gives "pt". The language is only derived when none has been stored yet.
			idioma = (conf.locale + "").split("_")[0].toLowerCase();
			// Only these languages are kept. Any other device language falls back to "en" before
			// it is stored.
			if (    !idioma.equals("es")
				 && !idioma.equals("en")
				 && !idioma.equals("pt")
				 && !idioma.equals("de")
				 && !idioma.equals("id")
				 && !idioma.equals("it")
				 && !idioma.equals("ru")
				 && !idioma.equals("tr")
	    	) { 
				idioma = "en";
			}
			
			// The chosen language is saved, so later calls reuse it even if the device locale
			// changes.
			configuracionActivityAcciones.setIdioma(idioma);
		}
		
		// This changes the shared Resources configuration for this context. Texts loaded before
		// this call keep their old language.
		conf.locale = new Locale(idioma);
        res.updateConfiguration(conf, dm);
	}
	
	/**
	 * Escala la view
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	public static void escalarView(View view, int width, int height) {
	    // The cast requires the view's parent to be a LinearLayout. Any other parent makes it
	    // throw ClassCastException.
	    LinearLayout.LayoutParams layout_this = (LinearLayout.LayoutParams)view.getLayoutParams();
	    layout_this.width = width;
	    layout_this.height = height;
	    // Gravity is forced to top and horizontal centre, overwriting whatever the layout
	    // declared.
	    layout_this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	    view.setLayoutParams(layout_this);
	    // setLayoutParams is followed by requestLayout so the new size is measured again.
	    view.requestLayout();
	}
	
	
	/**
	 * Obtiene un numero aleatorio validando la posible respuesta
	 * @param maximoNumero
	 * @param numeroInicial
	 * @return
	 */
	public static int getNumeroAzar(int maximoNumero, int numeroInicial) {
		// The result lies in [numeroInicial, numeroInicial + maximoNumero - 1]. With maximoNumero
		// 4 and numeroInicial -1 it is one of -1, 0, 1 or 2. A result of exactly -1 is then moved
		// to 0, so 0 comes up twice as often in that case.
		int numero = (int)(numeroInicial + Math.floor(Math.random()*maximoNumero));
		// Only -1 is remapped. Other negative results pass through unchanged.
		if (numero==-1) numero=0; 
		return numero;
	}
	
	/**
	 * Cargar el icono de la aplicación //Utilidades
	 */
	public static void cargarIconoApp(Activity activity, TextView textViewActividad, int anchoPantalla, int altoPantalla) {
		int iconid = activity.getResources().getIdentifier("icono", "drawable", activity.getPackageName());
		// The icon side is one eighth of the shorter screen edge. On a 720x1280 screen that is 90
		// px.
		int tamIcono = getTamanoRecuadro(anchoPantalla, altoPantalla) / 8;
		// The "icono" drawable must exist, or getDrawable throws.
		Drawable icono = activity.getResources().getDrawable(iconid);
		if (tamIcono>0)
			icono.setBounds(0, 0, tamIcono, tamIcono);
		textViewActividad.setCompoundDrawables(icono, null, null, null);
	}
	
	/**
	 * Icono para reiniciar lo estados <br/>
	 * Botón: buttonReiniciarEstados
	 */
	public static void setIconoReiniciarEstados(Activity activity, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		Button boton = (Button) activity.findViewById(R.id.buttonReiniciarEstados); 
		
		// The button image name is derived from the localized label, so each language needs its
		// own drawable.
		String nombreImagen = getNombreImagenBoton(activity.getString(R.string.ReiniciarEstados));
		int imageID = getIdDrawable(activity, nombreImagen);
		// A dedicated image replaces the whole background and the text is hidden. Otherwise a
		// generic icon sized to 1/15 of the shorter edge is used together with the label.
		if (imageID>0) {
			boton.setBackgroundResource(imageID);
			boton.setText("");
		} else {
			int tamIcono = getTamanoRecuadro(anchoPantalla, altoPantalla) / 15;
			Utilidades.setBotonConImagenAlaIzquierda(boton, Utilidades.getDrawable(activity, "icono_actualizar"), tamIcono);
			boton.setText(activity.getString(R.string.ReiniciarEstados));
			boton.setTextSize(15);
		}
		UtilidadesNocturno.setTransparenciaDefecto(boton, isModoNocturno);
	}
	
	/**
	 * Icono para compartir//Utilidades
	 */
	public static void setIconoShare(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		setIcono(activity, boton, "icono_share", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
	}

	/**
	 * Icono para sonido on//Utilidades
	 */
	public static void setIconoAltavoz(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		setIcono(activity, boton, "altavoz_on", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
	}

	/**
	 * Icono del test//Utilidades
	 */
	public static void setIconoTest(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		setIcono(activity, boton, "icono_test", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
	}

	/**
	 * Icono del play//Utilidades
	 */
	public static void setIconoPlay(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		setIcono(activity, boton, "icono_play", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
	}

	/**
	 * Icono de la pausa//Utilidades
	 */
	public static void setIconoPausa(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		if (isModoNocturno) {
			setIcono(activity, boton, "icono_pausa_nocturno", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
		} else {
			setIcono(activity, boton, "icono_pausa", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
		}
		
	}

	/**
	 * Icono del continuar//Utilidades
	 */
	public static void setIconoContinuar(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		if (isModoNocturno) {
			setIcono(activity, boton, "icono_continuar_nocturno", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
		} else {
			setIcono(activity, boton, "icono_continuar", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
		}
	}

	/**
	 * Icono del fin o salir//Utilidades
	 */
	public static void setIconoFin(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		if (isModoNocturno) {
			setIcono(activity, boton, "icono_fin_nocturno", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
		} else {
			setIcono(activity, boton, "icono_fin", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
		}
	}

	/**
	 * Icono del flecha izquierda//Utilidades
	 */
	public static void setIconoFlechaIzquierda(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		setIcono(activity, boton, "icono_flecha_izquierda", anchoPantalla, altoPantalla, orientacionIconoIzquierda, isModoNocturno);
	}

	/**
	 * Icono del flecha derecha//Utilidades
	 */
	public static void setIconoFlechaDerecha(Activity activity, Button boton, int anchoPantalla, int altoPantalla, boolean isModoNocturno) {
		setIcono(activity, boton, "icono_flecha_derecha", anchoPantalla, altoPantalla, orientacionIconoDerecha, isModoNocturno);
	}
	
	/**
	 * Icono//Utilidades
	 */
	public static void setIcono(/** context **/ Activity activity, /** Button boton **/ Button boton, /** nombreIcono **/ String nombreIcono, 
				/** anchoPantalla **/ int anchoPantalla, /** altoPantalla **/ int altoPantalla, /** orientacionIcono **/ int orientacionIcono, boolean isModoNocturno) {
		// Icons are one tenth of the shorter screen edge. On a 1080x1920 screen that is 108 px.
		int tamIcono = getTamanoRecuadro(anchoPantalla, altoPantalla) / 10;
		// An orientation that matches none of the four constants leaves the button unchanged.
		if (orientacionIcono==orientacionIconoIzquierda) {
			setBotonConImagenAlaIzquierda(boton, getDrawable(activity, nombreIcono), tamIcono);
		} else if (orientacionIcono==orientacionIconoDerecha) {
			setBotonConImagenAlaDerecha(boton, getDrawable(activity, nombreIcono), tamIcono);
		} else if (orientacionIcono==orientacionIconoArriba) {
			setBotonConImagenArriba(boton, getDrawable(activity, nombreIcono), tamIcono);
		} else if (orientacionIcono==orientacionIconoAbajo) {
			// Only the bottom orientation passes the night-mode flag on. The others go through
			// overloads that take no flag.
			setBotonConImagenAbajo(boton, getDrawable(activity, nombreIcono), tamIcono, isModoNocturno);
		}
	}
	
	/**
	 * Obtiene el nombre de una imagen desde una cadena
	 * @param cadena
	 * @return
	 */
	public static String convertirCadenaAimagen(String cadena) {
		String nombreImagen = cadena.toLowerCase();
		// Extensions are removed before formatting, which strips the other dots.
		nombreImagen = formateaNombreParaFichero(nombreImagen.replace(".jpg", "").replace(".png", "")).replace(" ", "_");
		return nombreImagen;
	}
	
	/**
	 * Coloca el texto con un espacio a la izquierda y una letra mayúscula
	 * 
	 * @param texto
	 * @param formatoPrimeraLetra
	 */
	public static void setTextoFormateado(TextView textView, String texto, boolean formatoPrimeraLetra) {
		if (formatoPrimeraLetra) {
			// The first letter is upper-cased. An empty text throws
			// StringIndexOutOfBoundsException here, unlike the Button version, which requires a
			// length over 1.
			texto = texto.substring(0, 1).toUpperCase() + texto.substring(1, texto.length());
		}
		// The text is parsed as HTML after a leading non-breaking space, so any markup characters
		// in it are interpreted.
		textView.setText(Html.fromHtml("&nbsp;" + texto));
	} 
	
	/**
	 * Coloca el texto con un espacio a la izquierda y una letra mayúscula
	 * 
	 * @param texto
	 * @param formatoPrimeraLetra
	 */
	public static void setTextoFormateado(Button button, String texto, boolean formatoPrimeraLetra) {
		if (formatoPrimeraLetra && texto.length()>1) {
			texto = texto.substring(0, 1).toUpperCase() + texto.substring(1, texto.length());
		}
		button.setText(Html.fromHtml("&nbsp;" + texto));
	}

	/**
	 * Calcula el número de ocurrencias que se encuentran una cadena dentro de otra
	 * 
	 * @param cadenaOriginal
	 * @param cadenaAbuscar
	 * @return
	 */
	public static int contarNumeroOcurrenciasDeUnaCadenaEnOtra(String cadenaOriginal, String cadenaAbuscar) {
		int cont = 0;
		int index = cadenaOriginal.indexOf(cadenaAbuscar);
		while (index != -1) {
			cont++;
			// The search restarts one character after the previous match, so overlapping matches
			// count: "aa" occurs twice in "aaa". An empty search string makes the loop never end.
			index = cadenaOriginal.indexOf(cadenaAbuscar,index+1);
		}
		return cont;
	}
	
	/**
	 * Obtiene el nombre de la imagen de un botón
	 * 
	 * @param cadenaCodigo
	 * @return
	 */
	public static String getNombreImagenBoton(String cadenaCodigo) {
		// Lowercasing and spaces become underscores before formatting. Line breaks are replaced
		// last, so "Reiniciar\nEstados" ends as "imagen_boton_reiniciar_estados".
		return formateaNombreParaFichero("imagen_boton_" + cadenaCodigo.toLowerCase().replace(" ", "_").trim()).replace("\n", "_");
	}
	
	/**
	 * Obtiene el nombre de la imagen del rótulo a partir del texto del rótulo
	 * 
	 * @param nombreImagen
	 * @return
	 */
	public static String getNombreRotuloImagen(String nombreImagen) {
		String nombreFormateado = Utilidades.formateaNombreParaFichero(nombreImagen);
		// The prefix check is done on the raw name, not the formatted one, so an existing
		// "rotulo_" is not added twice.
		if (!nombreImagen.contains("rotulo_")) nombreFormateado = "rotulo_" + nombreFormateado;
		return nombreFormateado;
	}

	/**
	 * Devuelve el nombre del fichero sin acentos ni signos de puntuación
	 * 
	 * @param nombre
	 * @return
	 */
	public static String formateaNombreParaFichero(String nombre) {
		String nombreFichero = nombre;
		// Only lowercase accented letters are mapped. Uppercase accents pass through unchanged.
		nombreFichero = nombreFichero.replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u").replace("ñ", "n");
		nombreFichero = nombreFichero.replace(":", "").replace(".", "").replace(",", "").replace("¿", "").replace("?", "").replace(">", "").replace("ç", "c").replace("ã", "a").replace("à", "a").replace("/", "_").replace("(", "").replace(")", "");
		// Dashes are removed outright, while slashes become underscores.
		nombreFichero = nombreFichero.replace("-", "");
		nombreFichero = nombreFichero.replace("â", "a").replace("ê", "e").replace("î", "i").replace("ô", "o").replace("û", "u").replace("ã", "a").replace("ẽ", "e").replace("õ", "o").replace("ũ", "u");
		nombreFichero = nombreFichero.replace("ñ", "n").replace("ü", "u").replace("ª", "");
		// Names are cut to at most 100 characters, so two long names sharing their first 100
		// characters collide.
		if (nombreFichero.length()>100) nombreFichero = nombreFichero.substring(0, 100);
		return nombreFichero;	
	}
	
	/**
	 * Establece el rótulo en el layout //Utilidades
	 */
	public static void setNombreEligeTema(Activity activity, LinearLayout linearLayoutNombreEligeTema, int anchoPantalla, String nombreRotuloTema, boolean fichaVertical, boolean isModoNocturno) {
		linearLayoutNombreEligeTema.setVisibility(View.VISIBLE); 
		// The background image is used only when a drawable exists. Otherwise a title is drawn by
		// UtilidadesRotulo and the expected name is logged.
		if (existeImagenRotuloTema(activity, nombreRotuloTema, isModoNocturno)) {
			linearLayoutNombreEligeTema.setBackgroundResource(getIdDrawable(activity, getRutaImagenRotuloTema(activity, nombreRotuloTema, isModoNocturno)));
		} else {
			UtilidadesRotulo.setTitulo(activity, anchoPantalla, linearLayoutNombreEligeTema, -1, nombreRotuloTema, null, fichaVertical, isModoNocturno);
			System.out.println("Debe existir una imagen de rótulo: " + nombreRotuloTema + " (" + getRutaImagenRotuloTema(activity, nombreRotuloTema, isModoNocturno) + ")");
		}
	}
	
	/**
	 * Comprueba si existe la imagen del rótulo para el tema seleccionado
	 * @param isModoNocturno 
	 */
	public static boolean existeImagenRotuloTema(Context activity, String nombreRotuloTema, boolean isModoNocturno) {
		int idImagen = getIdDrawable(activity, getRutaImagenRotuloTema(activity, nombreRotuloTema, isModoNocturno));
		return idImagen>0;
	}
	
	/**
	 * Obtiene la ruta de la imagen; en modo nocturno usa la variante "_nocturno" si existe
	 */
	public static String getRutaImagenRotuloTema(Context activity, String nombreTemaSeleccionado, boolean isModoNocturno) {
		String rutaRotulo = UtilidadesRotulo.getRutaImagenRotuloTema(nombreTemaSeleccionado);
		// The "_nocturno" variant is chosen only when it exists. Otherwise the day image is used
		// even in night mode.
		if (isModoNocturno && getIdDrawable(activity, rutaRotulo + "_nocturno")>0) {
			rutaRotulo = rutaRotulo + "_nocturno";
		}
		return rutaRotulo;
	}
	
	/**
	 * Obtiene el tamaño mínimo del recuadro en función del ancho/alto de la pantalla
	 * @param anchoPantalla
	 * @param altoPantalla
	 * @return
	 */
	public static int getTamanoRecuadro(int anchoPantalla, int altoPantalla) {
		int tamRecuadro = anchoPantalla;
		// Returns the shorter screen edge, so sizes derived from it fit in either orientation.
		if (anchoPantalla>altoPantalla) tamRecuadro = altoPantalla;
		return tamRecuadro;
	}
	
}
