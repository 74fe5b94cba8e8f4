/*
 * Robolectric tests of the screen that lists a topic test's past results and offers buttons to
 * start that test in a mode. Each test reaches the screen through the launcher, either by
 * abrirModo here or by the helper in ExamenRealTest. It then plays, taps or deletes something, and
 * reopens the screen from its own intent so the list is rebuilt from what the game stored. Row 0
 * of the list is a header holding the title, the failed-question buttons and the mode buttons. One
 * row per saved result follows it, and the rows are checked against what the statistics DAOs
 * return.
 */
package com.base.testOpos.app;

import com.base.testOpos.util.ConstantesFijas;
import static com.base.testOpos.app.TemasTest.colorDeFondo;
import static com.base.testOpos.app.TemasTest.idsPreguntas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.TipoTestPsico;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ModoEstadisticaTest {

    /** The mode screen of topic test idRelacion, opened from the launcher. */
    static EligeModoEstadisticaActivity abrirModo(int idTema, int idRelacion) {
        // Goes from the launcher to topic idTema's list of tests, then taps the test with
        // idRelacion. The tap's intent is opened, and the cast throws ClassCastException if it
        // leads to any other screen.
        EligeTestPorTemaActivity tests = TemasTest.abrirTestsDelTema(idTema);
        return (EligeModoEstadisticaActivity) Pantallas.abrir(TemasTest.pulsarTest(tests, idRelacion));
    }

    private static String texto(View fila) {
        // Only the row's main text is read; callers compare it with startsWith because the rest of
        // the text varies.
        return ((TextView) fila.findViewById(R.id.textEstadisticasViewRowA)).getText().toString();
    }

    /** Exam mode, every question answered with an option that is not its answer. */
    private static void jugarFallandoTodas(SimularExamenListadoActivity juego) {
        // The action image button is pressed before any answer, the same opening step that
        // comenzar in OtrosTiposTest takes on the question screen.
        juego.findViewById(R.id.botonAccionImagen).performClick();
        ListView lista = juego.getListView();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Pregunta pregunta = (Pregunta) lista.getAdapter().getItem(i);
            // A null convertView makes the adapter inflate a fresh row bound to question i, so
            // every question can be answered without scrolling the ListView.
            View fila = lista.getAdapter().getView(i, null, lista);
            // Picks an option that is not the answer: if option A is the answer it clicks B,
            // otherwise A.
            fila.findViewById(pregunta.getRespuestaA().equals(pregunta.getRespuesta()) ? R.id.buttonB : R.id.buttonA).performClick();
        }
        juego.findViewById(R.id.buttonTerminar).performClick();
        // Runs the work that finishing posted to the main looper, so the result is stored before
        // the caller reads it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Splits on commas and trims each part, so "24, 25" gives {24, 25}. Order and duplicates are
     * lost, and an empty string throws NumberFormatException because its only part is "".
     */
    private static Set<Integer> ids(String lista) {
        Set<Integer> ids = new HashSet<>();
        for (String id : lista.split(",")) {
            ids.add(Integer.valueOf(id.trim()));
        }
        return ids;
    }

    @Test
    public void listaLosResultadosDelMasNuevoAlMasViejo() {
        EligeModoEstadisticaActivity modo = abrirModo(1, 1);
        TemasTest.jugarEnModoExamen((SimularExamenListadoActivity) TemasTest.pulsarModo(modo, 1));

        // The game was started from this screen, so it is reopened from the same intent to list
        // the result just saved.
        modo = (EligeModoEstadisticaActivity) Pantallas.abrir(modo.getIntent());
        // The header, the new result and one result that was already stored.
        assertEquals(3, modo.getListAdapter().getCount());
        View cabecera = Pantallas.fila(modo, 0);
        assertEquals("Últimos resultados:", ((TextView) cabecera.findViewById(R.id.ultimosResultados)).getText().toString());
        // The header holds a single failed-questions button while there are two results.
        assertEquals(1, ((ViewGroup) cabecera.findViewById(R.id.lineaPreguntasFalladas)).getChildCount());

        View nuevo = Pantallas.fila(modo, 1);
        assertEquals(ContextCompat.getColor(modo, R.color.estado_rojo), colorDeFondo(nuevo.findViewById(R.id.LinearLayout01A)));
        // The date in the row comes from the stored result, so the expected prefix is built from
        // the DAO and not from a fixed string.
        Estadistica ultima = new EstadisticasTemaTestDAO(modo, null).getUltimoTest(1);
        assertTrue(texto(nuevo), texto(nuevo).startsWith(ultima.getFecha() + ".\nTest suspendido.\nPreguntas acertadas: 0"));
        assertEquals(View.INVISIBLE, nuevo.findViewById(R.id.buttonPreguntasFalladasA).getVisibility());
        View viejo = Pantallas.fila(modo, 2);
        assertEquals(ContextCompat.getColor(modo, R.color.estado_verde), colorDeFondo(viejo.findViewById(R.id.LinearLayout01A)));
        assertTrue(texto(viejo), texto(viejo).startsWith("2/4/2024 09:15.\nTest aprobado.\nPreguntas acertadas: 5"));

        // A test with no results shows only the header, and its title is GONE.
        EligeModoEstadisticaActivity sinResultados = ExamenRealTest.abrirModo(2);
        assertEquals(1, sinResultados.getListAdapter().getCount());
        assertEquals(View.GONE, Pantallas.fila(sinResultados, 0).findViewById(R.id.ultimosResultados).getVisibility());
    }

    @Test
    public void losBotonesDeModoArrancanElJuegoEnSuModo() {
        EligeModoEstadisticaActivity modo = abrirModo(2, 3);
        // A topic of the default game type shows two mode buttons: child 0 starts the arcade game
        // and child 1 the exam.
        ViewGroup botones = Pantallas.fila(modo, 0).findViewById(R.id.lineaDeBotones);
        assertEquals(2, botones.getChildCount());
        botones.getChildAt(0).performClick();
        Intent instantaneo = Pantallas.siguiente(modo);
        // The arcade game passes through the interstitial loader, which gets the mode, the
        // destination class and the section as extras.
        assertEquals(CargarInterstitialActivity.class.getName(), instantaneo.getComponent().getClassName());
        assertEquals(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE, instantaneo.getSerializableExtra("modoTest"));
        assertEquals(PreguntaActivity.class, instantaneo.getSerializableExtra("classDestino"));
        assertEquals(ConstantesFijas.SECCION_TEMATEST, instantaneo.getSerializableExtra("seccion"));
        // Following the loader opens the question screen with the whole test, questions 29 to 33.
        assertEquals(Pantallas.rango(29, 33), idsPreguntas(Pantallas.seguir(Pantallas.abrir(instantaneo))));

        modo = (EligeModoEstadisticaActivity) Pantallas.abrir(modo.getIntent());
        ((ViewGroup) Pantallas.fila(modo, 0).findViewById(R.id.lineaDeBotones)).getChildAt(1).performClick();
        Intent examen = Pantallas.siguiente(modo);
        assertEquals(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN, examen.getSerializableExtra("modoTest"));
        assertEquals(SimularExamenListadoActivity.class, examen.getSerializableExtra("classDestino"));

        // Only the copy in the intent gets the new game type; the topic row in the database is not
        // changed.
        Tema temaDePalabras = new TemaDAO(modo, null).getTema(2);
        temaDePalabras.setTipoJuego(ConstantesFijas.TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA);
        Intent deTemaDePalabras = new Intent(modo.getIntent()).putExtra("temaSeleccionado", temaDePalabras);
        EligeModoEstadisticaActivity palabras = (EligeModoEstadisticaActivity) Pantallas.abrir(deTemaDePalabras);
        botones = Pantallas.fila(palabras, 0).findViewById(R.id.lineaDeBotones);
        // A word-completion topic gets a third button, and child 0 starts the game in the topic's
        // own type.
        assertEquals(3, botones.getChildCount());
        botones.getChildAt(0).performClick();
        assertEquals(ConstantesFijas.TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA, Pantallas.siguiente(palabras).getSerializableExtra("modoTest"));

        temaDePalabras.setTipoJuego(ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_SUMA);
        // putExtra replaces the topic in the same intent, so this screen sees the maths game type.
        EligeModoEstadisticaActivity matematicas = (EligeModoEstadisticaActivity) Pantallas.abrir(deTemaDePalabras.putExtra("temaSeleccionado", temaDePalabras));
        botones = Pantallas.fila(matematicas, 0).findViewById(R.id.lineaDeBotones);
        assertEquals(3, botones.getChildCount());
        botones.getChildAt(0).performClick();
        assertEquals(ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_SUMA, Pantallas.siguiente(matematicas).getSerializableExtra("modoTest"));

        // A test type of a maths game, passed with a general test and no topic, starts in its own mode too.
        TipoTestPsico tipoMatematicas = new TipoTestPsico();
        tipoMatematicas.setTipoJuego(ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_RESTA);
        Intent deTipo = new Intent(modo.getIntent()).putExtra("tipoTestSeleccionado", tipoMatematicas).putExtra("seccion", ConstantesFijas.SECCION_TEST);
        // Without the topic extra, only the test type can decide the mode of the first button.
        deTipo.removeExtra("temaSeleccionado");
        EligeModoEstadisticaActivity tipo = (EligeModoEstadisticaActivity) Pantallas.abrir(deTipo);
        ((ViewGroup) Pantallas.fila(tipo, 0).findViewById(R.id.lineaDeBotones)).getChildAt(0).performClick();
        assertEquals(ConstantesFijas.TIPOJUEGO_OPERACION_MATEMATICA_RESTA, Pantallas.siguiente(tipo).getSerializableExtra("modoTest"));
    }

    @Test
    public void preguntasFalladasDeUnResultadoYdeTodos() {
        EligeModoEstadisticaActivity modo = abrirModo(1, 2);
        jugarFallandoTodas((SimularExamenListadoActivity) TemasTest.pulsarModo(modo, 1));
        // Failing every question of test 2 stores its failed ids as a comma list covering
        // questions 24 to 28.
        String falladasNuevas = new EstadisticasTemaTestDAO(modo, null).getUltimoTest(2).getPreguntasFalladas();
        assertEquals(Pantallas.rango(24, 28), ids(falladasNuevas));

        modo = (EligeModoEstadisticaActivity) Pantallas.abrir(modo.getIntent());
        // Row 2 is the older, stored result, whose failed list holds only question 25.
        Pantallas.fila(modo, 2).findViewById(R.id.buttonPreguntasFalladasA).performClick();
        Intent unResultado = Pantallas.siguiente(modo);
        assertEquals(CargarInterstitialActivity.class.getName(), unResultado.getComponent().getClassName());
        assertEquals("25", ((Estadistica) unResultado.getSerializableExtra("estadistica")).getPreguntasFalladas());
        assertEquals(PreguntaActivity.class, unResultado.getSerializableExtra("classDestino"));
        // Following the loader plays just that result's failed question.
        assertEquals(Set.of(25), idsPreguntas(Pantallas.seguir(Pantallas.abrir(unResultado))));

        modo = (EligeModoEstadisticaActivity) Pantallas.abrir(modo.getIntent());
        ViewGroup falladas = Pantallas.fila(modo, 0).findViewById(R.id.lineaPreguntasFalladas);
        // With two results the header shows a second failed-questions button, and child 1 gathers
        // the failures of every result.
        assertEquals(2, falladas.getChildCount());
        falladas.getChildAt(1).performClick();
        Intent todas = Pantallas.siguiente(modo);
        // The lists are joined newest first with ", ", so 25 appears twice; idsPreguntas returns a
        // set, so the repeat does not show below.
        assertEquals(falladasNuevas + ", 25", ((Estadistica) todas.getSerializableExtra("estadistica")).getPreguntasFalladas());
        assertEquals(Pantallas.rango(24, 28), idsPreguntas(Pantallas.seguir(Pantallas.abrir(todas))));
    }

    @Test
    public void eliminarUnResultadoBorraSoloEse() {
        // The same screen, opened from the real-exam section for exam 1.
        EligeModoEstadisticaActivity modo = ExamenRealTest.abrirModo(1);
        TemasTest.jugarEnModoExamen((SimularExamenListadoActivity) TemasTest.pulsarModo(modo, 1));
        modo = (EligeModoEstadisticaActivity) Pantallas.abrir(modo.getIntent());
        assertEquals(3, modo.getListAdapter().getCount());

        // Row 2 is the older result, and its delete button updates the list in place without
        // reopening the screen.
        Pantallas.fila(modo, 2).findViewById(R.id.buttonEliminarA).performClick();
        assertEquals(2, modo.getListAdapter().getCount());
        assertTrue(texto(Pantallas.fila(modo, 1)), !texto(Pantallas.fila(modo, 1)).startsWith("20/4/2024"));
        EstadisticasExamenRealDAO estadisticas = new EstadisticasExamenRealDAO(modo);
        assertEquals(1, estadisticas.getEstadisticas(1).size());
        // The result that is left is the new one, since the deleted stored result had id 1.
        assertFalse(estadisticas.getEstadisticas(1).get(0).getId() == 1);
    }
}
