/*
 * Robolectric tests for the test-type screen, the list of exam tests and the mode screen reached
 * from it. Each test starts the app, navigates by clicking rows or buttons, then checks either the
 * intent the click started (target class and extras) or what the list draws (colours, visibility,
 * texts) against the seeded database. Several tests first change that database through the DAOs or
 * raw SQL, because the screens read it when they are built. Screens are rebuilt or reopened from a
 * saved intent whenever a test needs a fresh copy after navigating away.
 */
package com.base.testOpos.app;

import com.base.testOpos.util.ConstantesFijas;
import static com.base.testOpos.app.TemasTest.colorDeFondo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.MyEligeTipoTestActivity;
import com.base.testOpos.bd.AccesoBD;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.util.ParametrosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen "Comenzar", the kind of test, the general tests and the mode screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EligeTestTest {

    /**
     * Row 0 of the type screen is "Test de exámenes", which the type test below shows opens
     * EligeTestActivity.
     */
    private static EligeTestActivity listaDeTests() {
        return (EligeTestActivity) Pantallas.abrirTipo(Pantallas.arrancar(), 0);
    }

    /**
     * Reads only the first slot (franjaTest01) of each adapter row, so it lists every test only in
     * portrait, where each row holds one test.
     */
    private static List<String> tests(ListActivity activity) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
            nombres.add(Pantallas.textoDibujado(Pantallas.fila(activity, i).findViewById(R.id.franjaTest01)));
        }
        return nombres;
    }

    @Test
    public void eligeTipoMuestraLosTiposYcadaUnoAbreSuPantalla() {
        // The intent is kept so the loop below can rebuild this screen before each click, because
        // each click navigates away.
        ListActivity tipos = Pantallas.abrirTipos(Pantallas.arrancar());
        Intent aTipos = tipos.getIntent();
        assertEquals(EligeTipoTestActivity.class, tipos.getClass());
        assertEquals(Arrays.asList("Test de exámenes", "Test por temas", "Exámenes reales", "Simular examen", "Examen de fallos"), Pantallas.nombresTipos(tipos));

        // Indexes match the five names above: row i must open destinos[i].
        Class<?>[] destinos = {EligeTestActivity.class, EligeTemaActivity.class, EligeExamenRealActivity.class,
                EligeTemaSimularExamenActivity.class, CargarInterstitialActivity.class};
        Intent[] abiertos = new Intent[destinos.length];
        for (int i = 0; i < destinos.length; i++) {
            tipos = (ListActivity) Pantallas.abrir(aTipos);
            Pantallas.fila(tipos, i).findViewById(R.id.buttonTestA).performClick();
            abiertos[i] = Pantallas.siguiente(tipos);
            assertEquals(destinos[i].getName(), abiertos[i].getComponent().getClassName());
        }
        // The general test list is opened with no extras, while the simulate-exam and
        // failed-questions rows carry the section and mode they need.
        assertTrue(abiertos[0].getExtras().isEmpty());
        assertEquals(ConstantesFijas.SECCION_SIMULAREXAMEN, abiertos[3].getSerializableExtra("seccion"));
        assertEquals(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN, abiertos[3].getSerializableExtra("modoTest"));
        assertEquals(ConstantesFijas.SECCION_EXAMEN_DE_FALLOS, abiertos[4].getSerializableExtra("seccion"));
        // The failed-questions row goes through the interstitial screen, which is told the class
        // to open afterwards and is given the app parameters.
        assertEquals(SimularExamenListadoActivity.class, abiertos[4].getSerializableExtra("classDestino"));
        assertTrue(abiertos[4].getSerializableExtra("parametrosApp") instanceof ParametrosApp);
    }

    /** An app without topic categories nor real exams. */
    public static class SinTemasNiExamenes extends MyEligeTipoTestActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            ParametrosApp parametrosApp = Parametros.getParametrosApp();
            parametrosApp.setTieneCategoriaTemas(false);
            parametrosApp.setContieneExamenes(false);
            onCreate(savedInstanceState, parametrosApp, EligeTestActivity.class, EligeTemaActivity.class,
                    EligeExamenRealActivity.class, EligeTemaSimularExamenActivity.class, null, CargarInterstitialActivity.class,
                    null, Parametros.getMapaClasesActivity());
        }
    }

    @Test
    public void losTiposSiguenLosParametrosYlosFallosDeCadaTabla() {
        PrincipalActivity principal = Pantallas.arrancar();
        // Clearing the test and topic statistics alone still leaves "Examen de fallos" on screen,
        // so the row must still find failed questions in the real-exam statistics.
        new EstadisticasTestDAO(principal).eliminarEstadisticas();
        new EstadisticasTemaTestDAO(principal, Parametros.getParametrosApp()).eliminarEstadisticas();
        ListActivity tipos = Robolectric.buildActivity(SinTemasNiExamenes.class).setup().get();
        assertEquals(Arrays.asList("Test de exámenes", "Simular examen", "Examen de fallos"), Pantallas.nombresTipos(tipos));

        // With the real-exam statistics also cleared, no failed questions remain and the row
        // disappears.
        new EstadisticasExamenRealDAO(principal).eliminarEstadisticas();
        tipos = Robolectric.buildActivity(SinTemasNiExamenes.class).setup().get();
        assertEquals(Arrays.asList("Test de exámenes", "Simular examen"), Pantallas.nombresTipos(tipos));

        // "Simular examen" is now row 1. With no topics it skips topic choice and goes through the
        // interstitial straight to the exam list.
        Pantallas.fila(tipos, 1).findViewById(R.id.buttonTestA).performClick();
        Intent intent = Pantallas.siguiente(tipos);
        assertEquals(CargarInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConstantesFijas.SECCION_SIMULAREXAMEN, intent.getSerializableExtra("seccion"));
        assertEquals(SimularExamenListadoActivity.class, intent.getSerializableExtra("classDestino"));
    }

    @Test
    public void listaDeTestsMuestraEstadoYresultados() {
        PrincipalActivity principal = Pantallas.arrancar();
        // Adds a newer result for test 1 with mark 50. The regex below shows it becomes the latest
        // result, while the best one, mark 100, comes from a row already in the seeded database.
        new AccesoBD(principal, EstadisticasTestDAO.TABLENAME).getConexionBD().execSQL(
                "INSERT INTO Test_Estadisticas (idRelacion, fecha, preguntasAcertadas, preguntasFalladas, nota, idsPreguntasFalladas)"
                        + " VALUES (1, '20/3/2024 09:00', 3, 3, 50, '1, 2')");
        EligeTestActivity lista = listaDeTests();
        assertEquals(Arrays.asList("Test 1", "Test 2", "Test 3"), tests(lista));

        View completado = Pantallas.fila(lista, 0);
        assertEquals(lista.getColor(R.color.color_test_completado), colorDeFondo(completado.findViewById(R.id.LinearLayout01a)));
        assertEquals(View.VISIBLE, completado.findViewById(R.id.botonEstadoa).getVisibility());
        String resultados = ((TextView) completado.findViewById(R.id.textTestViewRow2a)).getText().toString();
        assertTrue(resultados, resultados.matches("Último resultado: .*Nota: 50 \\(20/3/2024 09:00\\)\nMejor resultado: .*Nota: 100 \\(14/3/2024 10:20\\)"));

        // Tests 2 and 3 have no results: the status button keeps its space (INVISIBLE) but the
        // results text takes none (GONE).
        for (int i = 1; i < 3; i++) {
            View sinCompletar = Pantallas.fila(lista, i);
            assertEquals(lista.getColor(R.color.color_test_no_iniciado), colorDeFondo(sinCompletar.findViewById(R.id.LinearLayout01a)));
            assertEquals(View.INVISIBLE, sinCompletar.findViewById(R.id.botonEstadoa).getVisibility());
            assertEquals(View.GONE, sinCompletar.findViewById(R.id.textTestViewRow2a).getVisibility());
        }
    }

    @Test
    public void lasCasillasFiltranYelTestAbreElModo() {
        EligeTestActivity lista = listaDeTests();
        // Both boxes start checked and each click toggles one. Unchecking "completed" hides Test
        // 1; unchecking "not started" as well hides Test 2 too, although Test 2 is in the started
        // state, so that box covers every state but done. Rechecking "completed" brings back only
        // Test 1.
        lista.findViewById(R.id.eligeSoloTestCompletado).performClick();
        assertEquals(Arrays.asList("Test 2", "Test 3"), tests(lista));
        lista.findViewById(R.id.eligeSoloTestNoIniciado).performClick();
        assertEquals(0, lista.getListAdapter().getCount());
        lista.findViewById(R.id.eligeSoloTestCompletado).performClick();
        assertEquals(Arrays.asList("Test 1"), tests(lista));

        // Clicking the row body, not a button, opens the mode screen for test 1; the topic extra
        // is present but null because this is the general list.
        Pantallas.fila(lista, 0).findViewById(R.id.LinearLayout01a).performClick();
        Intent intent = Pantallas.siguiente(lista);
        assertEquals(EligeModoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((com.base.testOpos.persistence.Test) intent.getSerializableExtra("testSeleccionado")).getIdTest().intValue());
        assertTrue(intent.hasExtra("temaSeleccionado"));
        assertNull(intent.getSerializableExtra("temaSeleccionado"));
        assertEquals(ConstantesFijas.SECCION_TEST, intent.getSerializableExtra("seccion"));
    }

    /**
     * States come back in the DAO's list order, which the assertions below take to be Test 1, Test
     * 2, Test 3.
     */
    private static List<Integer> estados(TestDAO testDAO) {
        List<Integer> estados = new ArrayList<>();
        for (com.base.testOpos.persistence.Test test : testDAO.getListTest()) {
            estados.add(test.getEstado());
        }
        return estados;
    }

    @Test
    public void reiniciarPreguntaYsoloConOKdejaLosTestSinIniciar() {
        EligeTestActivity lista = listaDeTests();
        TestDAO testDAO = new TestDAO(lista, Parametros.getParametrosApp());
        EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(lista);
        EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(lista, Parametros.getParametrosApp());

        lista.findViewById(R.id.buttonReiniciarEstados).performClick();
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lista.getString(R.string.ReiniciarEstados), shadowOf(pregunta).getTitle().toString());
        // Answering No must close the dialog and leave every state and the two statistics rows of
        // test 1 as they were.
        pregunta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pregunta.isShowing());
        assertEquals(Arrays.asList(ConstantesFijas.ESTADO_TEST_REALIZADO, ConstantesFijas.ESTADO_TEST_INICIADO,
                ConstantesFijas.ESTADO_TEST_NO_INICIADO), estados(testDAO));
        assertEquals(2, estadisticasTestDAO.getEstadisticas(1).size());

        lista.findViewById(R.id.buttonReiniciarEstados).performClick();
        // Answering Yes marks all three tests not started and deletes the statistics of test 1
        // from the test table only; the one topic statistics row of id 1 remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(ConstantesFijas.ESTADO_TEST_NO_INICIADO, ConstantesFijas.ESTADO_TEST_NO_INICIADO,
                ConstantesFijas.ESTADO_TEST_NO_INICIADO), estados(testDAO));
        assertTrue(estadisticasTestDAO.getEstadisticas(1).isEmpty());
        assertEquals(1, estadisticasTemaTestDAO.getEstadisticas(1).size());

        // After the reset a second dialog reports it; only once that is dismissed is row 0 checked
        // again, now drawn as not started with no results.
        AlertDialog hecho = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lista.getString(R.string.TodosLosTestSeHanReiniciados), shadowOf(hecho).getMessage().toString());
        hecho.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        View primero = Pantallas.fila(lista, 0);
        assertEquals(lista.getColor(R.color.color_test_no_iniciado), colorDeFondo(primero.findViewById(R.id.LinearLayout01a)));
        assertEquals(View.GONE, primero.findViewById(R.id.textTestViewRow2a).getVisibility());
    }

    @Test
    public void elModoPasaElTestAlaPreguntaOalListado() {
        EligeTestActivity lista = listaDeTests();
        Pantallas.fila(lista, 0).findViewById(R.id.LinearLayout01a).performClick();
        Intent aModo = Pantallas.siguiente(lista);

        // The three arrays are read by the same index: button i must open destinos[i] in play mode
        // modos[i].
        int[] botones = {R.id.buttonModoPreguntaRespuesta, R.id.buttonModoExamen};
        Class<?>[] destinos = {PreguntaActivity.class, SimularExamenListadoActivity.class};
        int[] modos = {ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE, ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN};
        for (int i = 0; i < botones.length; i++) {
            // Reopened from the same intent on each pass, since the click leaves the mode screen.
            EligeModoActivity modo = (EligeModoActivity) Pantallas.abrir(aModo);
            modo.findViewById(botones[i]).performClick();
            Intent intent = Pantallas.siguiente(modo);
            assertEquals(destinos[i].getName(), intent.getComponent().getClassName());
            assertEquals(modos[i], intent.getSerializableExtra("modoTest"));
            assertEquals(1, ((com.base.testOpos.persistence.Test) intent.getSerializableExtra("testSeleccionado")).getIdTest().intValue());
            assertEquals(ConstantesFijas.SECCION_TEST, intent.getSerializableExtra("seccion"));
            // Both extras are passed even though this section selects neither a topic nor a real
            // exam.
            assertTrue(intent.hasExtra("temaSeleccionado") && intent.hasExtra("examenReal"));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void apaisadoPoneDosPorFila() {
        EligeTestActivity lista = listaDeTests();
        assertEquals(2, lista.getListAdapter().getCount());
        View ultima = Pantallas.fila(lista, 1);
        assertEquals("Test 3", Pantallas.textoDibujado(ultima.findViewById(R.id.franjaTest01)));
        assertEquals(View.GONE, ultima.findViewById(R.id.franjaTest02).getVisibility());
        assertEquals("Test 2", Pantallas.textoDibujado(Pantallas.fila(lista, 0).findViewById(R.id.franjaTest02)));

        ListActivity tipos = Pantallas.abrirTipos(Pantallas.arrancar());
        // The five types likewise take three rows: row 1 starts with the third type, and the last
        // row holds "Examen de fallos" alone with its second button GONE.
        assertEquals(3, tipos.getListAdapter().getCount());
        View ultimosTipos = Pantallas.fila(tipos, 2);
        assertEquals("Examen de fallos", ((Button) ultimosTipos.findViewById(R.id.buttonTestA)).getText().toString());
        assertEquals(View.GONE, ultimosTipos.findViewById(R.id.buttonTestB).getVisibility());
        assertEquals("Exámenes reales", ((Button) Pantallas.fila(tipos, 1).findViewById(R.id.buttonTestA)).getText().toString());
    }
}
