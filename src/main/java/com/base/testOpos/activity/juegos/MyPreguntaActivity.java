/*
 * Runs a one-question-at-a-time quiz screen on top of MyJuegoActivity. onCreate binds the views,
 * applies night-mode styling, marks the chosen test or exam as started and, on a fresh start,
 * shows a welcome panel whose button moves the counter in examen forward and calls cargarPregunta.
 * cargarPregunta picks pregunta from listaPreguntas by that counter, draws the question and up to
 * four options, and records in botonCorrecto which letter holds the right text. An answer tap
 * stores the option text in examen and compares letters. A right answer schedules the next
 * question after a delay; a wrong one re-enables the buttons for another try. Skip, previous, next
 * and restore all move the counter and then call desaparecerPregunta, whose exit animation reloads
 * through cargarPregunta until terminar scores the exam.
 */
package com.base.testOpos.activity.juegos;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.persistence.ElementoMapa;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.CargarImagen;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.PanelExplicacion;
import com.base.testOpos.util.PanelesLayout;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UrlCapitulosBiblia;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;
import com.base.testOpos.util.UtilidadesRotulo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPreguntaActivity extends MyJuegoActivity {


    /**
     * Answer buttons for options A to D. setEnabledElements null-checks C and D but uses A and B
     * directly.
     */
    protected Button buttonA, buttonB, buttonC, buttonD;
    /**
     * Rows holding each option. The slide animations move a row only while its matching
     * linearLayoutText is visible, and cargarPregunta may also hide row 02 in landscape.
     */
    protected LinearLayout barraRespuestas01, barraRespuestas02, barraRespuestas03, barraRespuestas04;
    /**
     * Skip button. The end of its slide-in animation sets the enabled state of the controls, and
     * the end of its slide-out animation loads the next question.
     */
    protected Button buttonNoContestar;
    /**
     * Hidden at the end of onCreate unless one of the two chapter-text conditions there holds.
     */
    private Button buttonVerTextoEnCapitulo;
    protected LinearLayout linearLayoutTextA, linearLayoutTextB, linearLayoutTextC, linearLayoutTextD;
    /**
     * Null-checked before every use, so the layout may leave it out.
     */
    protected Button buttonShare;

    /**
     * Review arrows. They are shown for answered questions and hidden while an answer is being
     * checked or when the exam is over.
     */
    protected Button buttonAnteriorPregunta;
    protected Button buttonSiguientePregunta;
    private UtilidadesEfectosEspeciales utilidadesEfectosEspeciales;
    protected LinearLayout barraPregunta01, barraPregunta02;
    /**
     * Letter of the option whose text equals the correct answer, ignoring "imagen_". setRespuesta
     * writes it while drawing the options, and comprobarRespuesta reads it.
     */
    private String botonCorrecto;
    /**
     * True while the current question is unanswered. It is false for an answered question or a
     * finished exam, and setPantallaActiva reads it to pick the body style.
     */
    private boolean isPantallaActiva;
    /**
     * Topic id to Tema. It is loaded only when parametrosApp.isTieneCategoriaTemas() is true and
     * stays null otherwise, in which case the header falls back to 'General'.
     */
    private Map<Integer, Tema> mapaTemas;
    protected Button buttonCambiarTamanoLetra;
    /**
     * Current text size setting. onCreate reads it from ConfiguracionActivityAcciones and
     * onClickCambiarTamanoLetra refreshes it. It is compared with
     * ConstantesFijas.TAMANO_TEXTO_GRANDE and passed to every text renderer.
     */
    private int tamanoTexto;
    protected ScrollView scrollview;
    /**
     * One fifth of the screen width, e.g. 1080 px gives 216 px. The start panel's listener uses it
     * to size the characters.
     */
    private int tamanoPersonaje;
    /**
     * Marks a real exam as started, and supplies the exam name for the official-exam note under a
     * question.
     */
    private ExamenRealDAO examenRealDAO;
    /**
     * Set only by the four-argument onCreate. While it is null, the chapter button opens a chapter
     * URL instead of launching an activity.
     */
    private Class<?> classDestinoExternoActivity;
    protected CargarImagen cargarImagen;


    public void onCreate(Bundle savedInstanceState, ParametrosApp myParametrosApp,
                         Class<?> classDestinoRespuestasActivity,
                         Class<?> classDestinoExternoActivity) {
        // The full setup runs first and this field is set afterwards. That order holds because
        // only onClickButtonVerTextoEnCapitulo reads the field, and only after a tap.
        onCreate(savedInstanceState, myParametrosApp, new ArrayList(), classDestinoRespuestasActivity);
        this.classDestinoExternoActivity = classDestinoExternoActivity;
    }

    public void onCreate(Bundle savedInstanceState,
                         ParametrosApp myParametrosApp,
                         Class<?> classDestinoRespuestasActivity) {
        // Same setup with an empty character list and no external activity.
        onCreate(savedInstanceState, myParametrosApp, new ArrayList(), classDestinoRespuestasActivity);
    }

    public void onCreate(Bundle savedInstanceState,
                         ParametrosApp myParametrosApp,
                         List<PersonajeJuego> personajeJuegos,
                         Class<?> classDestinoRespuestasActivity) {

        // super.onCreate is given the activity_pregunta layout, so the findViewById lookups in
        // cargarViews and below must come after this call.
        super.onCreate(savedInstanceState, myParametrosApp, personajeJuegos, classDestinoRespuestasActivity, R.layout.activity_pregunta);

        this.examenRealDAO = new ExamenRealDAO(this);

        cargarViews();

        //Icono no contestar:
        int idDrawable = Utilidades.getIdDrawable(this, Utilidades.getNombreImagenBoton(getString(R.string.noContestar)));
        // A positive id means a matching image exists: the button then shows the image and drops
        // its text label. Otherwise the text label stays.
        if (idDrawable > 0) {
            this.buttonNoContestar.setBackgroundResource(idDrawable);
            this.buttonNoContestar.setText("");
        }

        //Icono ver texto en capitulo:
        int idDrawableVerTexto = Utilidades.getIdDrawable(this, Utilidades.getNombreImagenBoton(getString(R.string.verTextoEnCapitulo)));
        if (idDrawableVerTexto > 0) {
            this.buttonVerTextoEnCapitulo.setBackgroundResource(idDrawableVerTexto);
            this.buttonVerTextoEnCapitulo.setText("");
        } else {
            // With no dedicated image, the chapter button falls back to the generic test icon
            // sized from the screen dimensions.
            Utilidades.setIconoTest(this, this.buttonVerTextoEnCapitulo, getAnchoPantalla(), getAltoPantalla(), isModoNocturno);
        }

        // In night mode the frame, counters and toolbar take the first night colour, and the
        // central body and the two question buttons take the second.
        if (this.isModoNocturno) {
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.layoutContenido);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.franjaVerticalSuperior);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.barraSuperior);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.margenTitulo);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.imageViewImagenPreguntasAcertadas);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.imageViewPreguntasAcertadasDecenas);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.imageViewPreguntasAcertadasUnidades);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.imageViewImagenPreguntasFalladas);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.imageViewPreguntasFalladasDecenas);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.imageViewPreguntasFalladasUnidades);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.buttonShare);
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.buttonCambiarTamanoLetra);

            UtilidadesNocturno.setColorPrincipal2Nocturno(this, R.id.cuerpoCentral);
            UtilidadesNocturno.setColorPrincipal2Nocturno(this, R.id.buttonPregunta);
            UtilidadesNocturno.setColorPrincipal2Nocturno(this, R.id.buttonPregunta2);

        }

        //Modo nocturno:
        UtilidadesNocturno.setTransparenciaDefecto(findViewById(R.id.buttonNoContestar), this.isModoNocturno);
        // Called in both modes with the flag, so the helper decides the transparency either way.
        UtilidadesNocturno.setTransparenciaDefecto(findViewById(R.id.buttonVerTextoEnCapitulo), this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(findViewById(R.id.buttonAnteriorPregunta), this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(findViewById(R.id.buttonSiguientePregunta), this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(this.imageViewImagenPreguntasAcertadas, this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(this.imageViewPreguntasAcertadasDecenas, this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(this.imageViewPreguntasAcertadasUnidades, this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(this.imageViewImagenPreguntasFalladas, this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(this.imageViewPreguntasFalladasDecenas, this.isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(this.imageViewPreguntasFalladasUnidades, this.isModoNocturno);


        // Hidden by default. The first case shows it for the Bible app in the Old or New Testament
        // section, language "es", and a selected test whose topic id is present and not -1. The
        // second case shows it whenever the learn-Bible app says the text matches the questions.
        this.buttonVerTextoEnCapitulo.setVisibility(View.GONE);
        if ((this.parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) && (this.seccion != null) &&
                ((this.seccion == ConstantesFijas.SECCION_BIBLIA_ANTIGUO_TESTAMENTO) || (this.seccion == ConstantesFijas.SECCION_BIBLIA_NUEVO_TESTAMENTO)) &&
                (this.parametrosApp.getIdioma().equals("es")) &&
                (this.testSeleccionado != null) && (this.testSeleccionado.getIdTema() != null) &&
                (this.testSeleccionado.getIdTema() != -1)) {
            this.buttonVerTextoEnCapitulo.setVisibility(View.VISIBLE);
        }
        if ((this.parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) &&
                (this.parametrosApp.isTextoBiblicoCorrespondeConPreguntas())) {
            this.buttonVerTextoEnCapitulo.setVisibility(View.VISIBLE);
        }


        // Marca el test o examen como usado:
        if (this.parametrosApp.getTipoAplicacion() != ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
            // Only the NO_INICIADO to INICIADO change is made, both in the store and on the
            // in-memory object, so reopening an already started test writes nothing. temaTestDAO
            // serves the Bible, spelling and SECCION_TEMATEST cases, testDAO serves the psychology
            // normal test and SECCION_TEST, and examenRealDAO serves real exams. The learn-Bible
            // app skips marking entirely.
            if ((this.parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) ||
                    (this.parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA)) {
                if ((this.testSeleccionado != null) && (this.testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO)) {

                    this.temaTestDAO.actualizarEstado(this.testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);
                    this.testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                }
            } else if ((this.parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO)) {
                if ((this.seccion == ConstantesFijas.SECCION_PSICO_TEST_NORMAL) && (this.testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO)) {

                    this.testDAO.actualizarEstado(this.testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);
                    this.testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                }
            } else {
                if (this.seccion == ConstantesFijas.SECCION_TEST) {
                    if ((this.testSeleccionado != null) &&
                            (this.testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO)) {

                        this.testDAO.actualizarEstado(this.testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);
                        this.testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                    }
                } else if (this.seccion == ConstantesFijas.SECCION_TEMATEST) {
                    if ((this.testSeleccionado != null)) {
                        if ((this.testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO)) {
                            this.temaTestDAO.actualizarEstado(this.testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);
                            this.testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                        }
                    }
                } else if (this.seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
                    if ((this.examenReal != null) &&
                            (this.examenReal.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO)) {

                        this.examenRealDAO.actualizarEstado(this.examenReal, ConstantesFijas.ESTADO_TEST_INICIADO);
                        this.examenReal.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                    }
                }
            }
        }


        if (this.parametrosApp.isTieneCategoriaTemas()) {
            // Loaded once here; cargarPregunta reloads it only when this load happened.
            this.mapaTemas = this.temaDAO.getMapaTemas();
        }


        // Stored for the title and layout decisions below; cargarPregunta re-reads it before each
        // question.
        this.isOrientationPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);


        LinearLayout linearLayoutRotuloTest = this.findViewById(R.id.linearLayoutRotuloTest);
        UtilidadesRotulo.setTitulo(this,
                this.getAnchoPantalla(),
                linearLayoutRotuloTest,
                this.seccion,
                this.titulo,
                null,
                this.isOrientationPortrait,
                isModoNocturno);


        // E.g. a 1080 px wide screen gives characters of 216 px.
        this.tamanoPersonaje = this.anchoPantalla / 5;


        // Only a fresh start shows the welcome panel. After recreation, onRestoreInstanceState
        // redraws the current question instead.
        if (savedInstanceState == null) {

            //Message begin:
            View.OnClickListener onClickListenerComienzo = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //Personaje:
                    ajustarTamanoPersonajesAlView(linearLayoutRotuloTest, tamanoPersonaje);
                    // The characters stay hidden until the user taps the start button. The counter
                    // is then moved forward and the first question is drawn directly, without an
                    // exit animation.
                    MyPreguntaActivity.this.modificarVisibilidadPersonajes(View.VISIBLE);

                    MyPreguntaActivity.this.examen.aumentarNumeroPregunta();
                    MyPreguntaActivity.this.cargarPregunta();
                }
            };
            // The welcome text is built from the question count, the exam and the statistics. The
            // two trailing flags are passed through as given.
            String mensajeBienvenida = testActivityAcciones.getMensajeBienvenida(this.listaPreguntas.size(), this.examen, this.estadistica, true, false);
            PanelesLayout.mostrarPanelLayout(this,
                    this,
                    this.getString(R.string.ComienzaElTest),
                    mensajeBienvenida, this.getString(R.string.Comenzar),
                    this.isOrientationPortrait,
                    this.anchoPantalla,
                    this.altoPantalla,
                    -1,
                    onClickListenerComienzo, this.isModoNocturno);
        }


        //Visibilidad del icono compartir:
        if (this.buttonShare != null) {
            // The icon is sized against half the screen width and height.
            Utilidades.setIconoShare(this, this.buttonShare, this.getAnchoPantalla() / 2, this.getAltoPantalla() / 2, this.isModoNocturno);
        }


        ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
        // tamanoTexto must be set before cargarImagenTamanoLetra, which reads only that field, and
        // before the first cargarPregunta, which sizes text with it.
        this.tamanoTexto = configuracionActivityAcciones.getTamanoTexto();
        this.cargarImagenTamanoLetra();
    }


    /**
     * Swaps the size-toggle icon to offer the opposite size. Call it after tamanoTexto changes, as
     * onCreate and onClickCambiarTamanoLetra do.
     */
    public void cargarImagenTamanoLetra() {

        // With the large size active, the icon offers a switch back to normal.
        if (this.tamanoTexto == ConstantesFijas.TAMANO_TEXTO_GRANDE) {
            Utilidades.setIcono(this, this.buttonCambiarTamanoLetra, "icono_cambiar_tamano_letra_a_normal", this.anchoPantalla / 2, this.altoPantalla / 2, Utilidades.orientacionIconoDerecha, isModoNocturno);
        } else {
            Utilidades.setIcono(this, this.buttonCambiarTamanoLetra, "icono_cambiar_tamano_letra_a_grande", this.anchoPantalla / 2, this.altoPantalla / 2, Utilidades.orientacionIconoDerecha, isModoNocturno);
        }
    }

    /**
     * Resolves every widget this screen uses and creates the effect and image helpers. onCreate
     * calls it right after super.onCreate, before anything touches the buttons. It is protected,
     * so an override replaces all of these lookups unless it calls this version.
     */
    protected void cargarViews() {


        this.utilidadesEfectosEspeciales = new UtilidadesEfectosEspeciales(this);
        this.buttonA = (Button) findViewById(R.id.buttonA);
        this.buttonB = (Button) findViewById(R.id.buttonB);
        this.buttonC = (Button) findViewById(R.id.buttonC);
        this.buttonD = (Button) findViewById(R.id.buttonD);

        this.barraRespuestas01 = (LinearLayout) findViewById(R.id.barraRespuestas01);
        this.barraRespuestas02 = (LinearLayout) findViewById(R.id.barraRespuestas02);
        this.barraRespuestas03 = (LinearLayout) findViewById(R.id.barraRespuestas03);
        this.barraRespuestas04 = (LinearLayout) findViewById(R.id.barraRespuestas04);

        this.buttonNoContestar = (Button) findViewById(R.id.buttonNoContestar);

        this.barraPregunta01 = (LinearLayout) findViewById(R.id.barraPregunta01);
        this.barraPregunta02 = (LinearLayout) findViewById(R.id.barraPregunta02);

        this.buttonVerTextoEnCapitulo = (Button) findViewById(R.id.buttonVerTextoEnCapitulo);
        this.buttonShare = (Button) findViewById(R.id.buttonShare);
        this.buttonCambiarTamanoLetra = (Button) findViewById(R.id.buttonCambiarTamanoLetra);
        this.buttonAnteriorPregunta = (Button) findViewById(R.id.buttonAnteriorPregunta);
        this.buttonSiguientePregunta = (Button) findViewById(R.id.buttonSiguientePregunta);


        this.linearLayoutTextA = (LinearLayout) findViewById(R.id.linearLayoutTextA);
        this.linearLayoutTextB = (LinearLayout) findViewById(R.id.linearLayoutTextB);
        this.linearLayoutTextC = (LinearLayout) findViewById(R.id.linearLayoutTextC);
        this.linearLayoutTextD = (LinearLayout) findViewById(R.id.linearLayoutTextD);

        this.scrollview = (ScrollView) findViewById(R.id.ScrlView);

        this.cargarImagen = new CargarImagen(this, this.parametrosApp);
    }

    /**
     * Taps are ignored while the button is hidden. The answer is stored before checking; the first
     * pick is the one kept, so a question missed once stays missed in the score and the review.
     */
    public void onClickButtonA(View botton) {

        if (this.buttonA.getVisibility() == View.VISIBLE) {
            aplicarEfectoAumentantivo(this.buttonA);
            // The option text is stored, not the letter, so terminar can compare it with
            // pregunta.getRespuesta().
            this.examen.setRespuesta(this.pregunta.getIdPregunta(), this.pregunta.getRespuestaA(), false);

            comprobarRespuesta("A", this.buttonA);

        }

    }

    public void onClickButtonB(View botton) {

        // Same flow as option A, storing getRespuestaB().
        if (this.buttonB.getVisibility() == View.VISIBLE) {
            aplicarEfectoAumentantivo(this.buttonB);
            this.examen.setRespuesta(this.pregunta.getIdPregunta(), this.pregunta.getRespuestaB(), false);


            comprobarRespuesta("B", this.buttonB);

        }

    }

    public void onClickButtonC(View botton) {

        // Same flow as option A, storing getRespuestaC().
        if (this.buttonC.getVisibility() == View.VISIBLE) {
            aplicarEfectoAumentantivo(this.buttonC);
            this.examen.setRespuesta(this.pregunta.getIdPregunta(), this.pregunta.getRespuestaC(), false);

            comprobarRespuesta("C", this.buttonC);
        }
    }

    public void onClickButtonD(View botton) {

        // Same flow as option A, storing getRespuestaD().
        if (this.buttonD.getVisibility() == View.VISIBLE) {
            aplicarEfectoAumentantivo(this.buttonD);
            this.examen.setRespuesta(this.pregunta.getIdPregunta(), this.pregunta.getRespuestaD(), false);

            comprobarRespuesta("D", this.buttonD);

        }
    }

    public void onClickNoContestar(View botton) {

        // Ignored before the first question is loaded. The empty answer counts in terminar as
        // blank, type 2, with no penalty. The counter moves on before the exit animation, whose
        // end reloads.
        if (this.pregunta != null) {
            this.examen.setRespuesta(this.pregunta.getIdPregunta(), "", false);
            this.examen.aumentarNumeroPregunta();
            desaparecerPregunta();
        }
    }


    public void cargarPregunta() {


        // Draws the question at examen.getNumeroPreguntaActual(), a 1-based number. When examen
        // reports no next question it calls terminar instead. Callers set the counter first; the
        // text-size toggle calls this with an unchanged counter just to redraw.
        if (this.examen.haySiguientePregunta()) {


            this.isOrientationPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

            // A map that onCreate never loaded stays null here, so the header then shows
            // 'General'.
            if (this.parametrosApp.isTieneCategoriaTemas()) {
                if (this.mapaTemas != null) {
                    this.mapaTemas = this.temaDAO.getMapaTemas();
                }

            }

            this.buttonNoContestar.setVisibility(View.VISIBLE);


            // The list index is the number minus one, clamped to the list bounds. With 10
            // questions, number 0 gives index -1 and so the first question, and number 12 gives
            // index 11 and so the last question, index 9. A non-empty list is assumed.
            if ((this.examen.getNumeroPreguntaActual() - 1) < 0) {
                this.pregunta = this.listaPreguntas.get(0);
            } else if ((this.examen.getNumeroPreguntaActual() - 1) > (this.listaPreguntas.size() - 1)) {
                this.pregunta = this.listaPreguntas.get(this.listaPreguntas.size() - 1);
            } else {
                this.pregunta = this.listaPreguntas.get(this.examen.getNumeroPreguntaActual() - 1);
            }

            this.isPantallaActiva = true;
            // An already answered question opens in review mode with both arrows enabled and the
            // size toggle hidden. setEnabledElements later disables the answer buttons once the
            // slide-in ends.
            if (this.examen.isPreguntaContestada(this.pregunta.getIdPregunta())) {
                //Botones anterior y siguiente visibles:
                this.buttonAnteriorPregunta.setVisibility(View.VISIBLE);
                this.buttonSiguientePregunta.setVisibility(View.VISIBLE);

                this.buttonCambiarTamanoLetra.setVisibility(View.INVISIBLE);

                this.buttonAnteriorPregunta.setEnabled(true);
                this.buttonSiguientePregunta.setEnabled(true);
                this.isPantallaActiva = false;
            } else {
                this.isPantallaActiva = true;
                //Boton siguiente invisible:
                this.buttonSiguientePregunta.setVisibility(View.INVISIBLE);
                this.buttonCambiarTamanoLetra.setVisibility(View.VISIBLE);
            }


            String textoPregunta;

            // Portrait uses the short label. For question 3 of 20 the text is "<b>", the label, "
            // 3/20:</b> " and then the question text.
            if (this.isOrientationPortrait) {
                textoPregunta =
                        "<b>" + this.getString(R.string.preguntaNumeroAbreviado) + " " + this.examen.getNumeroPreguntaActual() + "/" + this.listaPreguntas.size() + ":</b> " +
                                this.pregunta.getPregunta();
            } else {
                textoPregunta =
                        "<b>" + this.getString(R.string.preguntaNumero) + " " + this.examen.getNumeroPreguntaActual() + "/" + this.listaPreguntas.size() + ":</b> " +
                                this.pregunta.getPregunta();
            }

            String textoPreguntaCompleto = textoPregunta;
            // A question taken from an official exam gets a note with that exam's name, except
            // inside the real-exam section itself. An id of -1 means no source exam.
            if ((this.seccion != ConstantesFijas.SECCION_EXAMEN_REAL) && (this.pregunta.getExamenReal() != -1)) {
                textoPreguntaCompleto += "<br><i>(Pregunta del examen oficial: '" + this.examenRealDAO.getExamenReal(this.pregunta.getExamenReal()).getExamenReal() + "'.)</i>";
            }


            // In character-image mode the size goes to the image helper and -1 to the bar.
            // Otherwise no helper is passed and the bar takes tamanoTexto directly.
            if (this.parametrosApp.isTipoTextoTestCaracterImagen()) {
                UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta = this.pantallaTestUtilities.getUtilidadesImagenesCaracterPregunta(
                        Arrays.asList(textoPreguntaCompleto),
                        this.pantallaTestUtilities.hayAlgunaImagenCargadaAlaDerechaOIzquierda(Arrays.asList(this.pregunta)),
                        this.tamanoTexto
                );

                this.pantallaTestUtilities.setBarraTextpregunta01(this.barraPregunta01, textoPreguntaCompleto, this.pregunta.getImagen(), utilidadesImagenesCaracterPregunta, -1);
            } else {
                this.pantallaTestUtilities.setBarraTextpregunta01(this.barraPregunta01, textoPreguntaCompleto, this.pregunta.getImagen(), null, this.tamanoTexto);
            }

            if (this.parametrosApp.isTipoTextoTestCaracterImagen()) {
                // The second question part is never given side-image spacing, unlike the first
                // part.
                UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta = this.pantallaTestUtilities.getUtilidadesImagenesCaracterPregunta(Arrays.asList(this.pregunta.getPregunta2()), false, this.tamanoTexto);

                this.pantallaTestUtilities.setBarraTextpregunta02(this.barraPregunta02, this.pregunta.getPregunta2(), this.pregunta.getImagen2(), utilidadesImagenesCaracterPregunta, -1);
            } else {
                this.pantallaTestUtilities.setBarraTextpregunta02(this.barraPregunta02, this.pregunta.getPregunta2(), this.pregunta.getImagen2(), null, this.tamanoTexto);

            }

            setEncabezadoPregunta();


            int margen;
            // Side margin, passed on as the answer button size. For example, 1080 px wide in
            // portrait gives 180 px, and 1920 px in landscape gives 160 px.
            if (this.isOrientationPortrait) {
                margen = this.anchoPantalla / 6;
            } else {
                margen = this.anchoPantalla / 12;
            }
            if (this.parametrosApp.isTipoTextoTestCaracterImagen()) {
                int anchoCadena;

                // Width available to the option text: the full width in portrait and half in
                // landscape, minus the margin. E.g. 1080 − 180 = 900 px, or 1920 / 2 − 160 = 800
                // px.
                anchoCadena = (isOrientationPortrait ? this.getAnchoPantalla() : this.getAnchoPantalla() / 2) - margen;

                int tipoContenedor;
                // Options whose longest text is at most half the recommended large-size length use
                // the medium container. Longer ones use the large container in portrait and the
                // medium one in landscape. The text size setting can then change that choice.
                if (this.pregunta.getTamanoMaximoRespuestaPosibles() <= (UtilidadesImagenesCaracter.TAMANO_MAX_CADENA_ACONSEJABLE_TAMANO_GRANDE / 2)) {
                    tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
                } else {
                    if (isOrientationPortrait) {
                        tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;

                    } else {
                        tipoContenedor = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;

                    }
                }
                int tipoContenedorRespuestas = this.pantallaTestUtilities.getTipoContenedorSegunTamanoTexto(this.tamanoTexto,
                        this.pregunta.getTamanoMaximoRespuestaPosibles(),
                        tipoContenedor

                );

                // One helper, built from the full option list, draws all four options, so they
                // share one container type and left alignment.
                UtilidadesImagenesCaracter utilidadesImagenesCaracterRespuestas = new UtilidadesImagenesCaracter(this,
                        this.pregunta.getListaRespuestasPosibles(), anchoCadena, this.isModoNocturno, tipoContenedorRespuestas);
                utilidadesImagenesCaracterRespuestas.setGravity_horizontal(Gravity.LEFT);
                // Option A is always drawn, so getRespuestasPosibles() must have at least one
                // entry. B to D are drawn only when the array reaches their index.
                setRespuesta(this.buttonA, this.linearLayoutTextA, this.pregunta.getRespuestasPosibles()[0], "A", utilidadesImagenesCaracterRespuestas, margen);
                if (this.pregunta.getRespuestasPosibles().length > 1) {
                    setRespuesta(this.buttonB, this.linearLayoutTextB, this.pregunta.getRespuestasPosibles()[1], "B", utilidadesImagenesCaracterRespuestas, margen);
                }
                if (this.pregunta.getRespuestasPosibles().length > 2) {
                    setRespuesta(this.buttonC, this.linearLayoutTextC, this.pregunta.getRespuestasPosibles()[2], "C", utilidadesImagenesCaracterRespuestas, margen);
                }
                if (this.pregunta.getRespuestasPosibles().length > 3) {
                    setRespuesta(this.buttonD, this.linearLayoutTextD, this.pregunta.getRespuestasPosibles()[3], "D", utilidadesImagenesCaracterRespuestas, margen);
                }


            } else {
                setRespuesta(this.buttonA, this.linearLayoutTextA, this.pregunta.getRespuestasPosibles()[0], "A", null, margen);
                if (this.pregunta.getRespuestasPosibles().length > 1) {
                    setRespuesta(this.buttonB, this.linearLayoutTextB, this.pregunta.getRespuestasPosibles()[1], "B", null, margen);
                }
                if (this.pregunta.getRespuestasPosibles().length > 2) {
                    setRespuesta(this.buttonC, this.linearLayoutTextC, this.pregunta.getRespuestasPosibles()[2], "C", null, margen);
                }
                if (this.pregunta.getRespuestasPosibles().length > 3) {
                    setRespuesta(this.buttonD, this.linearLayoutTextD, this.pregunta.getRespuestasPosibles()[3], "D", null, margen);
                }
            }

            // Starts the slide-in only after all content is set. The end of the skip-button
            // animation then decides whether the controls are enabled.
            aparecerPregunta();
            // Posted so the scroll runs after the new content has been laid out, bringing the top
            // of the question into view.
            this.scrollview.post(new Runnable()

            {
                public void run() {
                    MyPreguntaActivity.this.scrollview.fullScroll(ScrollView.FOCUS_UP);
                }
            });

            actualizarResultados();
            // Applies the active or review style chosen by the isPantallaActiva value set above.
            setPantallaActiva();


            // In landscape the second answer bar is hidden when fewer than three options exist or
            // the third option is null. In portrait it always stays visible.
            this.barraRespuestas02.setVisibility(View.VISIBLE);
            if (!isOrientationPortrait()) {
                if (this.pregunta.getRespuestasPosibles().length < 3) {
                    this.barraRespuestas02.setVisibility(View.GONE);
                } else {
                    if (this.pregunta.getRespuestasPosibles()[2] == null) {
                        this.barraRespuestas02.setVisibility(View.GONE);
                    }
                }
            }


            // "Previous" exists only from question 2 onward. This overrides the visibility set in
            // the answered branch above.
            if (this.examen.getNumeroPreguntaActual() > 1) {
                this.buttonAnteriorPregunta.setVisibility(View.VISIBLE);
            } else {
                this.buttonAnteriorPregunta.setVisibility(View.INVISIBLE);
            }


        } else {
            this.terminar();
        }


    }

    /**
     * Builds the line above the question. In the Bible app with language "es" and a testament
     * section, it shows the chapter label plus getNumFichero(). Otherwise, when seccion is null or
     * 1 and topics are enabled, it shows the selected test type's name, or else the question's
     * topic from mapaTemas, falling back to 'General' for topic -1, a missing map or an unknown
     * id. Any other case yields an empty string, which hides the header.
     */
    public void setEncabezadoPregunta() {

        String textoEncabezado = "";
        if (this.parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
            if ((this.parametrosApp.getIdioma().equals("es")) && (this.seccion != null) && (
                    (this.seccion == ConstantesFijas.SECCION_BIBLIA_ANTIGUO_TESTAMENTO) ||
                            (this.seccion == ConstantesFijas.SECCION_BIBLIA_NUEVO_TESTAMENTO)
            )
            ) {
                textoEncabezado = this.getString(R.string.capitulo) + "  " + this.pregunta.getNumFichero();
            }
        } else if (((this.seccion == null) || (this.seccion == 1)) &&
                (this.parametrosApp.isTieneCategoriaTemas())) {
            if (this.tipoTestSeleccionado != null) {

                textoEncabezado += this.tipoTestSeleccionado.getTipoTest();
            } else {
                if ((this.pregunta.getTema() != -1) && (this.mapaTemas != null)) {

                    if (this.mapaTemas.get(this.pregunta.getTema()) == null) {
                        textoEncabezado = this.getString(R.string.Tema) + ": 'General'";
                    } else {
                        textoEncabezado = this.getString(R.string.Tema) + ": '" + this.mapaTemas.get(this.pregunta.getTema()).getTema() + "'";
                    }
                } else {
                    textoEncabezado = this.getString(R.string.Tema) + ": 'General'";
                }
            }


        }
        LinearLayout fondoLinearLayoutEncabezadoPregunta = (LinearLayout) findViewById(R.id.fondoLinearLayoutEncabezadoPregunta);
        LinearLayout linearLayoutEncabezadoPregunta = (LinearLayout) findViewById(R.id.linearLayoutEncabezadoPregunta);

        // Clears the previous question's header, since mostrarCadenasConImagenesCaracter adds
        // views rather than replacing them.
        linearLayoutEncabezadoPregunta.removeAllViews();

        if (!textoEncabezado.equals("")) {
            fondoLinearLayoutEncabezadoPregunta.setVisibility(View.VISIBLE);
            linearLayoutEncabezadoPregunta.setVisibility(View.VISIBLE);

            // The header always starts from the large container, which the text size can then
            // adjust.
            int tipoContenedorEncabezado = this.pantallaTestUtilities.getTipoContenedorSegunTamanoTexto(this.tamanoTexto, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE);

            UtilidadesImagenesCaracter utilidadesImagenesCaracterEncabezado = new UtilidadesImagenesCaracter(this, Arrays.asList(textoEncabezado),
                    this.getAnchoPantalla(), this.isModoNocturno, tipoContenedorEncabezado);
            utilidadesImagenesCaracterEncabezado.mostrarCadenasConImagenesCaracter(linearLayoutEncabezadoPregunta, textoEncabezado, null);
        } else {
            linearLayoutEncabezadoPregunta.setVisibility(View.GONE);
            fondoLinearLayoutEncabezadoPregunta.setVisibility(View.GONE);
        }

        if (this.isModoNocturno) {
            UtilidadesNocturno.setColorPrincipal2Nocturno(this, R.id.linearLayoutEncabezadoPregunta);
        }


    }

    /**
     * Draws one option through pantallaTestUtilities with its active image, named from the letter.
     * E.g. "B" gives "boton_respuesta_b_activa". margen arrives as tamanoBotonRespuesta. For an
     * answered question it then repaints the button: the correct option uses the "_correcta" image
     * and the others "_inactiva". A null option text is drawn but never coloured or chosen as
     * correct.
     */
    protected void setRespuesta(Button button, LinearLayout linearLayoutText, String respuestaPosible, String opcion, UtilidadesImagenesCaracter utilidadesImagenesCaracterRespuestas, int tamanoBotonRespuesta) {

        int idDrawable = Utilidades.getIdDrawable(this, "boton_respuesta_" + opcion.toLowerCase() + "_activa");
        this.pantallaTestUtilities.setRespuesta(button, linearLayoutText, utilidadesImagenesCaracterRespuestas, respuestaPosible, idDrawable, this.getAnchoPantalla(), this.isOrientationPortrait, tamanoBotonRespuesta, this.tamanoTexto);


        if (respuestaPosible != null) {
            if (this.examen.isPreguntaContestada(this.pregunta.getIdPregunta())) {

                // Stripping "imagen_" lets "imagen_x" and "x" count as the same answer.
                if ((this.pregunta.getRespuesta().replace("imagen_", "")).equals(respuestaPosible.replace("imagen_", ""))) {
                    button.setBackgroundResource(Utilidades.getIdDrawable(this, "boton_respuesta_" + opcion.toLowerCase() + "_correcta"));
                } else {
                    button.setBackgroundResource(Utilidades.getIdDrawable(this, "boton_respuesta_" + opcion.toLowerCase() + "_inactiva"));
                }

            }
        }


        // Reapplied because setBackgroundResource above may have replaced the background.
        UtilidadesNocturno.setTransparenciaDefecto(button, this.isModoNocturno);


        // Like the comparison above, "imagen_" is stripped on both sides. It decides which letter
        // comprobarRespuesta treats as correct.
        if (respuestaPosible != null && (this.pregunta.getRespuesta().replace("imagen_", "")).equals(respuestaPosible.replace("imagen_", ""))) {
            this.botonCorrecto = opcion;
        }


    }

    /**
     * Slides the question bars and every visible option row in from the left. The skip button's
     * own animation carries the listener, so its end enables the controls for an unanswered
     * question and disables them for an answered one.
     */
    private void aparecerPregunta() {


        EfectosImagen.aparecederDesdeLaIzquierda(this.barraPregunta01, this.getScreenWidth());
        EfectosImagen.aparecederDesdeLaIzquierda(this.barraPregunta02, this.getScreenWidth());

        if ((this.barraRespuestas01 != null) && (this.linearLayoutTextA.getVisibility() == View.VISIBLE)) {
            EfectosImagen.aparecederDesdeLaIzquierda(this.barraRespuestas01, this.getScreenWidth());
        }

        if ((this.barraRespuestas02 != null) && (this.linearLayoutTextB.getVisibility() == View.VISIBLE)) {
            EfectosImagen.aparecederDesdeLaIzquierda(this.barraRespuestas02, this.getScreenWidth());
        }
        if ((this.barraRespuestas03 != null) && (this.linearLayoutTextC.getVisibility() == View.VISIBLE)) {
            EfectosImagen.aparecederDesdeLaIzquierda(this.barraRespuestas03, this.getScreenWidth());
        }
        if ((this.barraRespuestas04 != null) && (this.linearLayoutTextD.getVisibility() == View.VISIBLE)) {
            EfectosImagen.aparecederDesdeLaIzquierda(this.barraRespuestas04, this.getScreenWidth());
        }


        // Moves from one screen width to the left back to its place. fillAfter keeps the final
        // position after the animation ends.
        TranslateAnimation translateAnimationTbuttonNoContestar = new TranslateAnimation(-this.getScreenWidth(), 0, 0, 0);
        translateAnimationTbuttonNoContestar.setDuration(EfectosImagen.TIEMPO_APARECER_DESAPARECER_VIEW);
        translateAnimationTbuttonNoContestar.setFillAfter(true);
        translateAnimationTbuttonNoContestar.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                if (MyPreguntaActivity.this.examen.isPreguntaContestada(MyPreguntaActivity.this.pregunta.getIdPregunta())) {
                    setEnabledElements(false);
                } else {
                    setEnabledElements(true);
                }
            }
        });


        MyPreguntaActivity.this.buttonNoContestar.startAnimation(translateAnimationTbuttonNoContestar);
    }

    /**
     * Slides everything out to the right, then reloads through cargarPregunta when the skip
     * button's animation ends. Each caller moves the counter before calling this, so the reload
     * shows the new question.
     */
    private void desaparecerPregunta() {

        EfectosImagen.desaparecederDesdeLaDerecha(this.barraPregunta01, this.getScreenWidth());
        EfectosImagen.desaparecederDesdeLaDerecha(this.barraPregunta02, this.getScreenWidth());

        if ((this.barraRespuestas01 != null) && (this.linearLayoutTextA.getVisibility() == View.VISIBLE)) {
            EfectosImagen.desaparecederDesdeLaDerecha(this.barraRespuestas01, this.getScreenWidth());
        }

        if ((this.barraRespuestas02 != null) && (this.linearLayoutTextB.getVisibility() == View.VISIBLE)) {
            EfectosImagen.desaparecederDesdeLaDerecha(this.barraRespuestas02, this.getScreenWidth());
        }
        if ((this.barraRespuestas03 != null) && (this.linearLayoutTextC.getVisibility() == View.VISIBLE)) {
            EfectosImagen.desaparecederDesdeLaDerecha(this.barraRespuestas03, this.getScreenWidth());
        }
        if ((this.barraRespuestas04 != null) && (this.linearLayoutTextD.getVisibility() == View.VISIBLE)) {
            EfectosImagen.desaparecederDesdeLaDerecha(this.barraRespuestas04, this.getScreenWidth());
        }

        TranslateAnimation translateAnimationTbuttonNoContestar = new TranslateAnimation(0, this.getScreenWidth(), 0, 0);
        translateAnimationTbuttonNoContestar.setDuration(EfectosImagen.TIEMPO_APARECER_DESAPARECER_VIEW);
        translateAnimationTbuttonNoContestar.setFillAfter(true);
        translateAnimationTbuttonNoContestar.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The question is redrawn only after the exit finishes, so the old content stays
                // visible during the slide.
                MyPreguntaActivity.this.cargarPregunta();
            }
        });


        MyPreguntaActivity.this.buttonNoContestar.startAnimation(translateAnimationTbuttonNoContestar);
    }

    /**
     * Marks the exam finished and scores it. A right answer adds 1 and a blank adds 0. A wrong
     * answer subtracts 1 divided by the question's number of options. E.g. 6 right, 2 wrong with 4
     * options each and 2 blank give 6 − 0.25 − 0.25 = 5.5. Each scored question also goes into the
     * review list with its texts, images and explanation.
     */
    @Override
    public void terminar() {


        this.examen.setTerminado(true);
        List<Respuesta> listaSolucionesRespuesta = new ArrayList<Respuesta>();
        double numAciertosTotales = 0;
        // Runs over every question from 1 to the list size, at list index i − 1, including
        // questions never reached.
        for (int i = 1; i <= this.listaPreguntas.size(); i++) {
            Respuesta respuesta = new Respuesta();
            Pregunta pregunta = this.listaPreguntas.get(i - 1);
            String respuestaSeleccionadaUsuario = this.examen.getRespuesta(pregunta.getIdPregunta());
            respuesta.setTextoPregunta(pregunta.getPregunta());
            respuesta.setRespuestasPosibles(pregunta.getRespuestasPosibles());
            respuesta.setRespuesta_correcta(pregunta.getRespuesta());
            respuesta.setRespuesta_usuario(respuestaSeleccionadaUsuario);

            respuesta.setExplicacion(pregunta.getExplicacion());
            respuesta.setImagenPregunta(pregunta.getImagen());
            respuesta.setTextoPregunta2(pregunta.getPregunta2());
            respuesta.setImagen2Pregunta(pregunta.getImagen2());

            int tipoRespuesta;
            // A stored answer equal to the text "null" is left out of both the score and the
            // review list.
            if (!respuestaSeleccionadaUsuario.equals("null")) {
                if (respuestaSeleccionadaUsuario.equals("")) {
                    tipoRespuesta = 2;
                } else if (pregunta.getRespuesta().equals(respuestaSeleccionadaUsuario)) { //correcta pregunta
                    tipoRespuesta = 0;
                    numAciertosTotales++;
                } else {
                    tipoRespuesta = 1;
                    // E.g. a wrong pick on a 3-option question subtracts 1/3, about 0.333.
                    numAciertosTotales -= (1D / Double.valueOf(pregunta.getNumeroRespuestas()));
                }


                respuesta.setTipo_respuesta(tipoRespuesta);


                listaSolucionesRespuesta.add(respuesta);
            }

        }

        // Both values are set before the end message, which may read them.
        this.examen.setNota(numAciertosTotales);
        this.examen.setListaSolucionesRespuesta(listaSolucionesRespuesta);


        miMostrarMensajeFinPartida();


    }


    /**
     * Hides the characters and their backdrop, shows the end message, and greys the screen. The
     * review arrows are hidden last.
     */
    private void miMostrarMensajeFinPartida() {


        ocultarPersonajes();
        if (buttonCirculoFondoPersonaje != null) {
            buttonCirculoFondoPersonaje.setVisibility(View.GONE);
        }


        mostrarMensajeFinPartida(false);
        // Must be false before setPantallaActiva so the grey, inactive style is applied.
        isPantallaActiva = false;
        setPantallaActiva();
        this.buttonAnteriorPregunta.setVisibility(View.INVISIBLE);
        this.buttonSiguientePregunta.setVisibility(View.INVISIBLE);
    }

    /**
     * Disables the controls while the tap is checked, then compares the tapped letter with
     * botonCorrecto. A right answer on a question not missed before counts as a hit with the
     * flying effect and a happy character. A right answer after a miss only moves on. Either way
     * publicarMensajeCorrecto schedules the next question. A wrong answer paints the button as
     * wrong and re-enables the controls for another try.
     */
    private void comprobarRespuesta(String opcion, Button button) {


        this.buttonAnteriorPregunta.setVisibility(View.INVISIBLE);
        this.buttonSiguientePregunta.setVisibility(View.INVISIBLE);
        this.buttonCambiarTamanoLetra.setVisibility(View.INVISIBLE);


        setEnabledElements(false);
        // botonCorrecto is only set in setRespuesta when an option matches the correct answer, so
        // it must be non-null before any answer button is pressed.
        if (opcion.equals(this.botonCorrecto.toUpperCase())) { //respondiste correctamente.
            setEnabledElements(false);

            button.setBackgroundResource(Utilidades.getIdDrawable(this, "boton_respuesta_" + opcion.toLowerCase() + "_correcta"));


            // isFalloNumeroPregunta separates a first-try hit from a correction after a miss, so
            // only first tries raise the hit count.
            if (!this.examen.isFalloNumeroPregunta(this.examen.getNumeroPreguntaActual())) {
                publicarMensajeCorrecto(button, true);
                this.examen.addNumeroPreguntaAcertada(this.examen.getNumeroPreguntaActual());

                publicarPersonajeFeliz(this.examen);

            } else {
                publicarMensajeCorrecto(button, false);
            }

            //Comprobamos si hay explicación en la respuesta:
            if (!this.pregunta.getExplicacion().equals("")) {
                PanelExplicacion explicacion = new PanelExplicacion(this, this.parametrosApp, capaContenido);
                if (this.examen.isFalloNumeroPregunta(this.examen.getNumeroPreguntaActual())) {
                    explicacion.publicarExplicacion(this.pregunta.getExplicacion(), false);
                } else {
                    explicacion.publicarExplicacion(this.pregunta.getExplicacion(), true);
                }
            }


        } else { //fallastes la pregunta.
            button.setBackgroundResource(Utilidades.getIdDrawable(this, "boton_respuesta_" + opcion.toLowerCase() + "_erronea"));

            // The guard keeps repeated wrong taps on the same question from recording it more than
            // once.
            if (!this.examen.isFalloNumeroPregunta(this.examen.getNumeroPreguntaActual())) {
                this.examen.addNumeroPreguntaFallada(this.examen.getNumeroPreguntaActual());
                this.examen.addIdPreguntaFallada(this.pregunta.getIdPregunta());
            }

            publicarPersonajesTriste();

            // Re-enabling lets the user keep choosing until the right option is found.
            setEnabledElements(true);
        }

        UtilidadesNocturno.setTransparenciaDefecto(button, this.isModoNocturno);


        // Refreshes the hit and miss counters after either branch.
        actualizarResultados();
    }

    public void onClickAnteriorPregunta(View botton) {
        // Ignored once the exam is finished. The counter drops before the exit animation, whose
        // end draws the earlier question.
        if (!this.examen.isTerminado()) {
            this.examen.disminuirNumeroPregunta();
            desaparecerPregunta();
        }
    }


    public void onClickSiguientePregunta(View botton) {

        // Ignored once the exam is finished. The counter rises before the exit animation, whose
        // end draws the later question, or calls terminar when none is left.
        if (!this.examen.isTerminado()) {
            this.examen.aumentarNumeroPregunta();
            desaparecerPregunta();
        }
    }


    /**
     * Shows the flying effect only when effects are enabled and the hit was a first try. It flies
     * from the tapped button's screen position to the hits icon. It then always schedules the move
     * to the next question after TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA milliseconds.
     */
    private void publicarMensajeCorrecto(Button _boton, boolean haAcertadoPregunta) {
        if ((this.parametrosApp.isMostrarEfectosPregunta()) && (haAcertadoPregunta)) {
            int[] locationInWindow1 = new int[2];
            _boton.getLocationOnScreen(locationInWindow1);
            ElementoMapa boton = new ElementoMapa(1, "",
                    locationInWindow1[0], locationInWindow1[1], _boton.getWidth(), _boton.getHeight());

            int[] locationInWindow2 = new int[2];
            this.imageViewImagenPreguntasAcertadas.getLocationOnScreen(locationInWindow2);
            ElementoMapa imageView = new ElementoMapa(1, "",
                    locationInWindow2[0], locationInWindow2[1], this.imageViewImagenPreguntasAcertadas.getWidth(), this.imageViewImagenPreguntasAcertadas.getHeight());


            this.utilidadesEfectosEspeciales.mostrarSolucionParcialCorrecta1opcion(boton, imageView);
        }


        // A background thread does the waiting so the UI thread stays free, and the move itself is
        // posted back with runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // wait needs the monitor of this thread object, hence the synchronized
                        // block. With nothing calling notify, it acts as a timed pause.
                        wait(TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA);
                        MyPreguntaActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // A screen destroyed meanwhile moves on no more.
                                if (MyPreguntaActivity.this.isDestroyed()) return;
                                //Esperamos y cargamos la siguiente pregunta.
                                MyPreguntaActivity.this.examen.aumentarNumeroPregunta();
                                desaparecerPregunta();
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };

        thread.start();


    }


    public void onClickButtonVerTextoEnCapitulo(View botton) {
        if (this.testSeleccionado == null) {
            // With no selected test the data is reloaded from the intent, so idTema can come from
            // temaSeleccionado below.
            cargarDatosIntent();
        }
        if (this.classDestinoExternoActivity == null) {
            // Type 8 plays a chapter of the selected topic, with no test.
            Integer idTema = (this.testSeleccionado != null) ? this.testSeleccionado.getIdTema() : this.temaSeleccionado.getIdTema();
            UrlCapitulosBiblia urlCapitulosBiblia = new UrlCapitulosBiblia(this, idTema, this.parametrosApp);

            // Opens the chapter for this question's topic and file number in whatever app handles
            // the URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlCapitulosBiblia.getURLCapitulo(this.pregunta.getTema(), this.pregunta.getNumFichero()))));
        } else {
            // The external activity receives the selected chapter, the topic, the section, and the
            // flag vieneDeUnTest = 1.
            Map<String, Serializable> datosRecibidos = new HashMap<>();
            datosRecibidos.put("capituloBibliaSeleccionado", this.capituloBibliaSeleccionado);
            datosRecibidos.put("temaSeleccionado", this.temaSeleccionado);
            datosRecibidos.put("seccion", this.seccion);
            datosRecibidos.put("vieneDeUnTest", 1);


            cargarActivity(this, this.classDestinoExternoActivity, datosRecibidos, getString(R.string.cargando));

        }
    }

    /**
     * Restores the intent data and then redraws the screen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        cargarDatosIntent();
        if (savedInstanceState != null) {


            // A finished exam shows the end message again, once; any other reloads its question.
            if (this.examen.isTerminado()) {
                miMostrarMensajeFinPartida();
            } else {
                // Pairing a decrease with the increase redraws the current question rather than
                // skipping one. At zero only the increase runs.
                if (this.examen.getNumeroPreguntaActual() > 0) {
                    this.examen.disminuirNumeroPregunta();
                }

                this.examen.aumentarNumeroPregunta();
                // Goes through the exit animation so the redraw happens on its end, like any other
                // question change.
                desaparecerPregunta();
            }


        }
    }

    public void onClickShare(View botton) {
        // Ignored before the first question is loaded. It shares the app name as subject and the
        // question text with a store listing link built from getPackageName(), letting the user
        // pick the target app.
        if (this.pregunta != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, this.parametrosApp.getNombreApp());
            intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.PREGUNTA) + ": '" + this.pregunta.getPregunta() + "'." + " " +
                    this.getString(R.string.ContestalaEn) + " " +
                    "https://play.google.com/store/apps/details?id=" + this.getPackageName());

            startActivity(Intent.createChooser(intent, this.getString(R.string.SeleccionaApp)));
        }

    }


    public void onClickCambiarTamanoLetra(View botton) {
        // The configuration helper toggles the stored size, which is then read back. The current
        // question is redrawn with the new size without moving the counter.
        this.configuracionActivityAcciones.onClickTamanoTextos(null);
        this.tamanoTexto = this.configuracionActivityAcciones.getTamanoTexto();
        cargarImagenTamanoLetra();
        cargarPregunta();
    }

    /**
     * Gives a 200 ms pulse from 90 % to 110 % of the button's size around its centre. Without
     * fillAfter the button returns to its normal size afterwards.
     */
    private void aplicarEfectoAumentantivo(View boton) {
        ScaleAnimation animacion = new ScaleAnimation(
                0.9f, 1.1f, // Start and end values for the X axis scaling
                0.9f, 1.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        animacion.setDuration(200); // Duración de la animación en milisegundos

        AnimationSet animationSet = new AnimationSet(false); // Sin interpolador compartido
        animationSet.addAnimation(animacion);

        boton.startAnimation(animationSet);
    }


    /**
     * Enables or disables every answer and toolbar button together. The skip button also swaps to
     * its "_no_activo" image when disabled, but only if that image exists.
     */
    @Override
    public void setEnabledElements(boolean activo) {
        this.buttonA.setEnabled(activo);
        this.buttonB.setEnabled(activo);
        if (this.buttonC != null) {
            this.buttonC.setEnabled(activo);
        }
        if (this.buttonD != null) {
            this.buttonD.setEnabled(activo);
        }

        if (this.buttonNoContestar != null) {
            int idDrawable;
            if (activo) {
                idDrawable = Utilidades.getIdDrawable(this, Utilidades.getNombreImagenBoton(getString(R.string.noContestar)));
            } else {
                idDrawable = Utilidades.getIdDrawable(this, Utilidades.getNombreImagenBoton(getString(R.string.noContestar) + "_no_activo"));
            }

            if (idDrawable > 0) {
                this.buttonNoContestar.setBackgroundResource(idDrawable);
                this.buttonNoContestar.setText("");
            }
            UtilidadesNocturno.setTransparenciaDefecto(this.buttonNoContestar, this.isModoNocturno);
        }

        // Runs outside the null check above, so the skip button must have been found in
        // cargarViews.
        this.buttonNoContestar.setEnabled(activo);
        if (this.buttonVerTextoEnCapitulo != null) {
            this.buttonVerTextoEnCapitulo.setEnabled(activo);
        }

        if (this.buttonShare != null) {
            this.buttonShare.setEnabled(activo);
        }

        if (this.buttonCambiarTamanoLetra != null) {
            this.buttonCambiarTamanoLetra.setEnabled(activo);
        }

        if (this.buttonVerTextoEnCapitulo != null) {
            this.buttonVerTextoEnCapitulo.setEnabled(activo);
        }

    }


    /**
     * An active screen uses color_principal2 (its night form in night mode). An inactive one,
     * either answered or finished, clears the question bar backgrounds and greys the body.
     */
    public void setPantallaActiva() {
        if (this.isPantallaActiva) {
            LinearLayout cuerpoCentral = (LinearLayout) findViewById(R.id.cuerpoCentral);
            cuerpoCentral.setBackgroundColor(ContextCompat.getColor(this, this.isModoNocturno ? R.color.color_principal2_nocturno : R.color.color_principal2));
        } else {
            // Resource id 0 removes the question bars' backgrounds.
            this.barraPregunta01.setBackgroundResource(0);
            this.barraPregunta02.setBackgroundResource(0);

            LinearLayout cuerpoCentral = (LinearLayout) findViewById(R.id.cuerpoCentral);
            // Takes the default colour of the light-grey state list for the inactive body.
            cuerpoCentral.setBackgroundColor(getResources().getColorStateList(R.color.fondo_gris_claro).getDefaultColor());
        }
    }

}
