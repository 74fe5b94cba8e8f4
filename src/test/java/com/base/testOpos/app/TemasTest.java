/*
 * Robolectric tests of the topic list, the two-column topic list, the tests screen of one topic
 * and the DAOs behind them, run against the data the app starts with. Static helpers find a row by
 * id in an adapter, tap through from the main screen to a topic's tests, pick a test and a play
 * mode, and play a game by skipping or handing in every question. Each test reads row colours,
 * texts and filter results, or checks what a tap or a reset wrote through TemaDAO, TemaTestDAO and
 * EstadisticasTemaTestDAO. Several tests change states and statistics, and their later assertions
 * rely on the steps before them running in that order.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Robolectric runs the app's activities inside the JVM. The expected ids and counts come from the
 * starting data as the tests assert it: topic 1 is completed, with two completed tests and failed
 * question 25; topic 2 is started, with test 3 completed and test 4 not started; topic 3 is not
 * started and has no failed question. The state codes the DAOs use are 0 not started, 1 started
 * and 2 completed.
 */
@RunWith(RobolectricTestRunner.class)
public class TemasTest {

    /** The place in the list of the topic, test or real exam with that id, -1 when the list does not show it. */
    static int posicion(Adapter adapter, int id) {
        // Walks the adapter in order and returns the first matching position. Each item must be a
        // Tema, an ExamenReal or a Test, since anything else fails the last cast. For a list
        // showing tests 3 and 4, id 4 gives 1.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Tests are matched by idRelacion, the topic-test link id, not by idTest; a null id
            // fails when it is unboxed to int.
            int idItem = item instanceof Tema ? ((Tema) item).getIdTema()
                    : item instanceof ExamenReal ? ((ExamenReal) item).getIdExamen() : ((com.base.testOpos.persistence.Test) item).getIdRelacion();
            if (idItem == id) {
                return i;
            }
        }
        // Callers pass the result straight to Pantallas.fila or getView, so an id hidden by a
        // filter has to be shown again first.
        return -1;
    }

    static EligeTestPorTemaActivity abrirTestsDelTema(int idTema) {
        // The cast requires screen type 1 of the main screen to be the topic list; tapping a topic
        // row there starts the tests screen, which seguir opens and returns.
        EligeTemaActivity temas = (EligeTemaActivity) Pantallas.abrirTipo(Pantallas.arrancar(), 1);
        // The tap goes to LinearLayout01 inside the row, the same view whose background shows the
        // topic's state.
        Pantallas.fila(temas, posicion(temas.getListAdapter(), idTema)).findViewById(R.id.LinearLayout01).performClick();
        return (EligeTestPorTemaActivity) Pantallas.seguir(temas);
    }

    /** The intent the tests of a topic start when the test idRelacion is tapped. */
    static Intent pulsarTest(EligeTestPorTemaActivity tests, int idRelacion) {
        // Test rows use LinearLayout01a. The intent that comes back has been started but not
        // opened, so callers can check its extras before opening it.
        Pantallas.fila(tests, posicion(tests.getListAdapter(), idRelacion)).findViewById(R.id.LinearLayout01a).performClick();
        return Pantallas.siguiente(tests);
    }

    /** Taps mode button boton of the mode screen (0 instant, 1 exam) and returns the game it opens. */
    static Activity pulsarModo(EligeModoEstadisticaActivity modo, int boton) {
        ViewGroup botones = Pantallas.fila(modo, 0).findViewById(R.id.lineaDeBotones);
        // The two mode buttons are the last two children of lineaDeBotones in the first row, so
        // boton 0 or 1 picks index childCount-2 or childCount-1. With five children, 0 taps index
        // 3 and 1 taps index 4.
        botones.getChildAt(botones.getChildCount() - 2 + boton).performClick();
        // The mode tap starts one screen in between, and that screen starts the game, so the chain
        // is followed twice.
        return Pantallas.seguir(Pantallas.seguir(modo));
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> idsPreguntas(Activity juego) {
        // The game receives its questions as the serializable extra listaPreguntas; the cast is
        // unchecked because extras are untyped.
        return Pantallas.ids((List<Pregunta>) juego.getIntent().getSerializableExtra("listaPreguntas"));
    }

    /** Exam mode: starts and hands in the exam with every question blank. */
    static void jugarEnModoExamen(SimularExamenListadoActivity juego) {
        // botonAccionImagen starts the exam and buttonTerminar hands it in at once, so no question
        // gets an answer. Idling the looper runs what the hand-in posted before the caller checks
        // the database.
        juego.findViewById(R.id.botonAccionImagen).performClick();
        juego.findViewById(R.id.buttonTerminar).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Instant mode: skips every question; the next one comes when the skip animation ends. */
    static void jugarEnModoInstantaneo(PreguntaActivity juego) {
        juego.findViewById(R.id.botonAccionImagen).performClick();
        // The bound is read from the intent on each pass, so the loop skips exactly as many
        // questions as the game was given.
        for (int i = 0; i < idsPreguntas(juego).size(); i++) {
            View noContestar = juego.findViewById(R.id.buttonNoContestar);
            noContestar.performClick();
            // The test clock does not advance the animation here, so it is driven by hand. A call
            // at time 0 starts it, and a call at 10000 ms, taken as past its end, finishes it and
            // fires its end listener, which brings the next question.
            Animation animacion = noContestar.getAnimation();
            animacion.getTransformation(0, new Transformation());
            animacion.getTransformation(10000, new Transformation());
            // Runs what the end listener posted, so the next pass finds the skip button of the new
            // question.
            ShadowLooper.idleMainLooper();
        }
    }

    static int colorDeFondo(View view) {
        // Works only when the background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Checks the text of the dialog on screen, presses its positive button and, after the looper
     * has run, returns the newest dialog. That is the follow-up message when the confirmed action
     * shows one, and the same dialog otherwise.
     */
    static AlertDialog confirmar(String mensajeEsperado) {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mensajeEsperado, shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads topic ids in adapter order, so assertions check both which topics a filter leaves and
     * their order. Every item must be a Tema.
     */
    private static List<Integer> idsTemas(ListView lista) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            ids.add(((Tema) lista.getAdapter().getItem(i)).getIdTema());
        }
        return ids;
    }

    @Test
    public void listaDeTemasConSuEstadoSusFiltrosYsusTests() {
        EligeTemaActivity temas = (EligeTemaActivity) Pantallas.abrirTipo(Pantallas.arrancar(), 1);
        ListView lista = temas.getListView();
        // containsAll rather than equals, so topics beyond 1 to 4 may also be listed.
        assertTrue(idsTemas(lista).containsAll(List.of(1, 2, 3, 4)));
        // getView with a null convertView inflates a fresh row for that position, whatever the
        // ListView itself has laid out.
        View completado = lista.getAdapter().getView(posicion(lista.getAdapter(), 1), null, lista);
        assertEquals(ContextCompat.getColor(temas, R.color.color_test_completado), colorDeFondo(completado.findViewById(R.id.LinearLayout01)));
        assertEquals("2 tests completados.", ((TextView) completado.findViewById(R.id.botonTema2)).getText().toString());
        View iniciado = lista.getAdapter().getView(posicion(lista.getAdapter(), 2), null, lista);
        assertEquals(ContextCompat.getColor(temas, R.color.color_test_iniciado), colorDeFondo(iniciado.findViewById(R.id.LinearLayout01)));
        assertEquals("1 tests no iniciados y 1 completados.", ((TextView) iniciado.findViewById(R.id.botonTema2)).getText().toString());
        View noIniciado = lista.getAdapter().getView(posicion(lista.getAdapter(), 3), null, lista);
        assertEquals(ContextCompat.getColor(temas, R.color.color_test_no_iniciado), colorDeFondo(noIniciado.findViewById(R.id.LinearLayout01)));
        // A topic with no test started hides its summary line.
        assertEquals(View.GONE, noIniciado.findViewById(R.id.botonTema2).getVisibility());

        // The three filter buttons toggle their state on and off. Hiding not-started and then
        // completed topics leaves topic 2. Hiding started and showing completed again leaves topic
        // 1. Hiding completed as well leaves nothing.
        temas.findViewById(R.id.eligeSoloTemaNoIniciado).performClick();
        temas.findViewById(R.id.eligeSoloTemaCompletado).performClick();
        assertEquals(List.of(2), idsTemas(lista));
        temas.findViewById(R.id.eligeSoloTemaIniciado).performClick();
        temas.findViewById(R.id.eligeSoloTemaCompletado).performClick();
        assertEquals(List.of(1), idsTemas(lista));
        temas.findViewById(R.id.eligeSoloTemaCompletado).performClick();
        assertEquals(0, lista.getAdapter().getCount());

        // Showing started topics again puts topic 2 at row 0. Its tap opens its tests with the
        // topic and the tests section as extras.
        temas.findViewById(R.id.eligeSoloTemaIniciado).performClick();
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.LinearLayout01).performClick();
        Intent intent = Pantallas.siguiente(temas);
        assertEquals(EligeTestPorTemaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((Tema) intent.getSerializableExtra("temaSeleccionado")).getIdTema().intValue());
        assertEquals(ConstantesFijas.SECCION_TEMATEST, intent.getSerializableExtra("seccion"));
    }

    @Test
    public void testsDeUnTemaSeFiltranYjugarElUltimoCompletaElTema() {
        // Topic 2 lists two tests: 3, completed, and 4, not started.
        EligeTestPorTemaActivity tests = abrirTestsDelTema(2);
        ListView lista = tests.getListView();
        assertEquals(2, lista.getAdapter().getCount());
        View hecho = lista.getAdapter().getView(posicion(lista.getAdapter(), 3), null, lista);
        assertEquals(ContextCompat.getColor(tests, R.color.color_test_completado), colorDeFondo(hecho.findViewById(R.id.LinearLayout01a)));
        String resultados = ((TextView) hecho.findViewById(R.id.textTestViewRow2a)).getText().toString();
        // The text is passed as the message, so a failing check prints the whole results line.
        assertTrue(resultados, resultados.startsWith("Último resultado: Preguntas acertadas: 4") && resultados.contains("Mejor resultado: "));
        View pendiente = lista.getAdapter().getView(posicion(lista.getAdapter(), 4), null, lista);
        assertEquals(ContextCompat.getColor(tests, R.color.color_test_no_iniciado), colorDeFondo(pendiente.findViewById(R.id.LinearLayout01a)));
        // A test that has not been started shows no results line.
        assertEquals(View.GONE, pendiente.findViewById(R.id.textTestViewRow2a).getVisibility());

        // These buttons toggle as on the topic list: hiding completed tests leaves test 4 at row
        // 0, and hiding not-started ones too leaves nothing.
        tests.findViewById(R.id.eligeSoloTestCompletado).performClick();
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(0, posicion(lista.getAdapter(), 4));
        tests.findViewById(R.id.eligeSoloTestNoIniciado).performClick();
        assertEquals(0, lista.getAdapter().getCount());
        // Shows not-started tests again; without it posicion would return -1 for test 4.
        tests.findViewById(R.id.eligeSoloTestNoIniciado).performClick();

        // Tapping test 4 opens the mode screen with the topic, the test and the section as extras.
        Intent intent = pulsarTest(tests, 4);
        assertEquals(EligeModoEstadisticaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((Tema) intent.getSerializableExtra("temaSeleccionado")).getIdTema().intValue());
        assertEquals(4, ((com.base.testOpos.persistence.Test) intent.getSerializableExtra("testSeleccionado")).getIdRelacion().intValue());
        assertEquals(ConstantesFijas.SECCION_TEMATEST, intent.getSerializableExtra("seccion"));

        // Mode 0 is instant play, which opens a PreguntaActivity.
        PreguntaActivity juego = (PreguntaActivity) pulsarModo((EligeModoEstadisticaActivity) Pantallas.abrir(intent), 0);
        assertEquals(Pantallas.rango(34, 38), idsPreguntas(juego));
        // Skipping every question of the last pending test records one statistics row for test 4
        // and moves it to state 2 beside test 3. With all tests of topic 2 completed, topic 2
        // itself becomes 2.
        jugarEnModoInstantaneo(juego);
        assertEquals(1, new EstadisticasTemaTestDAO(juego, null).getEstadisticas(4).size());
        assertEquals(List.of(3, 4), idsTests(new TemaTestDAO(juego, null).getTemaTestPorEstados(tema(2), "(2)")));
        assertEquals(2, new TemaDAO(juego, null).getTema(2).getEstado().intValue());
    }

    /**
     * Only the id is set, which is all the DAO calls here need to look a topic up.
     */
    private static Tema tema(int idTema) {
        Tema tema = new Tema();
        tema.setIdTema(idTema);
        return tema;
    }

    /**
     * Keeps list order, so equality checks also test the order the DAO returns.
     */
    private static List<Integer> idsTests(List<com.base.testOpos.persistence.Test> tests) {
        List<Integer> ids = new ArrayList<>();
        for (com.base.testOpos.persistence.Test test : tests) {
            ids.add(test.getIdRelacion());
        }
        return ids;
    }

    @Test
    public void preguntasFalladasDelTema() {
        EligeTestPorTemaActivity tests = abrirTestsDelTema(1);
        View boton = tests.findViewById(R.id.buttonContestarTodasLasPreguntasFalladas);
        // Topic 1 has a failed question, so the button is shown.
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        Intent intent = Pantallas.siguiente(tests);
        // The failed-questions game goes through CargarInterstitialActivity in the
        // exam-of-failures section. The statistics extra carries the failed ids as the text 25.
        assertEquals(CargarInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConstantesFijas.SECCION_EXAMEN_DE_FALLOS, intent.getSerializableExtra("seccion"));
        assertEquals("25", ((Estadistica) intent.getSerializableExtra("estadistica")).getPreguntasFalladas());
        // Opening the in-between screen and following it leads to the game, which gets question 25
        // and nothing else.
        Activity juego = Pantallas.seguir(Pantallas.abrir(intent));
        assertEquals(PreguntaActivity.class, juego.getClass());
        assertEquals(Set.of(25), idsPreguntas(juego));

        // Hiding completed tests leaves no test of topic 1 on screen. The same button then finds
        // no failed question, shows a dialog and starts nothing.
        tests.findViewById(R.id.eligeSoloTestCompletado).performClick();
        boton.performClick();
        assertEquals(tests.getString(R.string.EnEsteTemaNoHayNingunaPreguntaFallada),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(tests).getNextStartedActivity());

        // Topic 3 has no failed question, so its tests screen hides the button.
        EligeTestPorTemaActivity sinFallos = abrirTestsDelTema(3);
        assertEquals(View.GONE, sinFallos.findViewById(R.id.buttonContestarTodasLasPreguntasFalladas).getVisibility());
    }

    @Test
    public void reiniciarLaListaDeTemas() {
        EligeTemaActivity temas = (EligeTemaActivity) Pantallas.abrirTipo(Pantallas.arrancar(), 1);
        temas.findViewById(R.id.buttonReiniciarEstados).performClick();
        AlertDialog cancelar = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling leaves topic 1 completed.
        cancelar.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, new TemaDAO(temas, null).getTema(1).getEstado().intValue());

        temas.findViewById(R.id.buttonReiniciarEstados).performClick();
        // Confirming resets every topic to 0, leaves no test in state 1 or 2, and deletes
        // statistics, failed questions included.
        AlertDialog hecho = confirmar(temas.getString(R.string.SeVanAmarcarTodosLosTemas));
        for (Tema tema : new TemaDAO(temas, null).getTemas()) {
            assertEquals(0, tema.getEstado().intValue());
            assertEquals(0, new TemaTestDAO(temas, null).getTemaTestPorEstados(tema, "(1,2)").size());
        }
        assertFalse(new EstadisticasTemaTestDAO(temas, null).existenPreguntasFalladas());
        assertEquals(0, new EstadisticasTemaTestDAO(temas, null).getEstadisticas(1).size());

        // The dialog that confirmar returned is the done message; once it is closed, the list
        // shows topic 1 as not started.
        assertEquals(temas.getString(R.string.TodosLosTemasSeHanReiniciados), shadowOf(hecho).getMessage().toString());
        hecho.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        View fila = Pantallas.fila(temas, posicion(temas.getListAdapter(), 1));
        assertEquals(ContextCompat.getColor(temas, R.color.color_test_no_iniciado), colorDeFondo(fila.findViewById(R.id.LinearLayout01)));
    }

    @Test
    public void reiniciarUnTema() {
        EligeTestPorTemaActivity tests = abrirTestsDelTema(1);
        tests.findViewById(R.id.buttonReiniciarEstados).performClick();
        // A reset from a topic's tests clears topic 1 only. Its two tests go back to 0 and the
        // statistics of tests 1 and 2 are gone, while the statistics of test 3 and the state 1 of
        // topic 2 stay.
        AlertDialog hecho = confirmar(tests.getString(R.string.SeVanAmarcarTodosLosTest));
        assertEquals(0, new TemaDAO(tests, null).getTema(1).getEstado().intValue());
        assertEquals(2, new TemaTestDAO(tests, null).getTemaTestPorEstados(tema(1), "(0)").size());
        EstadisticasTemaTestDAO estadisticas = new EstadisticasTemaTestDAO(tests, null);
        assertEquals(0, estadisticas.getEstadisticas(1).size() + estadisticas.getEstadisticas(2).size());
        assertEquals(1, estadisticas.getEstadisticas(3).size());
        assertEquals(1, new TemaDAO(tests, null).getTema(2).getEstado().intValue());

        // After the done message is closed, the failed-questions button is hidden and the first
        // row has no results line.
        hecho.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tests.findViewById(R.id.buttonContestarTodasLasPreguntasFalladas).getVisibility());
        ListView lista = tests.getListView();
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals(View.GONE, fila.findViewById(R.id.textTestViewRow2a).getVisibility());
    }

    @Test
    public void modoNocturnoEnLosTestsDeUnTema() {
        PrincipalActivity principal = Pantallas.arrancar();
        // The setting is written before the screen opens because the screen reads it when it is
        // built. The intent carries only the topic.
        new ConfiguracionDAO(principal).setConfiguracion("modo_nocturno", "1");
        Tema tema = new TemaDAO(principal, null).getTema(2);
        Intent intent = new Intent(principal, EligeTestPorTemaActivity.class);
        intent.putExtra("temaSeleccionado", tema);
        Activity tests = Pantallas.abrir(intent);
        assertEquals(ContextCompat.getColor(tests, R.color.color_principal1_nocturno), colorDeFondo(tests.findViewById(R.id.nombreEligeTema)));
    }

    @Test
    public void temasEnDosColumnas() {
        PrincipalActivity principal = Pantallas.arrancar();
        android.database.sqlite.SQLiteDatabase bd = android.database.sqlite.SQLiteDatabase.openDatabase(
                principal.getDatabasePath(ConstantesFijas.nombreBDpreguntas).getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // Topic 3 gets an icon name with no drawable; the rows must still build with their texts.
        bd.execSQL("UPDATE Temas SET iconoTema='icono_que_no_existe' WHERE idTema=3");
        bd.close();

        EligeTemaDosColumnasActivity temas = (EligeTemaDosColumnasActivity) Pantallas.abrir(new Intent(principal, EligeTemaDosColumnasActivity.class));
        ListView lista = temas.getListView();
        int numeroTemas = new TemaDAO(temas, null).getTemas().size();
        // Two topics per row, rounded up: 5 topics make 3 rows, the last with one cell.
        assertEquals((numeroTemas + 1) / 2, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("La Corona", ((TextView) fila.findViewById(R.id.botonTemaA)).getText().toString());
        assertEquals(ContextCompat.getColor(temas, R.color.estado_verde), colorDeFondo(fila.findViewById(R.id.barraA)));
        assertEquals("Las Cortes Generales", ((TextView) fila.findViewById(R.id.botonTemaB)).getText().toString());

        View primera = lista.getAdapter().getView(0, null, lista);
        // The icon is the left compound drawable of the B cell. Tapping that cell opens topic 2 in
        // the tests section.
        assertNotNull(((TextView) primera.findViewById(R.id.botonTemaB)).getCompoundDrawables()[0]);
        primera.findViewById(R.id.botonTemaB).performClick();
        Intent intent = Pantallas.siguiente(temas);
        assertEquals(EligeTestPorTemaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((Tema) intent.getSerializableExtra("temaSeleccionado")).getIdTema().intValue());
        assertEquals(ConstantesFijas.SECCION_TEMATEST, intent.getSerializableExtra("seccion"));

        // Opened for section 2, a reset leaves the topics of section 1 as they were.
        TemaDAO temaDAO = new TemaDAO(temas, null);
        // Topic 4 is marked completed first, so the section 2 reset has something to clear.
        temaDAO.actualizarEstado(tema(4), 2);
        Activity seccion2 = Pantallas.abrir(new Intent(principal, EligeTemaDosColumnasActivity.class).putExtra("seccion", 2));
        seccion2.findViewById(R.id.buttonReiniciarEstados).performClick();
        // The text of this confirm dialog is not checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, temaDAO.getTema(4).getEstado().intValue());
        assertEquals(2, temaDAO.getTema(1).getEstado().intValue());
        assertTrue(new TemaTestDAO(temas, null).isTodosLosTestCompletados(tema(1)));
    }

    @Test
    public void filtrosDeEstadoDeLosDAO() {
        PrincipalActivity principal = Pantallas.arrancar();
        TemaTestDAO temaTestDAO = new TemaTestDAO(principal, null);
        // The state filter is a parenthesised SQL-style list of codes: (0,1) gives test 4, (2)
        // gives test 3, all three codes give both, and a code no test has gives none.
        assertEquals(List.of(4), idsTests(temaTestDAO.getTemaTestPorEstados(tema(2), "(0,1)")));
        assertEquals(List.of(3), idsTests(temaTestDAO.getTemaTestPorEstados(tema(2), "(2)")));
        assertEquals(List.of(3, 4), idsTests(temaTestDAO.getTemaTestPorEstados(tema(2), "(0,1,2)")));
        assertEquals(0, temaTestDAO.getTemaTestPorEstados(tema(2), "(-1)").size());
        // Topic 1 has all its tests completed; topic 2 does not.
        assertTrue(temaTestDAO.isTodosLosTestCompletados(tema(1)));
        assertFalse(temaTestDAO.isTodosLosTestCompletados(tema(2)));

        TemaDAO temaDAO = new TemaDAO(principal, null);
        List<Integer> seccion2 = new ArrayList<>();
        for (Tema tema : temaDAO.getTemasPorSeccion(2)) {
            seccion2.add(tema.getIdTema());
        }
        // Section 2 holds topic 4 but not topic 1.
        assertTrue(seccion2.contains(4) && !seccion2.contains(1));
        // Resetting section 1 clears topic 1, which was 2.
        temaDAO.reiniciarEstadosDeLaSeccion(1);
        assertEquals(0, temaDAO.getTema(1).getEstado().intValue());

        EstadisticasTemaTestDAO estadisticas = new EstadisticasTemaTestDAO(principal, null);
        // Deleting the statistics of section 1 removes every failed question, those of topic 2
        // included.
        assertTrue(estadisticas.existeAlgunaPreguntaFallada(tema(2)));
        assertFalse(estadisticas.existeAlgunaPreguntaFallada(tema(3)));
        estadisticas.eliminarEstadisticasDeLaSeccion(1);
        assertFalse(estadisticas.existenPreguntasFalladas());
    }
}
