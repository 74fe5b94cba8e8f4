/*
 * Builds, for every question, a UtilidadesImagenesCaracter over its four possible answers and both
 * question texts. Each of those six strings is then rendered into one LinearLayout that is never
 * attached to a window, and fin is printed at the end.
 */
package com.base.testOpos.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.persistence.Pregunta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilidadesDepuracionImagenes {


    public static void comprobarQueTodosLosCaracteresTenganSuImagen(Context context) {

        UtilidadesImagenesCaracter utilidadesImagenesCaracter;
        List<String> cadenas;
        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);
        List<Pregunta>preguntas=mPreguntaDAO.getListPreguntas();

        LinearLayout contenedor = new LinearLayout(context);

        for(Pregunta pregunta:preguntas) {

            cadenas=new ArrayList<>();
            cadenas.addAll(Arrays.asList(pregunta.getRespuestasPosibles()));
            // Appending an empty string turns a null question text into the string "null", so the
            // list never holds null.
            cadenas.add(pregunta.getPregunta() + "");
            cadenas.add(pregunta.getPregunta2() + "");

            //Convertimos la cadena de texto en el número de caracteres que le tocan para cada parte de ella
            utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(context, cadenas, 0, false, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO);

            // Indices 0 to 3 are read directly, so getRespuestasPosibles must return at least four
            // entries or an ArrayIndexOutOfBoundsException stops the run.
            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(contenedor, pregunta.getRespuestasPosibles()[0], null);
            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(contenedor,pregunta.getRespuestasPosibles()[1], null);
            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(contenedor,pregunta.getRespuestasPosibles()[2], null);
            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(contenedor,pregunta.getRespuestasPosibles()[3], null);
            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(contenedor,pregunta.getPregunta() + "", null);
            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(contenedor, pregunta.getPregunta2() + "", null);
        }


        System.out.println("fin");
    }
}
