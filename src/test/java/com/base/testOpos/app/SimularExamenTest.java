/*
 * Robolectric tests for SimularExamenListadoActivity, the exam shown as a list of questions, each
 * with option buttons in its row. A welcome panel must be accepted before answers count. A
 * Chronometer, moved on by stepping the main looper, counts the seconds, can be paused, and ends
 * the exam at the configured limit. Finishing scores the exam with a penalty for wrong answers,
 * saves a statistic, marks the test as done and leads to RespuestasActivity. The helpers
 * abrirExamen, opcion, pregunta, correcta and erronea are shared with SimularExamenTemasTest.
 */
package com.base.testOpos.app;

import com.base.testOpos.util.ConstantesFijas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Respuesta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SimularExamenTest {

    /**
     * Maps an option index k (0 = A) to its button id; correcta and erronea give indexes into this
     * array, and any k above 3 throws.
     */
    private static final int[] OPCIONES = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};

    /** From the main screen to the exam list of general test idTest ("examen" on the mode screen). */
    static SimularExamenListadoActivity abrirExamen(PrincipalActivity principal, int idTest) {
        // Opens the mode screen for the test, chooses exam mode and follows on to the list screen.
        EligeModoActivity modo = Pantallas.abrirModo(principal, idTest);
        modo.findViewById(R.id.buttonModoExamen).performClick();
        return (SimularExamenListadoActivity) Pantallas.seguir(modo);
    }

    /** The option button k (0 = A) of the row of question i, drawn as the list draws it. */
    static Button opcion(SimularExamenListadoActivity examen, int i, int k) {
        return Pantallas.fila(examen, i).findViewById(OPCIONES[k]);
    }

    static Pregunta pregunta(SimularExamenListadoActivity examen, int i) {
        // The adapter's items are the exam's Pregunta objects, in the order the rows show them.
        return (Pregunta) examen.getListAdapter().getItem(i);
    }

    static int correcta(Pregunta pregunta) {
        // The position of the correct text among the possible answers, or -1 if it is not found.
        return Arrays.asList(pregunta.getRespuestasPosibles()).indexOf(pregunta.getRespuesta());
    }

    static int erronea(Pregunta pregunta) {
        // Takes the next option round the circle, so it differs from the correct one whenever
        // there are at least two. For example, with four options and the correct one at 3, (3 + 1)
        // % 4 gives 0.
        return (correcta(pregunta) + 1) % pregunta.getNumeroRespuestas();
    }

    private static String enBlanco(SimularExamenListadoActivity examen) {
        return Pantallas.textoDibujado(examen.findViewById(R.id.linearLayoutPreguntasEnBlanco));
    }

    private static boolean marcada(Button boton, int k) {
        // Option k is taken as chosen when the button's background was created from the k-th
        // drawable in this list.
        int[] marcadas = {R.drawable.boton_respuesta_a_correcta, R.drawable.boton_respuesta_b_correcta,
                R.drawable.boton_respuesta_c_correcta, R.drawable.boton_respuesta_d_correcta};
        return shadowOf(boton.getBackground()).getCreatedFromResId() == marcadas[k];
    }

    /** The host never shows the Chronometer's window; telling it so lets it tick with the looper's clock. */
    private static Chronometer enMarcha(SimularExamenListadoActivity examen) {
        Chronometer cronometro = examen.findViewById(R.id.cronometro);
        cronometro.dispatchWindowVisibilityChanged(View.VISIBLE);
        return cronometro;
    }

    /** Second by second, as the Chronometer posts its ticks. */
    private static void pasarSegundos(int segundos) {
        // Each step moves the main looper's clock by one second and runs what is due by then.
        for (int i = 0; i < segundos; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void bienvenidaYlistadoDeTodasLasPreguntas() {
        PrincipalActivity principal = Pantallas.arrancar();
        // The time limit is stored in minutes, which the welcome text echoes as "1 minuto".
        new ConfiguracionDAO(principal).setConfiguracion("Configuracion_tiempo", "1");
        SimularExamenListadoActivity examen = abrirExamen(principal, 3);

        String bienvenida = Pantallas.textoDibujado(Pantallas.panel(examen));
        assertTrue(bienvenida, bienvenida.startsWith("Comienza el test - Tienes 1 minuto. - Número de preguntas: 6."));
        assertEquals(6, examen.getListAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            int id = pregunta(examen, i).getIdPregunta();
            assertTrue(id >= 13 && id <= 18);
        }
        assertEquals("Preguntas en blanco: 6", enBlanco(examen));

        // Until the welcome is accepted the options do nothing.
        opcion(examen, 0, 0).performClick();
        // A click made before the welcome is accepted records nothing.
        assertEquals(0, examen.getExamen().getNumeroRespuestasMarcadas());
        View bienvenidaPanel = Pantallas.panel(examen);
        Pantallas.aceptarPanel(examen);
        assertEquals(View.GONE, bienvenidaPanel.getVisibility());
        opcion(examen, 0, 0).performClick();
        assertEquals("Preguntas en blanco: 5", enBlanco(examen));

        // Built again from a saved state (a rotation), the list keeps an image cache.
        SimularExamenListadoActivity otraVez = Robolectric.buildActivity(SimularExamenListadoActivity.class, examen.getIntent()).setup(new Bundle()).get();
        Bitmap imagen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        otraVez.setImagen("imagen", imagen);
        assertSame(imagen, otraVez.getImagen("imagen"));
    }

    @Test
    public void elCronometroCuentaSeParaConPausaYterminaElExamenAlLimite() {
        PrincipalActivity principal = Pantallas.arrancar();
        new ConfiguracionDAO(principal).setConfiguracion("Configuracion_tiempo", "1");
        SimularExamenListadoActivity examen = abrirExamen(principal, 3);
        Pantallas.aceptarPanel(examen);
        enMarcha(examen);

        // Three ticks give 3 seconds, shown as "0" in the tens digit and "3" in the units digit.
        pasarSegundos(3);
        assertEquals(3, examen.getExamen().getSegundosTranscurridos());
        assertEquals("03", Pantallas.textoDibujado(examen.findViewById(R.id.buttonTiempoSegundosDecenas))
                + Pantallas.textoDibujado(examen.findViewById(R.id.buttonTiempoSegundosUnidades)));

        // While paused, five seconds pass without adding to the count, which stays at 3.
        examen.findViewById(R.id.buttonPausaContinuar).performClick();
        pasarSegundos(5);
        assertEquals(3, examen.getExamen().getSegundosTranscurridos());

        // Resuming adds the next two seconds, bringing the total to 5.
        examen.findViewById(R.id.buttonPausaContinuar).performClick();
        pasarSegundos(2);
        assertEquals(5, examen.getExamen().getSegundosTranscurridos());
        assertFalse(examen.getExamen().isTerminado());

        opcion(examen, 0, correcta(pregunta(examen, 0))).performClick();
        // 5 + 55 = 60 seconds reaches the one-minute limit, which ends the exam with 1 right and 5
        // blank answers and saves a single statistic.
        pasarSegundos(55);
        assertTrue(examen.getExamen().isTerminado());
        assertEquals(60, examen.getExamen().getSegundosTranscurridos());
        assertTrue(Pantallas.textoDibujado(Pantallas.panel(examen)).startsWith("Fin del test Preguntas acertadas: 1 Preguntas falladas: 0 Preguntas en blanco: 5"));
        assertEquals(1, new EstadisticasTestDAO(examen).getEstadisticas(3).size());
    }

    @Test
    public void marcarDesmarcarYcambiarDeOpcion() {
        SimularExamenListadoActivity examen = abrirExamen(Pantallas.arrancar(), 3);
        Pantallas.aceptarPanel(examen);
        Pregunta pregunta = pregunta(examen, 1);

        Button a = opcion(examen, 1, 0);
        // Each opcion call builds the row again, so a second lookup showing the mark proves the
        // choice is kept by the exam and not only by the clicked view. The stored answer is the
        // text of option A.
        a.performClick();
        assertTrue(marcada(a, 0));
        assertTrue(marcada(opcion(examen, 1, 0), 0));
        assertEquals(pregunta.getRespuestaA(), examen.getExamen().getRespuesta(pregunta.getIdPregunta()));
        assertEquals("Preguntas en blanco: 5", enBlanco(examen));

        // Clicking the chosen option again clears it, and the blank count goes back to 6.
        a.performClick();
        assertFalse(marcada(a, 0));
        assertFalse(marcada(opcion(examen, 1, 0), 0));
        assertEquals("Preguntas en blanco: 6", enBlanco(examen));

        // Choosing B and then A leaves only A marked and A's text stored.
        opcion(examen, 1, 1).performClick();
        opcion(examen, 1, 0).performClick();
        assertTrue(marcada(opcion(examen, 1, 0), 0));
        assertFalse(marcada(opcion(examen, 1, 1), 1));
        assertEquals(pregunta.getRespuestaA(), examen.getExamen().getRespuesta(pregunta.getIdPregunta()));
        assertEquals("Preguntas en blanco: 5", enBlanco(examen));
    }

    @Test
    public void terminarCorrigeGuardaLaEstadisticaYabreLasRespuestas() {
        SimularExamenListadoActivity examen = abrirExamen(Pantallas.arrancar(), 3);
        Pantallas.aceptarPanel(examen);
        Pregunta acertada = pregunta(examen, 0);
        Pregunta fallada = pregunta(examen, 1);
        opcion(examen, 0, correcta(acertada)).performClick();
        opcion(examen, 1, erronea(fallada)).performClick();

        // One right answer and one wrong answer are scored. The note is 1 − 1/n points, out of 6,
        // scaled to 100. For example, with four options: 0.75 × 100 / 6 = 12.5, formatted as
        // "12.5".
        examen.findViewById(R.id.buttonTerminar).performClick();
        Examen corregido = examen.getExamen();
        String nota = corregido.getNotaFormateada();
        assertEquals(new DecimalFormat("0.##").format((1 - 1.0 / fallada.getNumeroRespuestas()) * 100 / 6), nota);
        assertEquals("Fin del test Preguntas acertadas: 1 Preguntas falladas: 1 Preguntas en blanco: 4 Nota: " + nota
                + " sobre 100. Fin del test", Pantallas.textoDibujado(Pantallas.panel(examen)));

        // Finishing also marks test 3 as done.
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, (int) new TestDAO(examen, Parametros.getParametrosApp()).getTest(3).getEstado());
        List<Estadistica> estadisticas = new EstadisticasTestDAO(examen).getEstadisticas(3);
        assertEquals(1, estadisticas.size());
        // The statistic stores the ids of failed questions as text; here the only one is the
        // question in row 1.
        assertEquals(String.valueOf(fallada.getIdPregunta()), estadisticas.get(0).getPreguntasFalladas());
        assertTrue(estadisticas.get(0).getResultado(examen).endsWith("Nota: <b>" + nota + "</b>"));

        // A second tap on finish corrects nothing again.
        examen.findViewById(R.id.buttonTerminar).performClick();
        assertEquals(1, new EstadisticasTestDAO(examen).getEstadisticas(3).size());

        // Accepting the end panel starts the review with all six solutions and closes the exam.
        Pantallas.aceptarPanel(examen);
        Intent respuestas = Pantallas.siguiente(examen);
        assertEquals(RespuestasActivity.class.getName(), respuestas.getComponent().getClassName());
        Examen enviado = (Examen) respuestas.getSerializableExtra("examen");
        assertEquals(6, enviado.getListaSolucionesRespuesta().size());
        assertTrue(examen.isFinishing());
    }

    @Test
    public void fallosSinSeccionSeCorrigenSinNota() {
        // A statistic with no section, naming questions 13 and 14, is sent through the loader. The
        // resulting exam scores without a note: the panel shows no "Nota" part.
        Estadistica fallos = new Estadistica();
        fallos.setNombreTest("Fallos");
        fallos.setPreguntasFalladas("13, 14");
        Intent intent = new Intent(Pantallas.arrancar(), CargarInterstitialActivity.class)
                .putExtra("estadistica", fallos).putExtra("classDestino", SimularExamenListadoActivity.class);
        SimularExamenListadoActivity examen = (SimularExamenListadoActivity) Pantallas.seguir(Pantallas.abrir(intent));
        Pantallas.aceptarPanel(examen);
        opcion(examen, 0, correcta(pregunta(examen, 0))).performClick();

        examen.findViewById(R.id.buttonTerminar).performClick();
        assertEquals("Fin del test Preguntas acertadas: 1 Preguntas falladas: 0 Preguntas en blanco: 1 Fin del test",
                Pantallas.textoDibujado(Pantallas.panel(examen)));
    }

    @Test
    public void reglasDeCorreccion() {
        PrincipalActivity principal = Pantallas.arrancar();
        // Sorted order puts the rows in id order, from 13 to 18.
        new ConfiguracionDAO(principal).setConfiguracion("ordenarPreguntas", "yes");
        SimularExamenListadoActivity examen = abrirExamen(principal, 3);
        Pantallas.aceptarPanel(examen);
        // In order: questions 13 and 14 have four options, 15 two, 16 four.
        opcion(examen, 0, correcta(pregunta(examen, 0))).performClick();
        opcion(examen, 1, erronea(pregunta(examen, 1))).performClick();
        opcion(examen, 2, erronea(pregunta(examen, 2))).performClick();
        // Two clicks on the same option leave question 16 unanswered, so it counts as blank.
        Button desmarcada = opcion(examen, 3, erronea(pregunta(examen, 3)));
        desmarcada.performClick();
        desmarcada.performClick();

        examen.findViewById(R.id.buttonTerminar).performClick();
        Examen corregido = examen.getExamen();
        assertEquals(1, corregido.getPreguntasAcertadas());
        assertEquals(2, corregido.getPreguntasFalladas());
        assertEquals(3, corregido.getPreguntasEnBlanco());
        // +1 for the right one, -1/4 and -1/2 for the wrong ones: 0.25 points of 6.
        assertEquals(0.25 * 100 / 6, corregido.getNotaSobreCien(), 0.001);
        // The failed ids are joined with ", ", in row order.
        assertEquals("14, 15", corregido.getIdsPreguntasFalladas());
        List<Respuesta> soluciones = corregido.getListaSolucionesRespuesta();
        // The answer types are 0 for right, 1 for wrong and 2 for blank, and a blank answer is
        // stored as the text "null".
        assertEquals(0, soluciones.get(0).getTipo_respuesta());
        assertEquals(1, soluciones.get(1).getTipo_respuesta());
        assertEquals(1, soluciones.get(2).getTipo_respuesta());
        assertEquals(2, soluciones.get(3).getTipo_respuesta());
        assertEquals("null", soluciones.get(3).getRespuesta_usuario());
    }
}
