/*
 * Robolectric tests that run sample test 3 through PreguntaActivity to its end and then check the
 * review screen, RespuestasActivity, row by row. Each row's label, background colour and body text
 * change with whether its question was right, wrong or blank. Another test checks that the
 * challenge button on a row builds a send intent inside a chooser. A subclass of
 * MyRespuestasActivity feeds the review a hand-made Examen so image sizing can be checked, and the
 * last test shows that a test closed with the back key gives an empty review.
 */
package com.base.testOpos.app;

import static com.base.testOpos.app.TemasTest.colorDeFondo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.activity.MyRespuestasActivity;
import com.base.testOpos.bd.AccesoBD;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The answers review at the end of sample test 3 (questions 13 to 18; 18 explains with a
 * "(https…)" link), and the e-mail that challenges a question.
 */
@RunWith(RobolectricTestRunner.class)
public class RespuestasTest {

    /**
     * Reads the text of the TextView with the given id inside a review row, as a plain String, so
     * assertions can use startsWith and contains.
     */
    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    @Test
    public void revisionMuestraCadaPreguntaConSuResultado() {
        // The explanation of question 18 has a ")" before its link.
        PrincipalActivity principal = Pantallas.arrancar();
        // Writes straight into the question database before the test is opened on the next lines,
        // so the questions it loads carry this explanation. A ")" comes before a link that is
        // itself wrapped in parentheses, which lets the assertions below check that the link
        // detection keeps the ")" in the visible text.
        new AccesoBD(principal, "Preguntas", ConstantesFijas.nombreBDpreguntas).getConexionBD().execSQL(
                "UPDATE Preguntas SET explicacion='Artículo 81, apartado 2) (https://www.boe.es/buscar/act.php?id=BOE-A-1978-31229).' WHERE idPregunta=18");
        PreguntaActivity pregunta = PreguntaTest.abrir(principal, 3);
        PreguntaTest.comenzar(pregunta);
        String erronea18 = null;
        int acertada = 0;
        // Gives the review one row of each kind. Question 18 gets a wrong answer, the first other
        // question seen gets a right one and has its id kept in acertada, and every other question
        // is left blank. The loop runs until the exam reports itself finished.
        while (!pregunta.examen.isTerminado()) {
            if (pregunta.pregunta.getIdPregunta() == 18) {
                // Keeps the text of the wrong option before it is clicked, because the review must
                // quote it as the user's answer.
                erronea18 = pregunta.pregunta.getRespuestasPosibles()[PreguntaTest.opcion(pregunta, false)];
                PreguntaTest.boton(pregunta, false).performClick();
                PreguntaTest.noContestar(pregunta);
            } else if (acertada == 0) {
                acertada = pregunta.pregunta.getIdPregunta();
                PreguntaTest.acertar(pregunta);
            } else {
                PreguntaTest.noContestar(pregunta);
            }
        }
        // Takes the question list in the order the test showed it, since the rows below are
        // matched to questions by position i.
        List<Pregunta> preguntas = pregunta.listaPreguntas;
        Pantallas.aceptarPanel(pregunta);
        RespuestasActivity respuestas = (RespuestasActivity) Pantallas.seguir(pregunta);

        ListView lista = respuestas.getListView();
        // Six rows, one for each of questions 13 to 18 of test 3.
        assertEquals(6, lista.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            Pregunta p = preguntas.get(i);
            View fila = lista.getAdapter().getView(i, null, lista);
            String rotulo = Pantallas.textoDibujado(fila.findViewById(R.id.linearLayoutRotuloPregunta));
            String cuerpo = texto(fila, R.id.respuestaTextViewRow);
            assertTrue(cuerpo, cuerpo.startsWith(p.getPregunta()));
            if (p.getIdPregunta() == 18) {
                assertEquals("PREGUNTA " + (i + 1) + " (FALLADA)", rotulo);
                assertEquals(ContextCompat.getColor(respuestas, R.color.fondo_rojo), colorDeFondo(fila));
                assertTrue(cuerpo, cuerpo.contains("Tú respondiste: " + erronea18));
                assertTrue(cuerpo, cuerpo.contains("Y la respuesta es: " + p.getRespuesta()));
                TextView explicacion = fila.findViewById(R.id.explicacionTextViewRow);
                assertEquals(View.VISIBLE, explicacion.getVisibility());
                // The explanation must carry a URLSpan whose URL is only the address, with no
                // closing ")" or "." from the text around it.
                URLSpan[] enlaces = ((Spanned) explicacion.getText()).getSpans(0, explicacion.length(), URLSpan.class);
                assertEquals("https://www.boe.es/buscar/act.php?id=BOE-A-1978-31229", enlaces[0].getURL());
                assertTrue(explicacion.getText().toString(), explicacion.getText().toString().contains("apartado 2) (https://www.boe.es/"));
            } else if (p.getIdPregunta() == acertada) {
                assertEquals("PREGUNTA " + (i + 1) + " (ACERTADA)", rotulo);
                assertEquals(ContextCompat.getColor(respuestas, R.color.fondo_verde), colorDeFondo(fila));
                assertTrue(cuerpo, cuerpo.contains("Respuesta correcta: " + p.getRespuesta()));
                assertEquals(View.GONE, fila.findViewById(R.id.explicacionTextViewRow).getVisibility());
            } else {
                assertEquals("PREGUNTA " + (i + 1) + " (EN BLANCO)", rotulo);
                assertEquals(ContextCompat.getColor(respuestas, R.color.fondo_gris_claro), colorDeFondo(fila));
                assertTrue(cuerpo, cuerpo.contains("La respuesta es: " + p.getRespuesta()));
            }
            // Every option other than the correct one must be listed as wrong. Null entries are
            // skipped because they stand for options a question lacks. The option chosen for 18 is
            // skipped on every row, so an option whose text equals it on another question is not
            // checked either.
            for (String otra : p.getRespuestasPosibles()) {
                if (otra != null && !otra.equals(p.getRespuesta()) && !otra.equals(erronea18)) {
                    assertTrue(cuerpo, cuerpo.contains("Otras opciones erróneas: " + otra));
                }
            }
        }
    }

    /**
     * Answers the first question wrongly and leaves the rest blank. It then checks that row 0's
     * challenge button sends an e-mail with the question, its options, the user's answer and the
     * correct answer.
     */
    @Test
    public void impugnarEnviaLaPreguntaPorCorreo() {
        PreguntaActivity pregunta = PreguntaTest.abrir(3);
        PreguntaTest.comenzar(pregunta);
        Pregunta primera = pregunta.pregunta;
        String erronea = primera.getRespuestasPosibles()[PreguntaTest.opcion(pregunta, false)];
        PreguntaTest.boton(pregunta, false).performClick();
        while (!pregunta.examen.isTerminado()) {
            PreguntaTest.noContestar(pregunta);
        }
        Pantallas.aceptarPanel(pregunta);
        RespuestasActivity respuestas = (RespuestasActivity) Pantallas.seguir(pregunta);

        ListView lista = respuestas.getListView();
        // The test relies on row 0 of the review being the first question shown during the test.
        View impugnar = lista.getAdapter().getView(0, null, lista).findViewById(R.id.buttonImpugnarPregunta);
        assertEquals(View.VISIBLE, impugnar.getVisibility());
        impugnar.performClick();
        // Under Robolectric the chooser is only recorded, not shown, so the intents it wraps can
        // be read back.
        Intent chooser = shadowOf(respuestas).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent is carried inside the chooser under EXTRA_INTENT.
        Intent correo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        String cuerpo = correo.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(cuerpo, cuerpo.startsWith("Aplicación: Test Oposiciones"));
        assertTrue(cuerpo, cuerpo.contains("\"" + primera.getPregunta() + "\""));
        assertTrue(cuerpo, cuerpo.contains("a) " + primera.getRespuestaA()));
        assertTrue(cuerpo, cuerpo.contains("b) " + primera.getRespuestaB()));
        assertTrue(cuerpo, cuerpo.contains("Mi respuesta: " + erronea));
        assertTrue(cuerpo, cuerpo.contains("\"" + primera.getRespuesta() + "\""));
        assertTrue(correo.getStringExtra(Intent.EXTRA_SUBJECT).contains(primera.getPregunta()));
    }

    /** The review of an app that places question images beside the text. */
    public static class RespuestasImagenAlLado extends MyRespuestasActivity {
        /**
         * Sets image orientation 1 on the parameters from Parametros, then hands them to the
         * two-argument onCreate of MyRespuestasActivity, so this review lays images out beside the
         * text.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            ParametrosApp parametrosApp = Parametros.getParametrosApp();
            parametrosApp.setOrientacionImagenRespectoAlaPregunta(1);
            onCreate(savedInstanceState, parametrosApp);
        }
    }

    /**
     * Builds the review directly from a one-answer Examen, without running a test. It checks that
     * the question image is drawn below the button text and that its width is half the display
     * width.
     */
    @Test
    public void laImagenDeLaPreguntaTomaElAnchoDeLaRevision() {
        PrincipalActivity principal = Pantallas.arrancar();
        Respuesta respuesta = new Respuesta();
        respuesta.setTextoPregunta("¿Qué icono es este?");
        // Two real options; the nulls fill the slots a four-option question would use.
        respuesta.setRespuestasPosibles(new String[]{"El del test", "El de la corona", null, null});
        respuesta.setRespuesta_correcta("El del test");
        respuesta.setRespuesta_usuario("El del test");
        respuesta.setImagenPregunta("icono_test");
        Examen examen = new Examen("APROBADO", "SUSPENDIDO", 90);
        examen.setListaSolucionesRespuesta(new ArrayList<>(Arrays.asList(respuesta)));
        // The review reads its data from the Serializable extra named "examen".
        Intent intent = new Intent(principal, RespuestasImagenAlLado.class).putExtra("examen", examen);
        RespuestasImagenAlLado respuestas = Robolectric.buildActivity(RespuestasImagenAlLado.class, intent).setup().get();

        ListView lista = respuestas.getListView();
        Button imagen = lista.getAdapter().getView(0, null, lista).findViewById(R.id.buttonImagen1);
        // getCompoundDrawables returns left, top, right and bottom, so index 3 is the drawable
        // below the text.
        Drawable debajo = imagen.getCompoundDrawables()[3];
        assertEquals(R.drawable.icono_test, shadowOf(debajo).getCreatedFromResId());
        // For example, a display 320 pixels wide gives a drawable 160 wide; the integer division
        // drops any odd pixel.
        assertEquals(respuestas.getWindowManager().getDefaultDisplay().getWidth() / 2, debajo.getBounds().width());
    }

    @Test
    public void revisionDeUnTestCerradoSinRespuestasEstaVacia() {
        PreguntaActivity pregunta = PreguntaTest.abrir(3);
        PreguntaTest.comenzar(pregunta);
        // Only ACTION_DOWN is sent; that alone is expected to bring up the confirmation dialog
        // read on the next line.
        pregunta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button queued on the main looper, so that the next screen has
        // been started before Pantallas.seguir looks for it.
        ShadowLooper.idleMainLooper();

        RespuestasActivity respuestas = (RespuestasActivity) Pantallas.seguir(pregunta);
        // No question was answered or skipped before closing, so the review has no rows.
        assertEquals(0, respuestas.getListView().getAdapter().getCount());
    }
}
