/*
 * Builds one list row per answered test question, so the user can review results and dispute a
 * question. getView picks a layout by whether the answer has images. It colors the row by the
 * stored result type (0, 1 or other), writes the question, the answers and any other options as
 * HTML, adds an explanation for wrong answers, and loads the question images. A dispute button on
 * each row calls impugnarPregunta, which fills an email with the question, its options and the
 * answers and opens a chooser. The constructor stores the display settings that every row reads,
 * plus one CargarImagen loader.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.juegos.PantallaTestUtilities;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.util.CargarImagen;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.Arrays;
import java.util.List;

public class MyRespuestasListAdapter extends ArrayAdapter<Respuesta> {

    /**
     * The activity supplies the inflater, resources, strings and the chooser launch; items is the
     * list also handed to the superclass, and getView indexes it directly by position.
     */
    private Activity activity = null;
    private List<Respuesta> items = null;
    /**
     * Decides whether the dispute button is shown and supplies the app name used in the dispute
     * email.
     */
    private ParametrosApp parametrosApp;
    /**
     * Screen width passed to every image loader and header renderer, so row images and labels
     * scale to it.
     */
    private int anchoPantalla;
    private boolean isOrientationPortrait = true;
    /**
     * Selects the night palette for row backgrounds, the dispute button transparency and the
     * explanation text color.
     */
    private boolean isModoNocturno = false;

    /**
     * A single loader built in the constructor and shared by all rows, for question images and
     * answer images alike.
     */
    private CargarImagen cargarImagen;

    public MyRespuestasListAdapter(Activity activity, int textViewResourceId, List<Respuesta> items,
                                   ParametrosApp parametrosApp, int anchoPantalla, boolean isOrientationPortrait, boolean isModoNocturno) {
        super(activity, textViewResourceId, items);
        this.activity = activity;
        this.items = items;
        this.parametrosApp = parametrosApp;
        this.anchoPantalla = anchoPantalla;
        this.isOrientationPortrait = isOrientationPortrait;
        this.isModoNocturno = isModoNocturno;

        this.cargarImagen = new CargarImagen(activity, parametrosApp);
    }

    /**
     * Método para escoger el layout en función de si contiene imágenes o no
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The position is zero-based, but the header is numbered from one: position 0 shows as
        // "PREGUNTA 1".
        int numeroPregunta = position + 1;
        final Respuesta respuesta = items.get(position);

        // A fresh row is inflated on every call and convertView is not used. Each row therefore
        // gets its own listener and colors. The image layout is chosen only when contieneImagenes
        // is true.
        View view;
        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (respuesta.contieneImagenes()) {
            view = inflater.inflate(R.layout.linea_respuesta_con_imagenes, null);

        } else {
            view = inflater.inflate(R.layout.linea_respuesta, null);
        }

        // The plain layout may lack some of these views, and findViewById then returns null. The
        // background code below checks each image view before painting it.
        Button buttonImpugnarPregunta = (Button) view.findViewById(R.id.buttonImpugnarPregunta);
        Gallery galeriaImagenes = (Gallery) view.findViewById(R.id.galeriaImagenes);
        Button buttonImagen1 = (Button) view.findViewById(R.id.buttonImagen1);
        Button buttonImagen2 = (Button) view.findViewById(R.id.buttonImagen2);
        Button imagenRespuestaUsuario = (Button) view.findViewById(R.id.imagenRespuestaUsuario);
        Button imagenRespuestaCorrecta = (Button) view.findViewById(R.id.imagenRespuestaCorrecta);

        // The dispute button appears only when the app parameters enable disputes; otherwise GONE
        // removes it from the row layout.
        if(parametrosApp.isImpugnarPregunta()) {
            buttonImpugnarPregunta.setVisibility(View.VISIBLE);
            UtilidadesNocturno.setTransparenciaDefecto(buttonImpugnarPregunta, isModoNocturno);
        }else{
            buttonImpugnarPregunta.setVisibility(View.GONE);
        }
        // The listener captures this row's final respuesta, so a tap disputes the question at this
        // position and not a later one.
        buttonImpugnarPregunta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                impugnarPregunta(respuesta);
            }
        });
        if (respuesta != null) {

            // SI LA RESPUESTA ESTA ACERTADA // 0
            // SI LA RESPUESTA ESTA FALLADA // 1
            // SI LA RESPUESTA ESTA EN BLANCO // 2
            LinearLayout linearLayoutRotuloPregunta = (LinearLayout) view.findViewById(R.id.linearLayoutRotuloPregunta);

            // Type 0 means a correct answer, shown in green. Each branch builds the header,
            // renders it into linearLayoutRotuloPregunta, and paints the row and every image view
            // it finds with the same color, so the images blend with the row.
            if (respuesta.getTipo_respuesta() == 0) {

                int fondoVerdeColor = 0;
                if (isModoNocturno) {
                    fondoVerdeColor = activity.getResources().getColorStateList(R.color.fondo_verde_nocturno).getDefaultColor();


                } else {
                    fondoVerdeColor = activity.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor();

                }


                // For position 2 with a correct answer, the header reads "PREGUNTA 3 (ACERTADA)",
                // using the localized strings.
                String rotuloPregunta = activity.getString(R.string.PREGUNTA) + " " + numeroPregunta + " (" + activity.getString(R.string.ACERTADA) + ")";
                UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(activity, Arrays.asList(rotuloPregunta), anchoPantalla,
                        isModoNocturno, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE);
                utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutRotuloPregunta,rotuloPregunta,null);

                view.setBackgroundColor(fondoVerdeColor);
                if (buttonImagen1 != null) {
                    buttonImagen1.setBackgroundColor(fondoVerdeColor);
                }
                if (galeriaImagenes != null) {
                    galeriaImagenes.setBackgroundColor(fondoVerdeColor);
                }
                if (buttonImagen2 != null) {
                    buttonImagen2.setBackgroundColor(fondoVerdeColor);
                }
                if (imagenRespuestaUsuario != null) {
                    imagenRespuestaUsuario.setBackgroundColor(fondoVerdeColor);
                }
                if (imagenRespuestaCorrecta != null) {
                    imagenRespuestaCorrecta.setBackgroundColor(fondoVerdeColor);
                }
            } else if (respuesta.getTipo_respuesta() == 1) {

                // Type 1 means a wrong answer; this branch mirrors the green one with the red
                // colors and the FALLADA label.
                int fondoRojoColor = 0;
                if (isModoNocturno) {
                    fondoRojoColor = activity.getResources().getColorStateList(R.color.fondo_rojo_nocturno).getDefaultColor();

                } else {
                    fondoRojoColor = activity.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor();

                }


                String rotuloPregunta = activity.getString(R.string.PREGUNTA) + " " + numeroPregunta + " (" + activity.getString(R.string.FALLADA) + ")";
                UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(activity, Arrays.asList(rotuloPregunta), anchoPantalla,
                        isModoNocturno, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE);
                utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutRotuloPregunta,rotuloPregunta,null);

                view.setBackgroundColor(fondoRojoColor);
                if (buttonImagen1 != null) {
                    buttonImagen1.setBackgroundColor(fondoRojoColor);
                }
                if (galeriaImagenes != null) {
                    galeriaImagenes.setBackgroundColor(fondoRojoColor);
                }
                if (buttonImagen2 != null) {
                    buttonImagen2.setBackgroundColor(fondoRojoColor);
                }
                if (imagenRespuestaUsuario != null) {
                    imagenRespuestaUsuario.setBackgroundColor(fondoRojoColor);
                }
                if (imagenRespuestaCorrecta != null) {
                    imagenRespuestaCorrecta.setBackgroundColor(fondoRojoColor);
                }
            } else {
                // Every type other than 0 or 1 lands here, not only 2, and gets gray with the
                // ENBLANCO label.
                int fondoGrisColor = 0;
                if (isModoNocturno) {
                    fondoGrisColor = activity.getResources().getColorStateList(R.color.fondo_gris_medio).getDefaultColor();

                } else {
                    fondoGrisColor = activity.getResources().getColorStateList(R.color.fondo_gris_claro).getDefaultColor();

                }


                String rotuloPregunta = activity.getString(R.string.PREGUNTA) + " " + numeroPregunta + " (" + activity.getString(R.string.ENBLANCO) + ")";
                UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(activity, Arrays.asList(rotuloPregunta), anchoPantalla,
                        isModoNocturno, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE);
                utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutRotuloPregunta,rotuloPregunta,null);

                view.setBackgroundColor(fondoGrisColor);
                if (buttonImagen1 != null) {
                    buttonImagen1.setBackgroundColor(fondoGrisColor);
                }
                if (galeriaImagenes != null) {
                    galeriaImagenes.setBackgroundColor(fondoGrisColor);
                }
                if (buttonImagen2 != null) {
                    buttonImagen2.setBackgroundColor(fondoGrisColor);
                }
                if (imagenRespuestaUsuario != null) {
                    imagenRespuestaUsuario.setBackgroundColor(fondoGrisColor);
                }
                if (imagenRespuestaCorrecta != null) {
                    imagenRespuestaCorrecta.setBackgroundColor(fondoGrisColor);
                }
            }

            // tr shows whatever texto holds at the end. In the image layout that is only the list
            // of other options, because the question and answers go to separate views.
            TextView tr = (TextView) view.findViewById(R.id.respuestaTextViewRow);
            StringBuffer texto = new StringBuffer();

            // SI CONTIENE IMAGENES, VAMOS PONIENDO CADENAS Y CAMBIAMOS IMAGENES DE FONDO AL BOTON
            if (respuesta.contieneImagenes()) {


                // These views exist only in the image layout, so they are looked up inside this
                // branch.
                TextView trCorrecta = (TextView) view.findViewById(R.id.respuestaCorrectaTextView);
                TextView trUsuario = (TextView) view.findViewById(R.id.respuestaUsuarioTextView);

                // All four answer views are hidden first. The branches below make visible only
                // those that fit the result type; habilitarImagenRespuesta shows the image
                // buttons.
                imagenRespuestaUsuario.setVisibility(View.GONE);
                imagenRespuestaCorrecta.setVisibility(View.GONE);
                trUsuario.setVisibility(View.GONE);
                trCorrecta.setVisibility(View.GONE);

                // The second question line is added, inside the same bold block, only when it is
                // not empty.
                TextView trEnunciado = (TextView) view.findViewById(R.id.enunciadoTextViewRow);
                if (respuesta.getTextoPregunta2().equals("")) {
                    trEnunciado.setText(Html.fromHtml("<b>" + respuesta.getTextoPregunta() + "</b><br>"));
                } else {
                    trEnunciado.setText(Html.fromHtml("<b>" + respuesta.getTextoPregunta() + "<br>" + respuesta.getTextoPregunta2() + "</b><br>"));
                }

                if (respuesta.getTipo_respuesta() == 0) {

                    // An answer containing "imagen_" is an image name. The label then carries no
                    // answer text, and the image button below shows the answer instead.
                    if (respuesta.getRespuesta_correcta().contains("imagen_")) {
                        trCorrecta.setText(Html.fromHtml("   - " + activity.getString(R.string.RespuestaCorrecta)));
                    } else {
                        trCorrecta.setText(Html.fromHtml("   - " + activity.getString(R.string.RespuestaCorrecta) + ": " + respuesta.getRespuesta_correcta().replace("imagen_", "")));
                    }
                     habilitarImagenRespuesta(imagenRespuestaCorrecta, respuesta.getRespuesta_correcta());
                    trCorrecta.setVisibility(View.VISIBLE);

                    }
                    else if (respuesta.getTipo_respuesta() == 1) {

                    // A wrong answer shows both what the user picked and the correct answer, each
                    // as text or as an image button.
                    if (respuesta.getRespuesta_usuario().contains("imagen_")) {
                        trUsuario.setText(Html.fromHtml("   - " + activity.getString(R.string.TuRespondiste)));
                    } else {
                        trUsuario.setText(Html.fromHtml("   - " + activity.getString(R.string.TuRespondiste) + ": " + respuesta.getRespuesta_usuario().replace("imagen_", "") + "<br>"));
                    }
                    habilitarImagenRespuesta(imagenRespuestaUsuario, respuesta.getRespuesta_usuario());

                    if (respuesta.getRespuesta_correcta().contains("imagen_")) {
                        trCorrecta.setText(Html.fromHtml("   - " + activity.getString(R.string.LaRespuestaEs)));
                    } else {
                         trCorrecta.setText(Html.fromHtml("   - " + activity.getString(R.string.LaRespuestaEs) + ": " + respuesta.getRespuesta_correcta().replace("imagen_", "") + "<br>"));
                     }

                     habilitarImagenRespuesta(imagenRespuestaCorrecta, respuesta.getRespuesta_correcta());

                    trUsuario.setVisibility(View.VISIBLE);
                    trCorrecta.setVisibility(View.VISIBLE);

                } else {
                    // A blank answer shows only the correct answer.
                    if (respuesta.getRespuesta_correcta().contains("imagen_")) {
                        trCorrecta.setText(Html.fromHtml("   - " + activity.getString(R.string.LaRespuestaEs)));
                    } else {
                        trCorrecta.setText(Html.fromHtml("   - " + activity.getString(R.string.LaRespuestaEs) + ": " + respuesta.getRespuesta_correcta().replace("imagen_", "")));
                    }

                    habilitarImagenRespuesta(imagenRespuestaCorrecta, respuesta.getRespuesta_correcta());

                    trCorrecta.setVisibility(View.VISIBLE);
                }
            } else {
                // Without images, the question and the answers are built as one HTML string in
                // texto, which is shown in tr after the other options are added.
                if (respuesta.getTextoPregunta2().equals("")) {

                    texto.append("<b>" + respuesta.getTextoPregunta() + "</b><br>");
                } else {
                    texto.append("<b>" + respuesta.getTextoPregunta() + "<br>" + respuesta.getTextoPregunta2() + "</b><br>");
                }

                if (respuesta.getTipo_respuesta() == 0) {

                    texto.append("<b>" + "   - " + activity.getString(R.string.RespuestaCorrecta) + ": " + respuesta.getRespuesta_correcta() + "</b>");
                } else if (respuesta.getTipo_respuesta() == 1) {

                    // A wrong answer gets two bold lines, the user's answer and then the correct
                    // one.
                    texto.append("<b>" + "   - " + activity.getString(R.string.TuRespondiste) + ": " + respuesta.getRespuesta_usuario() + "</b><br>");
                    texto.append("<b>" + "   - " + activity.getString(R.string.YlaRespuestaEs) + ": " + respuesta.getRespuesta_correcta() + "</b>");
                } else {
                    texto.append("<b>" + "   - " + activity.getString(R.string.LaRespuestaEs) + ": " + respuesta.getRespuesta_correcta() + "</b>");
                }
            }

            // Mostrando otras respuestas
            String[] otrasRespuestas = respuesta.getOtrasRespuestasPosibles(respuesta.getRespuesta_correcta(), respuesta.getRespuesta_usuario());
            // The remaining options are appended in italics. Null entries and names containing
            // "imagen_" are skipped, because this text view cannot show images.
            for (int j = 0; j < otrasRespuestas.length; j++) {
                if (otrasRespuestas[j] != null && otrasRespuestas[j].contains("imagen_")) {
                    // no mostramos si contienen el texto imagen_
                    continue;
                }
                if (otrasRespuestas[j] != null) {
                    texto.append("<br><i>   - " + activity.getString(R.string.OtrasOpcionesErroneas) + ": " + otrasRespuestas[j].replace("imagen_", "") + "</i>");
                }
            }
            // Html.fromHtml turns the b, i and br tags collected above into styled text.
            tr.setText(Html.fromHtml(texto.toString()));

            TextView trExplicacion = (TextView) view.findViewById(R.id.explicacionTextViewRow);
            // The explanation is shown only for a wrong answer with a non-empty explanation; in
            // every other case the view is removed with GONE.
            if ((respuesta.getTipo_respuesta() == 1) && (!respuesta.getExplicacion().equals(""))) {

                StringBuffer textoExplicacion = new StringBuffer();

                // check if explanation contains URL http
                // The link runs from "(http" to the first ")" after it.
                int inicioEnlace = respuesta.getExplicacion().indexOf("(http");
                // When "(http" is absent, inicioEnlace is -1 and this search starts at index 0.
                // That is why the check below requires both indices.
                int finEnlace = respuesta.getExplicacion().indexOf(")", inicioEnlace);
                if (inicioEnlace != -1 && finEnlace != -1) {
                    // Suppose "(http" starts at index 4 and the first ")" after it is at 13. Then
                    // url is the characters 5 to 12, without the parentheses.
                    String url = respuesta.getExplicacion().substring(inicioEnlace + 1, finEnlace);

                    // Continuing that example, the text keeps characters 0 to 4, including "(",
                    // then an anchor whose target and label are both url, then the rest from index
                    // 13, so the ")" is kept.
                    String textoExplicacionURL = respuesta.getExplicacion().substring(0, inicioEnlace + 1) + "<a href=\"" + url + "\">" + url + "</a>" +
                            respuesta.getExplicacion().substring(finEnlace, respuesta.getExplicacion().length());


                    trExplicacion.setClickable(true);
                    // Without LinkMovementMethod the anchor would render but not respond to taps.
                    trExplicacion.setMovementMethod(LinkMovementMethod.getInstance());

                    textoExplicacion.append("<b>" + activity.getString(R.string.Explicacion) + ":</b> <i>" + textoExplicacionURL + "</i>");
                } else {
                    textoExplicacion.append("<b>" + activity.getString(R.string.Explicacion) + ":</b> <i>" + respuesta.getExplicacion() + "</i>");
                }

                trExplicacion.setVisibility(View.VISIBLE);
                trExplicacion.setText(Html.fromHtml(textoExplicacion.toString()));
                if (isModoNocturno) {
                    // In night mode the explanation text is forced to the black color state, to
                    // stay readable on the night backgrounds.
                    trExplicacion.setTextColor(activity.getResources().getColorStateList(R.color.estado_negro));
                }

            } else {
                trExplicacion.setVisibility(View.GONE);
            }

            // The gallery is hidden by default and is used only for a comma-separated image list.
            galeriaImagenes.setVisibility(View.GONE);
            // PONEMOS LA IMAGEN DE LA PREGUNTA SI TUVIERA
            if (respuesta.getImagenPregunta().contains(",")) {


                // A name list containing "," holds several images. They go to the gallery helper,
                // and the single-image button is hidden.
                PantallaTestUtilities pantallaTestUtilities = new PantallaTestUtilities(activity, parametrosApp, anchoPantalla, isOrientationPortrait, isModoNocturno);
                pantallaTestUtilities.habilitarGaleriaImagenes(respuesta.getImagenPregunta(), galeriaImagenes, anchoPantalla);
                buttonImagen1.setVisibility(View.GONE);
            } else {
                // Otherwise the single name is loaded into buttonImagen1, which is made visible.
                cargarImagen.cargarImagen(buttonImagen1, respuesta.getImagenPregunta(), anchoPantalla, ConstantesFijas.POSICION_HACIA_ABAJO, isModoNocturno);
                buttonImagen1.setVisibility(View.VISIBLE);
            }
            // buttonImagen2 is hidden before the second question image is loaded into it.
            buttonImagen2.setVisibility(View.GONE);
            // PONEMOS LA IMAGEN DE LA PREGUNTA 2 SI TUVIERA
            cargarImagen.cargarImagen(buttonImagen2, respuesta.getImagen2Pregunta(), anchoPantalla, ConstantesFijas.POSICION_HACIA_ABAJO, isModoNocturno);
        }
        return view;
    }

    /**
     * Builds a dispute email for one question and lets the user pick the app that sends it. The
     * subject is "PREGUNTA" followed by the question text in quotes.
     */
    public void impugnarPregunta(Respuesta respuesta) {
        String rotuloPregunta =activity.getString(R.string.PREGUNTA) + " \""+ respuesta.getTextoPregunta()+"\"";
        StringBuffer aMostrar = new StringBuffer();
        // The body starts with the app name and its version code, so the recipient knows which
        // build the question came from.
        aMostrar.append(activity.getString(R.string.Aplicacion) + ": " + parametrosApp.getNombreApp()+"("+Utilidades.getVersionCode(activity)+")"+"\n\n");
        aMostrar.append(activity.getString(R.string.CreoQueLaPregunta)+ " \""+ respuesta.getTextoPregunta()+"\" ");
        if (!respuesta.getTextoPregunta2().equals("")) {
            aMostrar.append(" "+respuesta.getTextoPregunta2()+" \n");
        }
        aMostrar.append(activity.getString(R.string.conLasSoluciones)+ ": \n");
        // Options a and b are always written. Options c and d are added only when they are
        // non-null, which allows questions with two or three options.
        aMostrar.append("\na) " + respuesta.getRespuestasPosibles()[0] + "\n");
        aMostrar.append("\nb) " + respuesta.getRespuestasPosibles()[1] + "\n");
        if (respuesta.getRespuestasPosibles()[2]!=null) {
            aMostrar.append("\nc) " + respuesta.getRespuestasPosibles()[2] + "\n");
        }
        if (respuesta.getRespuestasPosibles()[3]!=null) {
            aMostrar.append("\nd) " + respuesta.getRespuestasPosibles()[3] + "\n");
        }

        if (!respuesta.getExplicacion().equals("")) {
            aMostrar.append("\n" + activity.getString(R.string.ConLaExplicacion) + ": " + respuesta.getExplicacion() + "\n");
        }
        // A user answer equal to the literal text "null" is treated as no answer, and only a blank
        // line is added.
        if(!respuesta.getRespuesta_usuario().equals("null")) {
            aMostrar.append("\n- " + activity.getString(R.string.MiRespuesta) + ": " + respuesta.getRespuesta_usuario() + "\n");
        }else{
            aMostrar.append("\n");
        }
        // The body ends with the correct answer and an open prompt, left for the user to type
        // their reasons in the mail app.
        aMostrar.append(activity.getString(R.string.YconRespuesta) + " \"" + respuesta.getRespuesta_correcta() + "\" , " + activity.getString(R.string.esErroneaPorLosSiguientesMotivos) + ": \n");

        // An ACTION_SEND intent with the recipients, the subject and the body is wrapped in a
        // chooser, so any app that handles the send can be picked.
        Intent intent=new Intent(Intent.ACTION_SEND);
        String[] recipients={"soporte@app.example"};
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, rotuloPregunta);
        intent.putExtra(Intent.EXTRA_TEXT, aMostrar.toString());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.enviarCorreoElectronico)));
    }

    /**
     * Makes the button visible and loads the named answer image into it, using the same position
     * argument as the question images.
     */
    protected void habilitarImagenRespuesta(Button imagenRespuesta, String nombreImagenRespuesta) {

        // Callers hide these buttons beforehand, so only the buttons passed here become visible
        // for the row's result type.
        imagenRespuesta.setVisibility(View.VISIBLE);

        cargarImagen.cargarImagen(imagenRespuesta, nombreImagenRespuesta, anchoPantalla, ConstantesFijas.POSICION_HACIA_ABAJO, isModoNocturno);
    }
}
