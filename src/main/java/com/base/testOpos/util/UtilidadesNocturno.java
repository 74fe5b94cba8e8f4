/*
 * Static helpers that give Android views a night look: they paint backgrounds with night colour
 * resources, set text colour from a colour state list, change a background's alpha, and add or
 * clear a grey lighting filter on a background drawable. The overloads that take a resource id
 * look the view up in the activity and pass it to the View overload, which does nothing when the
 * lookup returns null. Apart from the public colour strings and alpha values, no state is kept.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;

public class UtilidadesNocturno {

	public static String ColorBlanco = "#FFFFFF";
	public static String ColorNegro = "#000000";
	public static String ColorGrisOscuro = "#888888";
	/**
	 * Alpha values for Drawable.setAlpha, from 0 (fully transparent) to 255 (opaque). Night mode
	 * uses 100 by default and 200 for the lighter variant.
	 */
	public static int VALOR_TRANSPARENCIA_MENOR = 200;
	public static int VALOR_TRANSPARENCIA = 100;
	public static int VALOR_SIN_TRANSPARENCIA = 255;
	
	
	public static void setColorPrincipal1Nocturno(Activity activity, int idResView){
		setColorPrincipal1Nocturno(activity, activity.findViewById(idResView));
	}
	public static void setColorPrincipal1Nocturno(Activity activity, View view){
		if (view!=null){
			view.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_principal1_nocturno));
		}
	}
	
	public static void setColorPrincipal2Nocturno(Activity activity, int idResView){
		setColorPrincipal2Nocturno(activity, activity.findViewById(idResView));
	}
	public static void setColorPrincipal2Nocturno(Activity activity, View view){
		if (view!=null){
			view.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_principal2_nocturno));
		}
	}
	
	public static void setColorPrincipal2Nocturno(Activity activity, View view, int resIdView){
		view.findViewById(resIdView).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_principal2_nocturno));
	}
	
	public static void setColorSecundario1Nocturno(Activity activity, View view){
		view.setBackgroundColor(
				ContextCompat.getColor(activity, R.color.color_secundario1_nocturno));
	}
	
	public static void setTextViewColorNocturno(Activity activity, int resIdTextView){
		setTextViewColorNocturno(activity, (TextView)activity.findViewById(resIdTextView));
	}
	public static void setTextViewColorNocturno(Activity activity, TextView textView){
		if (textView!=null){
			// The resource is read as a ColorStateList, so it may define different text colours
			// for different view states.
			textView.setTextColor(activity.getResources().getColorStateList(R.color.estado_negro_nocturno));
		}
	}
	
	/*
	 * En modo nocturno el fondo se vuelve semitransparente; en otro caso se deja opaco
	 */
	public static void setTransparenciaDefecto(View view, boolean modoNocturno){
		// Views without a background drawable are skipped, because setTransparencia calls setAlpha
		// directly on the background.
		if (view!=null && view.getBackground()!=null){
			if (modoNocturno)
				setTransparencia(view, VALOR_TRANSPARENCIA);
			else
				setTransparencia(view, VALOR_SIN_TRANSPARENCIA);
		}
	}
	public static void setTransparenciaMenor(View view, boolean modoNocturno){
		if (view!=null && view.getBackground()!=null){
			if (modoNocturno)
				setTransparencia(view, VALOR_TRANSPARENCIA_MENOR);
			else
				setTransparencia(view, VALOR_SIN_TRANSPARENCIA);
		}
	}
	
	/**
	 * Only the background drawable's alpha changes, not the view's content. The caller must make
	 * sure the background exists.
	 */
	public static void setTransparencia(View view, int transparencia){
		view.getBackground().setAlpha(transparencia);
	}
	
	public static void aplicarNocturnidad(View view) {
		// LightingColorFilter computes each channel as c*mul/255 + add, capped at 255. With mul =
		// add = 0x88 (136), black 0 becomes 136 and white 255 becomes 272, capped to 255. All
		// colours end up in the range 136..255.
		int colorFiltroGris = Color.parseColor(ColorGrisOscuro);
		LightingColorFilter filtroGris = new LightingColorFilter(colorFiltroGris, colorFiltroGris);
		// The filter is set on the background drawable, so the view must have one.
		view.getBackground().setColorFilter(filtroGris);
	}
	
	public static void quitarNocturnidad(View view) {
		// Removes the grey filter of aplicarNocturnidad, so the background shows as it is.
		view.getBackground().clearColorFilter();
	}
}
