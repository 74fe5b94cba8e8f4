/*
 * Builds page headings from a title string. setTitulo splits the title at "<br>" into a theme
 * label and a test label, adding the TEST string where needed. It then fills the theme layout
 * (R.id.linearLayoutRotuloTema) and the given test strip, using either a stored image or
 * per-character images drawn by UtilidadesImagenesCaracter. The setRotuloCaracteres variants clear
 * a layout and draw one string with character images, at a chosen container size or with a forced
 * colour. The two getRuta methods derive file names for heading images.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.base.testOpos.R;

import java.util.Arrays;

public class UtilidadesRotulo {
	/**
	 * Spaces become underscores and the text is lowercased before
	 * Utilidades.formateaNombreParaFichero runs. For example, "Tema 3" becomes
	 * "rotulo_tema_tema_3" before that formatting.
	 */
	public static String getRutaImagenRotuloTema(String rotulo){
		return Utilidades.formateaNombreParaFichero("rotulo_tema_"+rotulo.replace(" ", "_").toLowerCase());
	}
	/**
	 * Same as the theme variant but with the "rotulo_" prefix, so "Test 1" becomes "rotulo_test_1"
	 * before formatting.
	 */
	public static String getRutaImagenRotuloPregunta(String rotulo){
		return Utilidades.formateaNombreParaFichero("rotulo_"+rotulo.replace(" ", "_").toLowerCase());
	}

	public static void setTitulo(Activity activity, int anchoPantalla, LinearLayout layoutFranjaTest, int seccion, 
			String tituloPagina, View.OnClickListener eventoLinkONo,
			boolean modoVertical, boolean modoNocturno){
		// Delegates with realizandoTest false. In sections 1 and 2, a single title therefore gets
		// the TEST prefix unless it already holds TEST or the capitulo string.
		setTitulo(activity, anchoPantalla, layoutFranjaTest, seccion, false, tituloPagina, eventoLinkONo, modoVertical, modoNocturno);
	}

	public static void setTitulo(Activity activity, int anchoPantalla, LinearLayout layoutFranjaTest, int seccion, 
			boolean realizandoTest, String tituloPagina, View.OnClickListener eventoLinkONo, 
			boolean modoVertical, boolean modoNocturno){
		// Both labels start empty, and an empty label hides its layout further down.
		String rotuloTema="";
		String rotuloTest="";
		// Only a split into exactly two parts is read as theme plus test. Any other count goes to
		// the else branch, which uses only titulos[0].
		String[] titulos = tituloPagina.split("<br>");
		// El rótulo del tema tiene imagen de caracteres o texto, y el rótulo del test tiene imagen de caracteres
		if (titulos.length==2){
			rotuloTema = titulos[0];
			// The title is upper-cased before the check. If R.string.TEST is "TEST", then "Tema
			// 1<br>Test 4" keeps "Test 4", while "Tema 1<br>4" becomes "TEST 4".
			if (titulos[1].toUpperCase().contains(activity.getString(R.string.TEST)))
				rotuloTest = titulos[1];
			else
				rotuloTest = activity.getString(R.string.TEST) + " " + titulos[1];
		} else {
			// Solo se informa rotuloTest
			if (realizandoTest)
				rotuloTest = titulos[0];
			else if (seccion==1 || seccion==2) {
				// En las secciones 1 y 2 se antepone TEST salvo que ya lo contenga o sea un capítulo
				if (titulos[0].toUpperCase().contains(activity.getString(R.string.TEST))){
					rotuloTest = titulos[0];
				} else {
					if (titulos[0].toUpperCase().contains(activity.getString(R.string.capitulo)))
						rotuloTest = titulos[0];
					else
						rotuloTest = activity.getString(R.string.TEST) + " " + titulos[0];
				}
			} else
				rotuloTest = titulos[0];
		}
		// The theme layout may be absent from the activity's layout. In that case the theme label
		// is not shown.
		LinearLayout ll = (LinearLayout) activity.findViewById(R.id.linearLayoutRotuloTema);
		if (ll!=null){
			// A stored theme image takes precedence. Character images are used only when no image
			// exists, and an empty label hides the layout.
			if (Utilidades.existeImagenRotuloTema(activity, rotuloTema, modoNocturno))
				Utilidades.setNombreEligeTema(activity, ll, anchoPantalla, rotuloTema, modoVertical, modoNocturno);
			else if (!rotuloTema.equals("")){
				// No hay imagen del tema: se muestra con imágenes de caracteres
				ll.setVisibility(View.VISIBLE);
				// The layout is cleared first so that repeated calls replace the old character
				// views instead of adding to them.
				ll.removeAllViews();
				// Labels shorter than TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_MEDIANO use the medium
				// container, and longer ones use the large one.
				int tipoCont = (rotuloTema.length()<UtilidadesImagenesCaracter.TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_MEDIANO ? 
						UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO : UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE);
				UtilidadesImagenesCaracter vista = new UtilidadesImagenesCaracter(activity, Arrays.asList(rotuloTema), anchoPantalla, modoNocturno, tipoCont);
				vista.mostrarCadenasConImagenesCaracter(ll, rotuloTema, eventoLinkONo);
			} else ll.setVisibility(View.GONE);
		}
		if (!rotuloTest.equals("")){
			layoutFranjaTest.setVisibility(View.VISIBLE);
			// Cleared for the same reason as the theme layout.
			layoutFranjaTest.removeAllViews();
			// Here the size depends on orientation, not on length: medium in portrait and large in
			// landscape.
			int tipoCont = (modoVertical ? UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO
					: UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE);
			UtilidadesImagenesCaracter vista = new UtilidadesImagenesCaracter(activity, Arrays.asList(rotuloTest), anchoPantalla, modoNocturno, tipoCont);
			vista.mostrarCadenasConImagenesCaracter(layoutFranjaTest, rotuloTest, eventoLinkONo);
		} else layoutFranjaTest.setVisibility(View.GONE);
	}
	
	/**
	 * Informa con imagenes de caracteres, el nombre o rotulo pasado por parametro 
	 * @param nombreRotulo
	 * @param modoNocturno
	 */
	public static void setRotuloCaracteres(Context ctx, LinearLayout ll, String nombreRotulo, 
			int anchoPantalla, boolean modoNocturno){
		// Uses the very large container by default.
		setRotuloCaracteres(ctx, ll, nombreRotulo, anchoPantalla, modoNocturno, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE);
	}
	public static void setRotuloCaracteres(Context ctx, LinearLayout ll, String nombreRotulo, 
			int anchoPantalla, boolean modoNocturno, int tipoContenedor){
		ll.removeAllViews();
		UtilidadesImagenesCaracter vista = new UtilidadesImagenesCaracter(ctx, Arrays.asList(nombreRotulo), anchoPantalla, modoNocturno,
				tipoContenedor);
		// Passes a null listener, unlike setTitulo, which forwards eventoLinkONo.
		vista.mostrarCadenasConImagenesCaracter(ll, nombreRotulo, null);
	}
	public static void setRotuloCaracteresForzandoColor(Context ctx, LinearLayout ll, String nombreRotulo, 
			int anchoPantalla, boolean modoNocturno, String colorFinal){
		ll.removeAllViews();
		UtilidadesImagenesCaracter vista = new UtilidadesImagenesCaracter(ctx, Arrays.asList(nombreRotulo), anchoPantalla, modoNocturno,
				UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE);
		// Called before mostrarCadenasConImagenesCaracter so the forced colour is already set when
		// the characters are drawn.
		vista.forzarColor(colorFinal);
		vista.mostrarCadenasConImagenesCaracter(ll, nombreRotulo, null);
	}
	
	
}
