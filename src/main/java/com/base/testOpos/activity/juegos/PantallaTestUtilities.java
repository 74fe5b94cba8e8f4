/*
 * Builds the question and answer views of a test screen and records a finished test. Answer
 * buttons are filled by setRespuesta, which picks an image, character-image or plain-text
 * rendering. The question bars are laid out by setBarraTextpregunta01 and 02, whose
 * UtilidadesImagenesCaracter helpers are sized beforehand by getUtilidadesImagenesCaracterPregunta
 * and its second variant. Those sizes come from screen width, orientation and the image position
 * held in ParametrosApp. Because getLayoutParamsImagen can rewrite that image-position setting,
 * views built after it see the new value. grabarTest is separate from the views and writes the
 * done state and statistics through the DAOs, choosing tables by application type and section.
 */
package com.base.testOpos.activity.juegos;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.bd.TipoTestPsicoDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ImageAdapter;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.List;

/**
 * Keeps no view references between calls; each method works only on the layouts passed to it.
 */
public class PantallaTestUtilities {
	
	/**
	 * Supplies resources, the package name and the Context for every view and DAO created here.
	 */
	private Activity activity;

	
	/**
	 * Shared settings object: read for image position, capitalisation and application type, and
	 * written by getLayoutParamsImagen.
	 */
	private ParametrosApp parametrosApp;
	
	
	/**
	 * Used by the methods that take no width argument; methods with their own anchoPantalla
	 * parameter use that value instead.
	 */
	private int anchoPantalla;
	/**
	 * Chooses portrait or landscape sizes in the question-bar builders; setRespuesta and
	 * getLayoutParamsImagen take their own flag.
	 */
	private boolean isOrientationPortrait;
	/**
	 * Passed to UtilidadesNocturno at the end of both question-bar builders.
	 */
	private boolean isModoNocturno;
	
	/**
	 * Nothing in the class reassigns these fields afterwards, so after a width or orientation
	 * change the field-based methods keep the old values until a new instance is made.
	 */
	public PantallaTestUtilities(Activity activity, ParametrosApp parametrosApp, int anchoPantalla, boolean isOrientationPortrait, boolean isModoNocturno) {
		super();
		this.activity = activity;
		this.parametrosApp = parametrosApp;
		this.anchoPantalla = anchoPantalla;
		this.isOrientationPortrait = isOrientationPortrait;
		this.isModoNocturno = isModoNocturno;
	}

	
	/**
	 * Each comma-separated name is looked up first with the suffix _galeria and then bare;
	 * getIdentifier returns 0 when neither exists, and that 0 is kept in the array. Thumbnails are
	 * a quarter of the passed width, so 1080 gives 270.
	 */
	public void habilitarGaleriaImagenes(String nombreImagen, Gallery galeria, int anchoPantalla) {
		galeria.setVisibility(View.VISIBLE);
				
		String[] splitter = nombreImagen.split(",");
		
		Integer[] images = new Integer[splitter.length];
		
		int resID;
		for (int i = 0; i < splitter.length; i++) {
			resID = activity.getResources().getIdentifier(splitter[i]+"_galeria", "drawable", activity.getPackageName());
			if (resID <= 0){
				resID = activity.getResources().getIdentifier(splitter[i], "drawable", activity.getPackageName());
			}
			images[i] = resID;
		}
		
		ImageAdapter adapter = new ImageAdapter(activity, images, anchoPantalla / 4);
		galeria.setAdapter(adapter);
	}
	
	
	/**
	 * Shows the answer as a background image, a quarter of the passed width wide and two thirds of
	 * that high: 1080 gives 270 by 180. It adds to linearLayoutText without clearing it, which is
	 * why setRespuesta clears first.
	 */
	public void publicarRespuestaConImagenYsinTexto(LinearLayout linearLayoutText, String respuestaPosible, int anchoPantalla) {
		linearLayoutText.setVisibility(View.VISIBLE);
		
		int anchoImagen = anchoPantalla / 4;
		int altoImagen = anchoImagen * 2 / 3;
		
		int id = 0;
		String imagen = Utilidades.convertirCadenaAimagen(respuestaPosible);
		id = Utilidades.getIdDrawable(activity, imagen);
		
		LinearLayout contenedorRespuestaHorizontal = new LinearLayout(activity);
		contenedorRespuestaHorizontal.setOrientation(LinearLayout.HORIZONTAL);
		
		contenedorRespuestaHorizontal.setBackgroundResource(id);
		LinearLayout.LayoutParams layoutParamsImagen = new LinearLayout.LayoutParams(anchoImagen, altoImagen);
		contenedorRespuestaHorizontal.setLayoutParams(layoutParamsImagen);
		linearLayoutText.addView(contenedorRespuestaHorizontal);
		
	}
	
	
	
	
	

	/**
	 * Adds a TextView with the formatted answer to linearLayoutText; the button itself gets no
	 * text, only its visibility.
	 */
	public void publicarRespuestaSinImagen(Button buttonRespuesta, LinearLayout linearLayoutText, String respuestaPosible, int tamanoTexto) {
		
		buttonRespuesta.setVisibility(View.VISIBLE);
		TextView textView = new TextView(activity);
		// A resource id of 0 removes any background, so only the text shows.
		textView.setBackgroundResource(0);
		// Any size other than the large one uses the normal text size.
		if (tamanoTexto == ConstantesFijas.TAMANO_TEXTO_GRANDE) {
			textView.setTextSize(ConstantesFijas.TAMANO_TEXTO_SIZE_GRANDE);
		}else {
			textView.setTextSize(ConstantesFijas.TAMANO_TEXTO_SIZE_NORMAL);
		}
		// Whether the first letter is capitalised follows the app setting.
		Utilidades.setTextoFormateado(textView, respuestaPosible, parametrosApp.isPrimeraLetraEnMayusculas());
		linearLayoutText.addView(textView);
	}
	
	
	
	/**
	 * Resets the button, then renders the answer one of three ways: a value containing imagen_
	 * becomes a background image, otherwise the character-image helper is used when given, else
	 * plain text. A non-null answer requires linearLayoutText to be non-null. Whatever the answer,
	 * the button is finally sized square to tamanoBotonRespuesta.
	 */
	public void setRespuesta(Button buttonRespuesta, LinearLayout linearLayoutText, UtilidadesImagenesCaracter utilidadesImagenesCaracter, String respuestaPosible, int drawable, int anchoPantalla, boolean isOrientationPortrait, int tamanoBotonRespuesta, int tamanoTexto) {
		// Clearing the compound drawables and the old child views first stops content from the
		// previous question from staying on the reused button.
		buttonRespuesta.setBackgroundResource(drawable);
		buttonRespuesta.setCompoundDrawables(null, null, null, null);
		if (linearLayoutText!=null)
			linearLayoutText.removeAllViews();

		if (respuestaPosible != null) {
			if (respuestaPosible.contains("imagen_")) {
				publicarRespuestaConImagenYsinTexto(linearLayoutText, respuestaPosible, anchoPantalla);
			}else {
				linearLayoutText.setVisibility(View.VISIBLE);
				if (utilidadesImagenesCaracter != null) {
					utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutText, respuestaPosible, null);
				}else {
					publicarRespuestaSinImagen(buttonRespuesta, linearLayoutText, respuestaPosible, tamanoTexto);
				}
			}
			buttonRespuesta.setVisibility(View.VISIBLE);
		}else {
			// A null answer hides the button. GONE in portrait lets the others close up, while
			// INVISIBLE in landscape keeps its space, so the remaining buttons stay in place.
			if(isOrientationPortrait){
				buttonRespuesta.setVisibility(View.GONE);
				if (linearLayoutText!=null)
					linearLayoutText.setVisibility(View.GONE);
			}else {
				buttonRespuesta.setVisibility(View.INVISIBLE);
				if (linearLayoutText!=null)
					linearLayoutText.setVisibility(View.INVISIBLE);
			}
		}

		// The cast requires the button's parent to be a LinearLayout. Width and height both get
		// the same value, so the button is square: 200 gives 200 by 200.
		LinearLayout.LayoutParams params = (LayoutParams) buttonRespuesta.getLayoutParams();
		params.width = tamanoBotonRespuesta;
		params.height = tamanoBotonRespuesta;
		buttonRespuesta.setLayoutParams(params);
		buttonRespuesta.requestLayout();

	}



	/**
	 * Width is a fraction of the passed screen width. With the image beside the question it is 1/3
	 * in portrait and 1/4 in landscape; otherwise it is 1/2 and 1/3. Height is width times the
	 * configured ratio, truncated: 1080 portrait, image to the right, ratio 0.75 gives 360 by 270.
	 */
	public LayoutParams getLayoutParamsImagen(String img, boolean isOrientationPortrait, int anchoPantalla) {

		int anchoImagen;
		if(parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_DERECHA 
				|| parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_IZQUIERDA){
			if(isOrientationPortrait){
				anchoImagen = anchoPantalla / 3;
			}else {
				anchoImagen = anchoPantalla / 4;
			}
		}else {
			if(isOrientationPortrait){
				anchoImagen = anchoPantalla / 2;
			}else {
				anchoImagen = anchoPantalla / 3;
			}
		}
		int altoImagen = (int) (anchoImagen * parametrosApp.getAltoImagenConRespectoAlAnchoImagen());

		// A name containing imagen_max_tamano doubles both sides less 30, so 360 by 270 becomes
		// 690 by 510. It also writes 4 into the shared image-position setting, and later reads of
		// that setting see it.
		if (img.contains("imagen_max_tamano")) {
			parametrosApp.setOrientacionImagenRespectoAlaPregunta(4);
			anchoImagen = anchoImagen * 2 - 30;
			altoImagen = altoImagen * 2 - 30;
		}

		// The MATCH_PARENT and WRAP_CONTENT values are replaced just below; only the centred
		// gravity survives.
		LinearLayout.LayoutParams layoutParamsImagenEnLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsImagenEnLinearLayout.gravity = Gravity.CENTER;

		layoutParamsImagenEnLinearLayout.width = anchoImagen;
		layoutParamsImagenEnLinearLayout.height = altoImagen;

		return layoutParamsImagenEnLinearLayout;
	}


	/**
	 * Detecta si alguna pregunta tiene una imagen cargada a la derecha o izquierda, para que al obtener los tamanos dinamicos de los textos
	 * la imagen no se solape con el texto.
	 */

	public boolean hayAlgunaImagenCargadaAlaDerechaOIzquierda(List<Pregunta> preguntas) {
		// Stays false unless the image position is right or left. The loop stops at the first
		// question whose image name resolves to a drawable id above 0. Empty names are skipped,
		// getImagen must not return null, and an empty list gives false.
		boolean huboAlgunaImagenEncontrada = false;

		if(parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_DERECHA 
				|| parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_IZQUIERDA){
			int i = 0;
			while (i < preguntas.size() && !huboAlgunaImagenEncontrada) {
				if (!preguntas.get(i).getImagen().equals("")) {
					int idImagenActual = Utilidades.getIdDrawable(activity, Utilidades.formateaNombreParaFichero(preguntas.get(i).getImagen()));
					if (idImagenActual > 0) { 
						huboAlgunaImagenEncontrada = true;
					}
				}
				i++;
			}
		}

		return huboAlgunaImagenEncontrada;
	}

	
	/**
	 * Builds the character-image helper for the first question text, or returns null for an empty
	 * list so callers fall back to plain text. Available width starts at the field width minus 20
	 * and is halved when the longest string has at most 10 characters: 1080 with 8 characters
	 * gives 530.
	 */
	public UtilidadesImagenesCaracter getUtilidadesImagenesCaracterPregunta(List<String> cadenas, boolean hayAlgunaImagenCargadaAlaDerecha, int tamanoTextoConfiguracion) {
		UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta;

		int maxTamanoTexto = getTamanoMaximo(cadenas);
		if (cadenas.size() > 0) {
			int maximoAnchoTexto = anchoPantalla - 20;
			if (maxTamanoTexto <= 10) {
				maximoAnchoTexto = maximoAnchoTexto / 2;
			}

			// With a side image the halved width is overwritten, not combined: 1080 portrait with
			// a 360-wide image gives 1080 - 360 - 25 = 695. The empty name keeps
			// getLayoutParamsImagen out of its max-size branch, so the setting is left unchanged.
			if (hayAlgunaImagenCargadaAlaDerecha) {
				if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_DERECHA 
						|| parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_IZQUIERDA) {

					LayoutParams auxParamsImagen = getLayoutParamsImagen("", isOrientationPortrait, anchoPantalla);
					int anchoImagen = auxParamsImagen.width;
					maximoAnchoTexto = anchoPantalla - anchoImagen - 25;
				}
			}
			
			// Container class: a side image gives MEDIANO in portrait and GRANDE in landscape;
			// every other case gives GRANDE in portrait and MUY_GRANDE in landscape.
			int tipoContenedor;
			if (hayAlgunaImagenCargadaAlaDerecha) {
				if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_DERECHA 
						|| parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_IZQUIERDA) {

					if (isOrientationPortrait) {
						tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
					}else {
						tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
					}
				}else {

					if (isOrientationPortrait) {
						tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
					}else {
						tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE;
					}
				}
			}else {

				if (isOrientationPortrait) {
					tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
				}else {
					tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE;
				}
			}
			// This overload passes 1000 as the maximum length, so with large text the
			// container always drops one size class.
			int tipoContenedorTexto = getTipoContenedorSegunTamanoTexto(tamanoTextoConfiguracion, tipoContenedor);
			
			utilidadesImagenesCaracterPregunta = new UtilidadesImagenesCaracter(activity, cadenas, maximoAnchoTexto, false, tipoContenedorTexto, false);
		}else {
			utilidadesImagenesCaracterPregunta = null;
		}

		return utilidadesImagenesCaracterPregunta;
	}
	
	/**
	 * For example, TAMANO_TEXTO_GRANDE with GRANDE returns MEDIANO, and any other text size
	 * returns tipoContenedor unchanged.
	 */
	public int getTipoContenedorSegunTamanoTexto(int tamanoTextoConfiguracion, int tipoContenedor){
		return getTipoContenedorSegunTamanoTexto(tamanoTextoConfiguracion, 1000, tipoContenedor);
	}
	
	/**
	 * Returns the container type for the text size. With text size 2 and strings longer than 8
	 * characters, the type drops one step: MUY_GRANDE to GRANDE to MEDIANO to PEQUENO. PEQUENO is
	 * the lowest and stays as it is.
	 */
	public int getTipoContenedorSegunTamanoTexto(int tamanoTextoConfiguracion, int maxTamanoTexto, int tipoContenedor){
		// Con texto grande se baja un nivel el tipo de contenedor
		if (tamanoTextoConfiguracion == ConstantesFijas.TAMANO_TEXTO_GRANDE && maxTamanoTexto > 8) {
			if (tipoContenedor == UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE) {
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
			}else if (tipoContenedor == UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE) {
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
			}else if (tipoContenedor == UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO) {
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO;
			}
		}
		// Values other than the three named larger types pass through unchanged.
		return tipoContenedor;
	}
	
	
	/**
	 * Sizes the helper for the second question text and returns null for an empty list. The margin
	 * on each side is 10 in portrait and 50 in landscape, so 1080 portrait starts at 1060.
	 */
	public UtilidadesImagenesCaracter getUtilidadesImagenesCaracterPregunta2(List<String> cadenas2, int tamanoTextoConfiguracion) {
		UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta2;
		if (cadenas2.size() > 0) {
			int maxTamanoTexto = getTamanoMaximo(cadenas2);

			int auxMargenTxt;
			int maximoAnchoTexto;
			int anchoImagen;
			if (isOrientationPortrait) {
				auxMargenTxt = 10;
			}else {
				auxMargenTxt = 50;
			}
			maximoAnchoTexto = anchoPantalla - auxMargenTxt*2;
			
			// Unlike the first variant, this uses a fixed half or third of the width for the image
			// and ignores whether any image was found, so a side position alone narrows the text:
			// 1080 portrait gives 1080 - 540 - 25 = 515.
			if (isOrientationPortrait) {
				anchoImagen = anchoPantalla / 2;
			}else {
				anchoImagen = anchoPantalla / 3;
			}

			if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_DERECHA 
					|| parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_IZQUIERDA) {
				maximoAnchoTexto = anchoPantalla - anchoImagen - 25;
			}

			// Here the halving comes after the side-image cut, so short strings shrink it further:
			// 515 becomes 257.
			if (maxTamanoTexto <= UtilidadesImagenesCaracter.TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_GRANDE / 2) {
				maximoAnchoTexto = maximoAnchoTexto / 2;
			}
			
			// The container class depends on orientation only, GRANDE or MUY_GRANDE, before the
			// text-size step.
			int tipoContenedor;
			if (isOrientationPortrait) {
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;
			}else {
				tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE;
			}
			int tipoContenedorTexto = getTipoContenedorSegunTamanoTexto(tamanoTextoConfiguracion, tipoContenedor);

			utilidadesImagenesCaracterPregunta2 = new UtilidadesImagenesCaracter(activity, cadenas2, maximoAnchoTexto, false, tipoContenedorTexto, false);
		}else {
			utilidadesImagenesCaracterPregunta2 = null;
		}
		return utilidadesImagenesCaracterPregunta2;
	}
	
	
	/**
	 * Gives the length of the longest non-null string, skipping nulls, and -1 for an empty or
	 * all-null list: ["ab", null, "hello"] gives 5.
	 */
	public int getTamanoMaximo(List<String> cadenas) {
		int tamanoMax = -1;
		for (int i = 0; i < cadenas.size(); i++) {
			if (cadenas.get(i)!=null && cadenas.get(i).length() > tamanoMax) {
				tamanoMax = cadenas.get(i).length();
			}
		}
		return tamanoMax;
	}

	
	
	
	/**
	 * Rebuilds the first question bar. It clears the bar, lays out any found images in a row,
	 * renders the text, then places both according to the image-position setting. img must not be
	 * null; an empty img means text only.
	 */
	public void setBarraTextpregunta01(LinearLayout barraPregunta01, String textoPregunta, String img, UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta, int tamanoTexto) {
		barraPregunta01.removeAllViews();

		LinearLayout linearLayoutImagen = null; 
		LinearLayout contenedor = null;
		int contImagenesOk = 0;
		int anchoImagen = 0;

		if (!img.equals("")){

			linearLayoutImagen = new LinearLayout(activity);
			linearLayoutImagen.setOrientation(LinearLayout.HORIZONTAL);
			linearLayoutImagen.setGravity(Gravity.CENTER_HORIZONTAL);

			// All images share this one size object. With imagen_max_tamano in img, this call also
			// changes the image-position setting tested further down.
			LayoutParams auxParamsImagen = getLayoutParamsImagen(img, isOrientationPortrait, anchoPantalla);

			String[] splitter = img.split(",");
			// Names that resolve to no drawable are skipped after a console message, so
			// contImagenesOk and anchoImagen count only the images actually added.
			for (String elemento : splitter) {
				int idImagen = 0;
				idImagen = Utilidades.getIdDrawable(activity, Utilidades.formateaNombreParaFichero(elemento));
				if (idImagen >0) {
					contenedor = new LinearLayout(activity);
					contenedor.setOrientation(LinearLayout.HORIZONTAL);

					contenedor.setLayoutParams(auxParamsImagen);
					contenedor.setBackgroundResource(idImagen);
					// anchoImagen accumulates, so two found images 360 wide give 720.
					anchoImagen = anchoImagen + auxParamsImagen.width;
					linearLayoutImagen.addView(contenedor);
					contImagenesOk++;
				}else {
					System.out.println("Hay una imagen que falta: "+ Utilidades.formateaNombreParaFichero(img));
				}
			}
			// More than one image gets a white background and, further down, a horizontal scroll
			// wrapper.
			if (contImagenesOk > 1) {
				linearLayoutImagen.setBackgroundResource(R.drawable.botton_blanco);
			}

			LinearLayout.LayoutParams layoutParamsImagenEnLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsImagenEnLinearLayout.gravity = Gravity.CENTER;
			layoutParamsImagenEnLinearLayout.setMargins(0, 50, 0, 50);

			// A single image keeps the row exactly its own width; otherwise the row fills the
			// width with top and bottom margins of 50.
			if (contImagenesOk == 1) {

				LinearLayout.LayoutParams layoutParamsParaUnaImagen = new LinearLayout.LayoutParams(anchoImagen, LinearLayout.LayoutParams.WRAP_CONTENT);
				linearLayoutImagen.setLayoutParams(layoutParamsParaUnaImagen);
			}else {
				linearLayoutImagen.setLayoutParams(layoutParamsImagenEnLinearLayout);
			}

		}

		LinearLayout contenedorTexto = new LinearLayout(activity);
		contenedorTexto.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParamsImagenEnLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsImagenEnLinearLayout.gravity = Gravity.CENTER;

		// Without a helper, the text goes into a Button with no background, sized by the text-size
		// setting.
		if (utilidadesImagenesCaracterPregunta != null) {
			utilidadesImagenesCaracterPregunta.mostrarCadenasConImagenesCaracter(contenedorTexto, textoPregunta, null);
		}else {
			contenedorTexto.removeAllViews();
			Button textView = new Button(activity);
			Utilidades.setTextoFormateado(textView, textoPregunta, parametrosApp.isPrimeraLetraEnMayusculas());
			textView.setBackgroundResource(0);
			if (tamanoTexto == ConstantesFijas.TAMANO_TEXTO_GRANDE) {
				textView.setTextSize(ConstantesFijas.TAMANO_TEXTO_SIZE_GRANDE);
			}else {
				textView.setTextSize(ConstantesFijas.TAMANO_TEXTO_SIZE_NORMAL);
			}

			contenedorTexto.addView(textView);
		}

		// Placement happens only when at least one image was added; otherwise only the text is
		// added, with margins of 20.
		if (contImagenesOk > 0) {

			HorizontalScrollView scroll01 = null;
			if (contImagenesOk > 1) {
				scroll01 = new HorizontalScrollView(activity);

				LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				scroll01.setLayoutParams(params1);
				scroll01.addView(linearLayoutImagen);
			}

			// Beside an image, the text gets the rest of the width: 1080 minus one 360 image
			// leaves 720. Right puts the text first and left puts the image first; down and up
			// stack vertically without fixing the text width.
			if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_DERECHA) {
				barraPregunta01.setOrientation(LinearLayout.HORIZONTAL);
				layoutParamsImagenEnLinearLayout.width = anchoPantalla - anchoImagen;
				barraPregunta01.addView(contenedorTexto, layoutParamsImagenEnLinearLayout);
				if (scroll01!=null) {
					barraPregunta01.addView(scroll01);
				}else if (linearLayoutImagen!=null) {
					barraPregunta01.addView(linearLayoutImagen);					
				}

			}else if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_IZQUIERDA) {
				barraPregunta01.setOrientation(LinearLayout.HORIZONTAL);
				layoutParamsImagenEnLinearLayout.width = anchoPantalla - anchoImagen;
				if (scroll01!=null) {
					barraPregunta01.addView(scroll01);
				}else if (linearLayoutImagen!=null) {
					barraPregunta01.addView(linearLayoutImagen);
				}
				barraPregunta01.addView(contenedorTexto, layoutParamsImagenEnLinearLayout);
			}else if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_ABAJO) {
				barraPregunta01.setOrientation(LinearLayout.VERTICAL);

				barraPregunta01.addView(contenedorTexto, layoutParamsImagenEnLinearLayout);
				if (scroll01 != null) {
					barraPregunta01.addView(scroll01);
				}else if (linearLayoutImagen!=null) {
					barraPregunta01.addView(linearLayoutImagen);
				}
			}else if (parametrosApp.getOrientacionImagenRespectoAlaPregunta() == ConstantesFijas.POSICION_HACIA_ARRIBA) {
				barraPregunta01.setOrientation(LinearLayout.VERTICAL);
				if (scroll01 != null) {
					barraPregunta01.addView(scroll01);
				}else if (linearLayoutImagen!=null) {
					barraPregunta01.addView(linearLayoutImagen);
				}
				barraPregunta01.addView(contenedorTexto, layoutParamsImagenEnLinearLayout);
			}

		}else {
			layoutParamsImagenEnLinearLayout.setMargins(0, 20, 0, 20);
			barraPregunta01.addView(contenedorTexto, layoutParamsImagenEnLinearLayout);
		}
		// Night-mode transparency is applied to the bar after its content has been rebuilt.
		UtilidadesNocturno.setTransparenciaDefecto(barraPregunta01, isModoNocturno);
	}



	
	/**
	 * Builds the optional second question bar. It is cleared and hidden first, so when both text
	 * and image are empty it stays hidden.
	 */
	public void setBarraTextpregunta02(LinearLayout barraPregunta02, String textoPregunta, String img2, UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta2, int tamanoTexto) {
		barraPregunta02.removeAllViews();


		barraPregunta02.setBackgroundResource(0);
		barraPregunta02.setVisibility(View.GONE);

		// The gray background marks a bar with text only; it is removed again when an image is
		// added.
		if(!textoPregunta.equals("") || !img2.equals("")){
			barraPregunta02.setVisibility(View.VISIBLE);
			barraPregunta02.setBackgroundResource(R.drawable.botton_gris);

			int idImagen0 = Utilidades.getIdDrawable(activity, textoPregunta);	//Por si la imagen esta en el parametro incorrecto

			if(img2.equals("") && idImagen0 > 0) {//Por si la imagen esta en el parametro incorrecto
				img2 = textoPregunta;
				textoPregunta = "";
			}

			LinearLayout contenedorTexto;
			if(!textoPregunta.equals("")){
				contenedorTexto = new LinearLayout(activity);
				contenedorTexto.setOrientation(LinearLayout.HORIZONTAL);

				if (utilidadesImagenesCaracterPregunta2 != null) {
					utilidadesImagenesCaracterPregunta2.mostrarCadenasConImagenesCaracter(contenedorTexto, textoPregunta, null);

				}else {
					contenedorTexto.removeAllViews();
					Button textView = new Button(activity);
					Utilidades.setTextoFormateado(textView, textoPregunta, parametrosApp.isPrimeraLetraEnMayusculas());
					textView.setBackgroundResource(0);
					if (tamanoTexto == ConstantesFijas.TAMANO_TEXTO_GRANDE) {
						textView.setTextSize(ConstantesFijas.TAMANO_TEXTO_SIZE_GRANDE);
					}else {
						textView.setTextSize(ConstantesFijas.TAMANO_TEXTO_SIZE_NORMAL);
					}

					contenedorTexto.addView(textView);
				}
				LinearLayout.LayoutParams layoutParamsImagenEnLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsImagenEnLinearLayout.gravity = Gravity.CENTER;

				contenedorTexto.setLayoutParams(layoutParamsImagenEnLinearLayout);
				barraPregunta02.addView(contenedorTexto);
			}
			// Unlike the first bar, img2 goes to getIdDrawable without formateaNombreParaFichero
			// and is used as one name, not split on commas.
			int idImagen2 = Utilidades.getIdDrawable(activity, img2);
			if(idImagen2 >0){
				LinearLayout contenedor02 = new LinearLayout(activity);
				contenedor02.setGravity(Gravity.CENTER_HORIZONTAL);
				contenedor02.setBackgroundResource(idImagen2);


				// The image size comes from getLayoutParamsImagen, so a max-size name here also
				// rewrites the image-position setting.
				barraPregunta02.addView(contenedor02, getLayoutParamsImagen(img2, isOrientationPortrait, anchoPantalla));
				barraPregunta02.setBackgroundResource(0);
			}
		}
		UtilidadesNocturno.setTransparenciaDefecto(barraPregunta02, isModoNocturno);
	}


	
	/**
	 * Records a finished test: first the stored state, then statistics, then the in-memory object,
	 * so the caller's object matches the database. The application type is checked before the
	 * section, and the section-only branches run only for application types other than the five
	 * named ones.
	 */
	public void grabarTest(Test testSeleccionado, int idSeccion, Examen examen, CapituloBiblia capituloBibliaSeleccionado, Tema temaSeleccionado, TipoTestPsico tipoTestSeleccionado, ExamenReal examenReal) {
		// Only the null check on the test, real exam or Bible chapter (type 8 plays a chapter with
		// no test) is done here. Each branch assumes the objects it uses are present, for example
		// temaSeleccionado in type 8, and tipoTestSeleccionado in type 6.
		if (testSeleccionado != null || examenReal != null || capituloBibliaSeleccionado != null) {
			// These are the default DAOs; the English branch may replace temaDAO and temaTestDAO
			// with ones bound to other tables.
			TemaDAO temaDAO = new TemaDAO(activity, parametrosApp);
			TestDAO testDAO = new TestDAO(activity, parametrosApp);
			TemaTestDAO temaTestDAO = new TemaTestDAO(activity, parametrosApp);
			ExamenRealDAO examenRealDAO = new ExamenRealDAO(activity);
			// The English test section records into the general test tables; every other English
			// section goes through the topic tables.
			if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {

				if (idSeccion == ConstantesFijas.SECCION_TEST) {
					testDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
					EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(activity);
					estadisticasTestDAO.nuevaEstadistica(testSeleccionado, examen);

					testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);
				}else {
					// Section 22 (pronunciation) and sections 23 and 24 (translation) keep their
					// topics, tests and statistics in their own tables, as MyJuegoActivity reads them.
					EstadisticasTemaTestDAO estadisticasTemaTestDAO = null;
					if (idSeccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
						temaDAO = new TemaDAO(activity, "TemasPronunciacion", parametrosApp);
						temaTestDAO = new TemaTestDAO(activity, "TemasPronunciacion", "TemaTestPronunciacion", parametrosApp);
						estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(activity, "TemasPronunciacion", "TemaTestPronunciacion", "TemaTest_EstadisticasPronunciacion", parametrosApp);
					}else if (idSeccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || idSeccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
						temaDAO = new TemaDAO(activity, "TemasTraducir", parametrosApp);
						temaTestDAO = new TemaTestDAO(activity, "TemasTraducir", "TemaTestTraducir", parametrosApp);
						estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(activity, "TemasTraducir", "TemaTestTraducir", "TemaTest_EstadisticasTraducir", parametrosApp);
					}
					// For English sections other than those three, the default DAOs are used and
					// no statistics are written, because estadisticasTemaTestDAO stays null.
					temaTestDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
					testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);
					Tema temaActualizadoEstado = temaDAO.getTema(testSeleccionado.getIdTema());
					// Topic state becomes 2 when every test of the topic is completed, otherwise
					// 1. The check runs after the test's own state is saved, so that test counts
					// as completed.
					if (temaTestDAO.isTodosLosTestCompletados(temaActualizadoEstado)) {
						temaDAO.actualizarEstado(temaActualizadoEstado, 2);
					}else {
						temaDAO.actualizarEstado(temaActualizadoEstado, 1);
					}
					if (estadisticasTemaTestDAO != null) {
						estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
					}
				}

			}else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {

				// The Bible type writes topic-test statistics for any section; without a test,
				// nothing is recorded.
				if (testSeleccionado!=null) {
					temaTestDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
					EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(activity, parametrosApp);
					estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
					testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);

					Tema temaActualizadoEstado = temaDAO.getTema(testSeleccionado.getIdTema());
					if (temaTestDAO.isTodosLosTestCompletados(temaActualizadoEstado)) {
						temaDAO.actualizarEstado(temaActualizadoEstado, 2);
					}else {
						temaDAO.actualizarEstado(temaActualizadoEstado, 1);
					}
				}

			}else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA) {

				// The spelling type marks the test done only when the exam is passed, and writes
				// no statistics.
				if (examen.isAprobado() && testSeleccionado!=null) {
					temaTestDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
					testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);

					Tema temaActualizadoEstado = temaDAO.getTema(testSeleccionado.getIdTema());
					if (temaTestDAO.isTodosLosTestCompletados(temaActualizadoEstado)) {
						temaDAO.actualizarEstado(temaActualizadoEstado, 2);
					}else {
						temaDAO.actualizarEstado(temaActualizadoEstado, 1);
					}
				}

			}else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {

				// Chapter and topic states are updated in the database and on the passed objects.
				// The chapter is saved before the check, so its done state counts in the
				// all-completed test.
				CapitulosBibliaDAO capitulosBibliaDAO = new CapitulosBibliaDAO(activity);
				capitulosBibliaDAO.actualizarEstado(capituloBibliaSeleccionado, 2);
				capituloBibliaSeleccionado.setEstado(2);
				if (capitulosBibliaDAO.isTodosLosCapitulosCompletados(temaSeleccionado)) {
					temaDAO.actualizarEstado(temaSeleccionado, 2);
					temaSeleccionado.setEstado(2);
				}else {
					temaDAO.actualizarEstado(temaSeleccionado, 1);
					temaSeleccionado.setEstado(1);
				}

			}else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {

				// The psychometric type keeps its state on the test type: 2 when all of its tests
				// are completed, otherwise 1.
				testDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
				EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(activity);
				estadisticasTestDAO.nuevaEstadistica(testSeleccionado, examen);
				testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);
				
				TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(activity);
				if (testDAO.isTodosLosTestCompletados(tipoTestSeleccionado)) {
					tipoTestPsicoDAO.actualizarEstado(tipoTestSeleccionado, 2);
				}else {
					tipoTestPsicoDAO.actualizarEstado(tipoTestSeleccionado, 1);
				}

			}else if (idSeccion == ConstantesFijas.SECCION_TEST) {
				testDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
				EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(activity);
				estadisticasTestDAO.nuevaEstadistica(testSeleccionado, examen);

				testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);
			}else if (idSeccion == ConstantesFijas.SECCION_TEMATEST) {
				temaTestDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_REALIZADO);
				EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(activity, parametrosApp);
				estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
				testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);

				Tema temaActualizadoEstado = temaDAO.getTema(testSeleccionado.getIdTema());
				if (temaTestDAO.isTodosLosTestCompletados(temaActualizadoEstado)) {
					temaDAO.actualizarEstado(temaActualizadoEstado, 2);
				}else {
					temaDAO.actualizarEstado(temaActualizadoEstado, 1);
				}
			}else if (idSeccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
				// Real exams use examenReal rather than testSeleccionado, which may be null on
				// this path.
				examenRealDAO.actualizarEstado(examenReal, ConstantesFijas.ESTADO_TEST_REALIZADO);

				EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(activity);
				estadisticasExamenRealDAO.nuevaEstadistica(examenReal, examen);
				examenReal.setEstado(ConstantesFijas.ESTADO_TEST_REALIZADO);
			}
		}
	}
	
}
