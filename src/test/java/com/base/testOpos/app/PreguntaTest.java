/*
 * Robolectric tests that open the question screen of general test 3 and drive it with taps and
 * looper idling, then check the Examen state, the background drawables, the database rows and the
 * Intent that starts next. The screen is reached either through the app's own screens
 * (Pantallas.abrirModo) or by building its Intent here. The helpers must run in order: open the
 * screen, accept the welcome panel with comenzar, then answer. A right answer moves on from
 * another thread, so acertar polls the question number until it changes. Settings are written
 * through ConfiguracionDAO before the screen is opened. The last two tests use Examen alone, with
 * no screen.
 */
package com.base.testOpos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.bd.AccesoBD;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.PanelExplicacion;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesNocturno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A general test answered question by question (sample test 3: questions 13 to 18, shown
 * in a random order), and the scoring rules of Examen.
 */
@RunWith(RobolectricTestRunner.class)
public class PreguntaTest {

    /**
     * Indexed by the value opcion returns, so position 0 is button A and position 3 is button D.
     */
    private static final int[] BOTONES = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};

    /** The question screen of general test idTest, with the extras the mode screen gives it. */
    static PreguntaActivity abrir(Activity desde, int idTest) {
        Intent intent = new Intent(desde, PreguntaActivity.class);
        // The test is read from the databases, so desde must come after Pantallas.arrancar, which
        // builds them.
        intent.putExtra("testSeleccionado", new TestDAO(desde, Parametros.getParametrosApp()).getTest(idTest));
        intent.putExtra("seccion", ConstantesFijas.SECCION_TEST);
        intent.putExtra("modoTest", ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE);
        // Pantallas.abrir creates the activity from the component class, makes it visible, gives
        // it focus and stops its animations.
        return (PreguntaActivity) Pantallas.abrir(intent);
    }

    static PreguntaActivity abrir(int idTest) {
        // Skips the kind, test and mode screens; only the launcher runs first, so that the
        // databases exist.
        return abrir(Pantallas.arrancar(), idTest);
    }

    /** Taps "Comenzar" on the welcome panel and lets question 1 come in. */
    static void comenzar(PreguntaActivity pregunta) {
        // The welcome panel is the last view added to the content, so aceptarPanel taps its
        // button.
        Pantallas.aceptarPanel(pregunta);
        // Idling two seconds of looper time runs the delayed posts that bring question 1 on
        // screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The index (A = 0) of the first option that is, or is not, the right answer. */
    static int opcion(PreguntaActivity pregunta, boolean correcta) {
        // Only the first four options can be tapped, through BOTONES.
        String[] opciones = pregunta.pregunta.getRespuestasPosibles();
        for (int i = 0; i < opciones.length; i++) {
            // Null options are skipped. With options {"X","Y",null,"Z"} and answer "Y", correcta
            // true gives 1 and false gives 0.
            if (opciones[i] != null && opciones[i].equals(pregunta.pregunta.getRespuesta()) == correcta) {
                return i;
            }
        }
        // This is reached, for example, when correcta is false and every non-null option equals
        // the answer.
        throw new AssertionError("no such option");
    }

    static Button boton(PreguntaActivity pregunta, boolean correcta) {
        return pregunta.findViewById(BOTONES[opcion(pregunta, correcta)]);
    }

    /** Answers right, and waits for the screen to move on by itself. */
    static void acertar(PreguntaActivity pregunta) {
        // The number is read before the tap so that esperarSiguiente can tell when it has changed.
        int numero = pregunta.examen.getNumeroPreguntaActual();
        boton(pregunta, true).performClick();
        esperarSiguiente(pregunta, numero);
    }

    static void noContestar(PreguntaActivity pregunta) {
        pregunta.findViewById(R.id.buttonNoContestar).performClick();
        // Unlike a right answer, skipping needs only this idle, because the tests read question 2
        // right after it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The game waits on a thread of its own before the next question. */
    static void esperarSiguiente(PreguntaActivity pregunta, int numero) {
        // There are at most 100 rounds of 100 ms of looper time plus 50 ms of real sleep, which is
        // about 5 s of real time. The loop stops as soon as the number differs. If it never
        // changes, the loop ends without failing, and callers assert the number themselves.
        for (int i = 0; i < 100 && pregunta.examen.getNumeroPreguntaActual() == numero; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This lets the new question's delayed drawing run after the number has changed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    static int fondo(View view) {
        // This returns the drawable resource the background was loaded from, so it can be compared
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void bienvenidaYprimeraPreguntaConSusOpciones() {
        EligeModoActivity modo = Pantallas.abrirModo(Pantallas.arrancar(), 3);
        modo.findViewById(R.id.buttonModoPreguntaRespuesta).performClick();
        // Choosing the question-and-answer mode starts the question screen, which is built from
        // the Intent the mode screen sent.
        PreguntaActivity pregunta = (PreguntaActivity) Pantallas.seguir(modo);
        // The test is already marked as started in the database while the welcome panel is still
        // showing.
        assertEquals(ConstantesFijas.ESTADO_TEST_INICIADO, (int) new TestDAO(pregunta, Parametros.getParametrosApp()).getTest(3).getEstado());
        // The panel draws its text with character images, so textoDibujado reads it from the
        // content descriptions.
        String bienvenida = Pantallas.textoDibujado(Pantallas.panel(pregunta));
        assertTrue(bienvenida, bienvenida.contains("Comienza el test"));
        assertTrue(bienvenida, bienvenida.contains("Número de preguntas: 6"));

        comenzar(pregunta);
        assertEquals(1, pregunta.examen.getNumeroPreguntaActual());
        // The header shows the position out of six, then the question text.
        assertTrue(Pantallas.textos(pregunta.findViewById(R.id.barraPregunta01)).contains("Preg. 1/6: " + pregunta.pregunta.getPregunta()));
        String[] opciones = pregunta.pregunta.getRespuestasPosibles();
        int[] textosOpciones = {R.id.linearLayoutTextA, R.id.linearLayoutTextB, R.id.linearLayoutTextC, R.id.linearLayoutTextD};
        for (int i = 0; i < 4; i++) {
            // Each button is visible exactly when its option exists, so questions with fewer
            // options hide the rest.
            assertEquals(opciones[i] != null, pregunta.findViewById(BOTONES[i]).getVisibility() == View.VISIBLE);
            if (opciones[i] != null) {
                // Each option text is shown after a non-breaking space.
                assertEquals("\u00a0" + opciones[i], Pantallas.textos(pregunta.findViewById(textosOpciones[i])).trim());
                assertTrue(pregunta.findViewById(BOTONES[i]).isEnabled());
            }
        }
    }

    @Test
    public void aciertoMarcaCorrectaCuentaMuestraLaExplicacionYavanza() {
        // In order, question 13 comes first and another one follows it.
        PrincipalActivity principal = Pantallas.arrancar();
        new ConfiguracionDAO(principal).setConfiguracion("ordenarPreguntas", "yes");
        PreguntaActivity pregunta = abrir(principal, 3);
        comenzar(pregunta);
        assertEquals(13, pregunta.pregunta.getIdPregunta());
        int numero = pregunta.examen.getNumeroPreguntaActual();
        int opcion = opcion(pregunta, true);
        Button correcto = pregunta.findViewById(BOTONES[opcion]);
        correcto.performClick();

        // The name is built from the option's letter: option 2 gives boton_respuesta_c_correcta.
        assertEquals(Utilidades.getIdDrawable(pregunta, "boton_respuesta_" + "abcd".charAt(opcion) + "_correcta"), fondo(correcto));
        assertEquals(1, pregunta.examen.getPreguntasAcertadas());
        // The units digit of the right-answer counter is an image, green 1 after one right answer.
        assertEquals(R.drawable.numero_verde_1, fondo(pregunta.findViewById(R.id.imageViewPreguntasAcertadasUnidades)));
        ViewGroup capa = pregunta.findViewById(R.id.capaContenido);
        // The explanation panel is the last child added to the content layer.
        View explicacion = capa.getChildAt(capa.getChildCount() - 1);
        assertEquals(View.VISIBLE, explicacion.getVisibility());
        assertEquals(pregunta.pregunta.getExplicacion(), Pantallas.textoDibujado(explicacion));
        // On a right answer the explanation panel has a background without a margin.
        assertEquals(R.drawable.botton_acierto_sin_margen, fondo(explicacion));

        esperarSiguiente(pregunta, numero);
        assertEquals(numero + 1, pregunta.examen.getNumeroPreguntaActual());
        // The buttons of the new question are enabled again.
        assertTrue(pregunta.findViewById(R.id.buttonA).isEnabled());
    }

    @Test
    public void falloMarcaErroneaCuentaUnaVezYdejaReintentar() {
        PreguntaActivity pregunta = abrir(3);
        comenzar(pregunta);
        int opcion = opcion(pregunta, false);
        Button erroneo = pregunta.findViewById(BOTONES[opcion]);
        String respuestaErronea = pregunta.pregunta.getRespuestasPosibles()[opcion];
        erroneo.performClick();

        // A wrong tap paints the erronea variant of that letter and counts one failure. It also
        // records the question id and leaves the right option and No contestar enabled.
        assertEquals(Utilidades.getIdDrawable(pregunta, "boton_respuesta_" + "abcd".charAt(opcion) + "_erronea"), fondo(erroneo));
        assertEquals(1, pregunta.examen.getPreguntasFalladas());
        assertEquals(R.drawable.numero_rojo_1, fondo(pregunta.findViewById(R.id.imageViewPreguntasFalladasUnidades)));
        assertEquals(String.valueOf(pregunta.pregunta.getIdPregunta()), pregunta.examen.getIdsPreguntasFalladas());
        assertTrue(boton(pregunta, true).isEnabled());
        assertTrue(pregunta.findViewById(R.id.buttonNoContestar).isEnabled());

        // Tapping the same wrong option again counts nothing more and stays on question 1.
        erroneo.performClick();
        assertEquals(1, pregunta.examen.getPreguntasFalladas());
        assertEquals(1, pregunta.examen.getNumeroPreguntaActual());

        int id = pregunta.pregunta.getIdPregunta();
        // A right answer after a failure moves on, but it is not counted as right. The stored
        // answer stays the first, wrong one, which matches setRespuesta(..., false) keeping an
        // earlier answer.
        acertar(pregunta);
        assertEquals(0, pregunta.examen.getPreguntasAcertadas());
        assertEquals(respuestaErronea, pregunta.examen.getRespuesta(id));
        assertEquals(2, pregunta.examen.getNumeroPreguntaActual());
    }

    @Test
    public void noContestarLaDejaEnBlancoYanteriorSiguienteRecorrenLasContestadas() {
        PreguntaActivity pregunta = abrir(3);
        comenzar(pregunta);
        int primera = pregunta.pregunta.getIdPregunta();
        // There is nothing before question 1, so Back is hidden.
        assertEquals(View.INVISIBLE, pregunta.findViewById(R.id.buttonAnteriorPregunta).getVisibility());
        noContestar(pregunta);

        // A skipped question is stored with an empty answer, not null.
        assertEquals("", pregunta.examen.getRespuesta(primera));
        assertEquals(2, pregunta.examen.getNumeroPreguntaActual());
        int segunda = pregunta.pregunta.getIdPregunta();
        assertEquals(View.VISIBLE, pregunta.findViewById(R.id.buttonAnteriorPregunta).getVisibility());
        // Next is hidden while the current question is the furthest one reached.
        assertEquals(View.INVISIBLE, pregunta.findViewById(R.id.buttonSiguientePregunta).getVisibility());

        // Going back shows the skipped question as settled. The right option is painted correcta,
        // the others inactiva, and the buttons are disabled.
        pregunta.findViewById(R.id.buttonAnteriorPregunta).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(primera, pregunta.pregunta.getIdPregunta());
        int opcion = opcion(pregunta, true);
        assertEquals(Utilidades.getIdDrawable(pregunta, "boton_respuesta_" + "abcd".charAt(opcion) + "_correcta"),
                fondo(pregunta.findViewById(BOTONES[opcion])));
        assertEquals(Utilidades.getIdDrawable(pregunta, "boton_respuesta_" + "abcd".charAt(opcion(pregunta, false)) + "_inactiva"),
                fondo(boton(pregunta, false)));
        assertFalse(pregunta.findViewById(R.id.buttonA).isEnabled());
        assertEquals(View.VISIBLE, pregunta.findViewById(R.id.buttonSiguientePregunta).getVisibility());

        // Next returns to the unanswered second question, whose buttons accept taps again.
        pregunta.findViewById(R.id.buttonSiguientePregunta).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(segunda, pregunta.pregunta.getIdPregunta());
        assertTrue(pregunta.findViewById(R.id.buttonA).isEnabled());
    }

    @Test
    public void tamanoDeTextosYaltavozCambianSusAjustes() {
        PreguntaActivity pregunta = abrir(3);
        comenzar(pregunta);
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(pregunta);
        TextView opcionA = (TextView) ((ViewGroup) pregunta.findViewById(R.id.linearLayoutTextA)).getChildAt(0);
        // The text size in sp is the pixel size divided by scaledDensity, and it starts at 20.
        assertEquals(20, opcionA.getTextSize() / opcionA.getResources().getDisplayMetrics().scaledDensity, 0.01);

        Button tamano = pregunta.findViewById(R.id.buttonCambiarTamanoLetra);
        tamano.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One tap stores size level "2", which shows options at 25 sp.
        assertEquals("2", configuracionDAO.getConfiguracion("tamano_textos").getValor());
        opcionA = (TextView) ((ViewGroup) pregunta.findViewById(R.id.linearLayoutTextA)).getChildAt(0);
        assertEquals(25, opcionA.getTextSize() / opcionA.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // After the resize the option container still holds a single child, not an extra one.
        assertEquals(1, ((ViewGroup) pregunta.findViewById(R.id.linearLayoutTextA)).getChildCount());
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertEquals(R.drawable.icono_cambiar_tamano_letra_a_normal, shadowOf(tamano.getCompoundDrawables()[2]).getCreatedFromResId());

        Button altavoz = pregunta.findViewById(R.id.buttonAltavoz);
        // Each tap flips Configuracion_reproducirSonido between "yes" and "no" and swaps the
        // speaker image to match.
        altavoz.performClick();
        assertEquals("yes", configuracionDAO.getConfiguracion("Configuracion_reproducirSonido").getValor());
        assertEquals(R.drawable.altavoz_on, fondo(altavoz));
        altavoz.performClick();
        assertEquals("no", configuracionDAO.getConfiguracion("Configuracion_reproducirSonido").getValor());
        assertEquals(R.drawable.altavoz_off, fondo(altavoz));
    }

    @Test
    public void alFinalMuestraElResultadoGuardaLaEstadisticaYabreLasRespuestas() {
        PreguntaActivity pregunta = abrir(3);
        comenzar(pregunta);
        // One right answer comes first. A wrong tap on the second question is then skipped, and
        // the rest are left blank until Examen reports the end. That gives 1 right, 1 wrong and 4
        // blank out of 6.
        acertar(pregunta);
        int fallada = pregunta.pregunta.getIdPregunta();
        boton(pregunta, false).performClick();
        noContestar(pregunta);
        while (!pregunta.examen.isTerminado()) {
            noContestar(pregunta);
        }

        String fin = Pantallas.textoDibujado(Pantallas.panel(pregunta));
        assertTrue(fin, fin.contains("Preguntas acertadas: 1 Preguntas falladas: 1 Preguntas en blanco: 4"));
        // Finishing marks the test as done in the database.
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, (int) new TestDAO(pregunta, Parametros.getParametrosApp()).getTest(3).getEstado());
        // One statistics row is saved for test 3, holding the failed question's id as text.
        List<Estadistica> estadisticas = new EstadisticasTestDAO(pregunta).getEstadisticas(3);
        assertEquals(1, estadisticas.size());
        assertEquals(String.valueOf(fallada), estadisticas.get(0).getPreguntasFalladas());

        Pantallas.aceptarPanel(pregunta);
        // siguiente polls because the answers screen is started off the main thread.
        Intent respuestas = Pantallas.siguiente(pregunta);
        assertEquals(RespuestasActivity.class.getName(), respuestas.getComponent().getClassName());
        // The whole Examen travels as a serializable extra with one solution per question.
        Examen examen = (Examen) respuestas.getSerializableExtra("examen");
        assertEquals(6, examen.getListaSolucionesRespuesta().size());
        assertTrue(pregunta.isFinishing());
    }

    @Test
    public void cerrarYatrasPreguntanAntesDeTerminar() {
        PreguntaActivity pregunta = abrir(3);
        comenzar(pregunta);
        // Back opens a confirmation titled Salir. The negative button only closes it, so no screen
        // starts and this one keeps running.
        pregunta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pregunta.getString(R.string.Salir), shadowOf(dialogo).getTitle().toString());
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialogo.isShowing());
        assertNull(shadowOf(pregunta).getNextStartedActivity());
        assertFalse(pregunta.isFinishing());

        pregunta.findViewById(R.id.buttonCerrar).performClick();
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pregunta.getString(R.string.SiPulsasOKteSaldrasDelJuego), shadowOf(dialogo).getMessage().toString());
        // Confirming Cerrar ends the test at once. The answers screen is already queued after one
        // idle, without polling.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent respuestas = shadowOf(pregunta).getNextStartedActivity();
        assertEquals(RespuestasActivity.class.getName(), respuestas.getComponent().getClassName());
        assertNotNull(respuestas.getSerializableExtra("examen"));
        assertTrue(pregunta.isFinishing());
    }

    @Test
    public void modoNocturnoLlegaAlasBarrasDeLaPregunta() {
        PrincipalActivity principal = Pantallas.arrancar();
        // A value of "1" turns night mode on before the question screen reads its settings.
        new ConfiguracionDAO(principal).setConfiguracion("modo_nocturno", "1");
        PreguntaActivity pregunta = abrir(principal, 3);
        comenzar(pregunta);
        // In night mode the question bar is made partly transparent and the central body takes the
        // night colour.
        assertEquals(UtilidadesNocturno.VALOR_TRANSPARENCIA, pregunta.findViewById(R.id.barraPregunta01).getBackground().getAlpha());
        assertEquals(ContextCompat.getColor(pregunta, R.color.color_principal2_nocturno),
                ((ColorDrawable) pregunta.findViewById(R.id.cuerpoCentral).getBackground()).getColor());
    }

    @Test
    public void respuestaConPrefijoDeImagenYexplicacionConEnlace() {
        PrincipalActivity principal = Pantallas.arrancar();
        new ConfiguracionDAO(principal).setConfiguracion("ordenarPreguntas", "yes");
        // This rewrites question 13 in the questions database. The stored answer gets the prefix
        // imagen_ and the explanation gets a link in parentheses.
        new AccesoBD(principal, "Preguntas", ConstantesFijas.nombreBDpreguntas).getConexionBD().execSQL(
                "UPDATE Preguntas SET respuesta='imagen_' || respuesta, explicacion='Artículo 1, apartado a) (https://www.boe.es/a).' WHERE idPregunta=13");
        PreguntaActivity pregunta = abrir(principal, 3);
        comenzar(pregunta);
        // The options are matched against the answer without the prefix, so the index points at
        // the plain option text.
        String respuesta = pregunta.pregunta.getRespuesta().replace("imagen_", "");
        pregunta.findViewById(BOTONES[Arrays.asList(pregunta.pregunta.getRespuestasPosibles()).indexOf(respuesta)]).performClick();
        assertEquals(1, pregunta.examen.getPreguntasAcertadas());
        RelativeLayout capa = pregunta.findViewById(R.id.capaContenido);
        // The link is shown as Pulsa aquí, and a separate hint view is added after the explanation
        // as the last child.
        assertEquals("Artículo 1, apartado a) (Pulsa aquí).", Pantallas.textoDibujado(capa.getChildAt(capa.getChildCount() - 2)));
        assertEquals("Pincha en el enlace para más información", Pantallas.textoDibujado(capa.getChildAt(capa.getChildCount() - 1)));

        // The same panel, given a text without a link afterwards, adds no link hint.
        PanelExplicacion panel = new PanelExplicacion(pregunta, Parametros.getParametrosApp(), capa);
        // The first text has a link, so the second call's child count is compared against the
        // views this one left.
        panel.publicarExplicacion("Con enlace (https://www.boe.es/b)", true);
        int vistas = capa.getChildCount();
        panel.publicarExplicacion("Sin enlace", true);
        // Only the explanation view is added, with no hint after it.
        assertEquals(vistas + 1, capa.getChildCount());
    }

    /** The question screen built without side characters, which MyJuegoActivity allows. */
    public static class PreguntaSinPersonajes extends PreguntaActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The list of side characters is null. RespuestasActivity is passed as the screen
            // class, and it is the screen the end of a test opens in the other tests.
            onCreate(savedInstanceState, Parametros.getParametrosApp(), (List<PersonajeJuego>) null, RespuestasActivity.class);
        }
    }

    @Test
    public void sinPersonajesLateralesSeJuegaIgual() {
        PrincipalActivity principal = Pantallas.arrancar();
        Intent intent = new Intent(principal, PreguntaSinPersonajes.class);
        intent.putExtra("testSeleccionado", new TestDAO(principal, Parametros.getParametrosApp()).getTest(3));
        intent.putExtra("seccion", ConstantesFijas.SECCION_TEST);
        intent.putExtra("modoTest", ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE);
        // Pantallas.abrir builds this subclass because it loads the class named by the Intent's
        // component.
        PreguntaActivity pregunta = (PreguntaActivity) Pantallas.abrir(intent);
        comenzar(pregunta);
        acertar(pregunta);
        assertEquals(2, pregunta.examen.getNumeroPreguntaActual());
    }

    @Test
    public void examenUmbralDeAprobado() {
        // 90% of 20 is 18 right to pass, and 20 − 18 + 1 = 3 failures make passing impossible.
        Examen examen = new Examen("APROBADO", "SUSPENDIDO", 90);
        examen.setNumeroPreguntas(20);
        assertEquals(18, examen.getNumeroPreguntasAacertarParaAprobar());
        assertEquals(3, examen.getNumeroPreguntasAfallarParaSuspender());
        // Seventeen right answers are one short of the threshold. The eighteenth passes.
        for (int i = 1; i <= 17; i++) {
            examen.addNumeroPreguntaAcertada(i);
        }
        assertFalse(examen.isAprobado());
        examen.addNumeroPreguntaAcertada(18);
        assertTrue(examen.isAprobado());

        // 60% of 7 is 4.2, and 5 are needed, so a fractional threshold is rounded up.
        Examen sesenta = new Examen("APROBADO", "SUSPENDIDO", 60);
        sesenta.setNumeroPreguntas(7);
        assertEquals(5, sesenta.getNumeroPreguntasAacertarParaAprobar());
    }

    @Test
    public void examenNotaEnBlancoYfalladas() {
        Examen examen = new Examen("APROBADO", "SUSPENDIDO", 90);
        examen.setNumeroPreguntas(6);
        // The counts keep distinct question numbers. Number 2 failed twice counts once, so blanks
        // are 6 − 2 − 1 = 3.
        examen.addNumeroPreguntaAcertada(1);
        examen.addNumeroPreguntaAcertada(3);
        examen.addNumeroPreguntaFallada(2);
        examen.addNumeroPreguntaFallada(2);
        // Failed ids are joined with ", " in the order first added, and the repeated 14 is
        // ignored.
        examen.addIdPreguntaFallada(14);
        examen.addIdPreguntaFallada(15);
        examen.addIdPreguntaFallada(14);
        assertEquals(2, examen.getPreguntasAcertadas());
        assertEquals(1, examen.getPreguntasFalladas());
        assertEquals(3, examen.getPreguntasEnBlanco());
        assertEquals("14, 15", examen.getIdsPreguntasFalladas());

        // A score of 1.75 over 6 questions is 29.1666…%, shown as 29.17. The comma is replaced
        // because the decimal separator follows the locale.
        examen.setNota(2 - 0.25);
        assertEquals("29.17", examen.getNotaFormateada().replace(',', '.'));
        // A negative score is shown as 0.
        examen.setNota(-0.5);
        assertEquals("0", examen.getNotaFormateada());

        // With false, a later answer does not replace the first. With true, it overwrites.
        examen.setRespuesta(14, "Tres años", false);
        examen.setRespuesta(14, "Cuatro años", false);
        assertEquals("Tres años", examen.getRespuesta(14));
        examen.setRespuesta(14, "Cuatro años", true);
        assertEquals("Cuatro años", examen.getRespuesta(14));
        // A null answer saved with overwrite comes back as the text "null".
        examen.setRespuesta(14, null, true);
        assertEquals("null", examen.getRespuesta(14));
    }
}
