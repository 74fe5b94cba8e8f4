/*
 * Places a question's illustration on the question button as a compound drawable, sized from the
 * given screen width and the device orientation. The four-argument overload takes the image
 * position from ParametrosApp. The computed size is stored in fields, then passed to the
 * Utilidades helpers, which resolve the drawable and attach it on the requested side.
 */
package com.base.testOpos.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase para gestionar la imagen que acompaña a la pregunta
 */
public class CargarImagen {

    private Context context;
    private ParametrosApp parametrosApp;

    //Parámetros de la imagen
    private int anchoImagen;
    /**
     * altoImagen and anchoImagen hold the size from the last call. A position code matching none
     * of the four cases reuses the previous anchoImagen.
     */
    private int altoImagen;

    private Map<String,Bitmap> mapaImagenes;

    public CargarImagen(Context context, ParametrosApp parametrosApp) {
        this.context = context;
        this.parametrosApp = parametrosApp;
        mapaImagenes = new HashMap<>();
    }

    public boolean cargarImagen(Button buttonPregunta, String rutaImagen, int anchoImagenPantalla, boolean isModoNocturno) {
        return cargarImagen(buttonPregunta, rutaImagen, anchoImagenPantalla, parametrosApp.getOrientacionImagenRespectoAlaPregunta(), isModoNocturno);
    }

    public boolean cargarImagen(Button buttonPregunta, String rutaImagen, int anchoImagenPantalla, int orientacionImagenPregunta, boolean isModoNocturno) {
        boolean devuelve = false;
        boolean modoVertical = false;
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            modoVertical = true;
        }

        // Images are cleared first, so a question without an image does not keep the previous
        // question's drawable.
        buttonPregunta.setCompoundDrawables(null, null, null, null);

        // rutaImagen must be non-null. An empty path or the literal text 'null' means no image,
        // and the method returns false.
        if (!rutaImagen.equals("") && !rutaImagen.equals("null")) {

            //Orientación de la imagen: 2 izquierda, 1 derecha, 3 arriba, 4 abajo
            if(orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_IZQUIERDA) {
                if(modoVertical) {
                    // Side images take a quarter of the width in portrait and a sixth in
                    // landscape; top and bottom images take a half or a third. For example, 1080
                    // px in portrait with the image on the left gives 270.
                    anchoImagen = anchoImagenPantalla / 4;
                }
                else {
                    anchoImagen = anchoImagenPantalla / 6;
                }
            }
            else if(orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_DERECHA) {
                if(modoVertical) {
                    anchoImagen = anchoImagenPantalla / 4;
                }
                else {
                    anchoImagen = anchoImagenPantalla / 6;
                }
            }
            else if(orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_ARRIBA) {
                if(modoVertical) {
                    anchoImagen = anchoImagenPantalla / 2;
                }
                else {
                    anchoImagen = anchoImagenPantalla / 3;
                }
            }
            else if(orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_ABAJO) {
                if(modoVertical) {
                    anchoImagen = anchoImagenPantalla / 2;
                }
                else {
                    anchoImagen = anchoImagenPantalla / 3;
                }
            }

            // The height follows the configured ratio and is truncated: 270 wide with a ratio of
            // 0.75 gives 202.
            altoImagen = (int) (anchoImagen * parametrosApp.getAltoImagenConRespectoAlAnchoImagen());
            String nombre = Utilidades.convertirCadenaAimagen(rutaImagen);
            int id = Utilidades.getIdDrawable(context, nombre);

            // Only a positive id counts as a bundled drawable. Otherwise the button stays cleared
            // and false is returned.
            if (id > 0) {
                buttonPregunta.setVisibility(View.VISIBLE);
                Drawable d = Utilidades.getDrawable(context, nombre);
                if (orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_IZQUIERDA) {
                    Utilidades.setBotonConImagenAlaIzquierda(buttonPregunta, d, anchoImagen, altoImagen, isModoNocturno);
                }
                else if (orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_DERECHA) {
                    Utilidades.setBotonConImagenAlaDerecha(buttonPregunta, d, anchoImagen, altoImagen, isModoNocturno);
                }
                else if (orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_ARRIBA) {
                    Utilidades.setBotonConImagenArriba(buttonPregunta, d, anchoImagen, altoImagen, isModoNocturno);
                }
                else if (orientacionImagenPregunta == ConstantesFijas.POSICION_HACIA_ABAJO) {
                    Utilidades.setBotonConImagenAbajo(buttonPregunta, d, anchoImagen, altoImagen, isModoNocturno);
                }
                // true is returned even when the position code matched no side; the button is then
                // visible but shows no image.
                devuelve = true;
            }
            else {
                System.out.println("Esta imagen online debe estar estática");
            }
        }
        return devuelve;
    }

    /**
     * Devuelve True si la cadena es un número
     */
    public boolean isNumeric(String str) {
        boolean r;
        try {
            // Double.parseDouble also accepts forms such as '1e3', 'NaN' or surrounding spaces. A
            // null argument throws NullPointerException, which is not caught.
            Double.parseDouble(str);
            r = true;
        } catch (NumberFormatException e) {
            r = false;
        }
        return r;
    }

}
