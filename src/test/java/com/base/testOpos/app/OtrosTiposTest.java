/*
 * Checks how each other kind of app picks its questions, and that playing a test marks it done and
 * saves a result. The kinds covered are psychotechnical, competition, dictation, spelling, Bible
 * and English. The kind is chosen by setting tipoAplicacion on the object
 * Parametros.getParametrosApp() returns. PreguntaOtroTipo hands that object to MyPreguntaActivity
 * through a static field, so abrir sets the field before it opens the screen. jugar accepts the
 * welcome panel, then contestar answers every question right with a one-unit wait between
 * questions. restaurarEspera puts that static wait back after each test, and the tests then read
 * the DAOs for states and saved statistics.
 */
package com.base.testOpos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.juegos.MyJuegoActivity;
import com.base.testOpos.activity.juegos.MyPreguntaActivity;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.bd.RondaPreguntasCompeticion;
import com.base.testOpos.bd.RondaPreguntasDictado;
import com.base.testOpos.bd.RondaPreguntasPsico;
import com.base.testOpos.bd.SupuestosMemoriasDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.bd.TipoTestPsicoDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.DictadoOrtografia;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.PreguntaDictadoOrtografia;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/** The question sources and the saved results of the other kinds of app (tipoAplicacion). */
@RunWith(RobolectricTestRunner.class)
public class OtrosTiposTest {

    /**
     * Maps an answer's index among the possible answers, 0 to 3, to buttons A to D.
     */
    private static final int[] BOTONES = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};
    /**
     * Captured when the class loads, so restaurarEspera can undo contestar's change to the shared
     * static.
     */
    private static final int ESPERA = MyJuegoActivity.TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA;

    /** The question screen of an app of the kind that parametrosApp sets. */
    public static class PreguntaOtroTipo extends MyPreguntaActivity {
        /**
         * Static, because the activity is built by the framework and cannot take it as a
         * constructor argument. A value left by an earlier test stays until abrir overwrites it.
         */
        static ParametrosApp parametros;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            onCreate(savedInstanceState, parametros, RespuestasActivity.class);
        }
    }

    @After
    public void restaurarEspera() {
        // Without this, the wait of 1 set in contestar would stay in force for every later test
        // run in the same process.
        MyJuegoActivity.TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA = ESPERA;
    }

    private static ParametrosApp parametros(int tipoAplicacion) {
        // The object is changed in place and returned, not copied here.
        ParametrosApp parametrosApp = Parametros.getParametrosApp();
        parametrosApp.setTipoAplicacion(tipoAplicacion);
        return parametrosApp;
    }

    /** Opens the question screen with the extras that CargarDatos reads (as the choice screens hand them on). */
    private static PreguntaOtroTipo abrir(Context context, ParametrosApp parametrosApp, Object... extras) {
        PreguntaOtroTipo.parametros = parametrosApp;
        Intent intent = new Intent(context, PreguntaOtroTipo.class);
        // Extras alternate key and value, so ("seccion", 5) adds one extra. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key or non-Serializable value throws
        // ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            // The Serializable cast picks that putExtra overload, so even boxed integers arrive as
            // serializable extras.
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return (PreguntaOtroTipo) Pantallas.abrir(intent);
    }

    /** Accepts the welcome panel, which shows the first question. */
    private static void comenzar(PreguntaOtroTipo pantalla) {
        pantalla.findViewById(R.id.botonAccionImagen).performClick();
        // Advancing the main looper's clock by one second runs whatever the panel posted with a
        // delay up to then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Set<Integer> jugar(PreguntaOtroTipo pantalla) {
        comenzar(pantalla);
        return contestar(pantalla);
    }

    /** Answers each question right, up to the end; returns the ids played. */
    private static Set<Integer> contestar(PreguntaOtroTipo pantalla) {
        // Shortens the pause before the next question so each loop turn can reach it quickly.
        MyJuegoActivity.TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA = 1;
        Set<Integer> jugadas = new TreeSet<>();
        // At most 30 questions are answered; if the exam still is not over, the assertion after
        // the loop fails instead of looping forever.
        for (int n = 0; n < 30 && !pantalla.examen.isTerminado(); n++) {
            Pregunta pregunta = pantalla.pregunta;
            jugadas.add(pregunta.getIdPregunta());
            // The button index is where the right answer sits among the possible answers; an
            // answer missing from them gives -1 and throws.
            pantalla.findViewById(BOTONES[Arrays.asList(pregunta.getRespuestasPosibles()).indexOf(pregunta.getRespuesta())]).performClick();
            // Polls up to 100 times, sleeping 5 ms and idling the looper each time, until the
            // screen holds a different Pregunta object or the exam ends. The identity check works
            // because the next question is a new object.
            for (int i = 0; i < 100 && pantalla.pregunta == pregunta && !pantalla.examen.isTerminado(); i++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        assertTrue(pantalla.examen.isTerminado());
        // Every answer was right, so the correct count equals the number of distinct ids played.
        assertEquals(jugadas.size(), pantalla.examen.getPreguntasAcertadas());
        return jugadas;
    }

    /** How many of the questions fall in each type's id range. */
    private static Map<Integer, Integer> porTipo(List<Pregunta> preguntas, TipoTestPsico... tipos) {
        // Each type gets an entry even with no matches. A question counts for a type when its id
        // lies in that type's inclusive id range, so a question in two ranges counts twice. Two
        // questions in each of 111 and 112 give {111=2, 112=2}.
        Map<Integer, Integer> cuenta = new HashMap<>();
        for (TipoTestPsico tipo : tipos) {
            cuenta.put(tipo.getIdTipoTest(), 0);
            for (Pregunta pregunta : preguntas) {
                if (pregunta.getIdPregunta() >= tipo.getIdPreguntaInicio() && pregunta.getIdPregunta() <= tipo.getIdPreguntaFinal()) {
                    cuenta.put(tipo.getIdTipoTest(), cuenta.get(tipo.getIdTipoTest()) + 1);
                }
            }
        }
        return cuenta;
    }

    @Test
    public void psicotecnicoDaLasPreguntasDelTestDelTipoYdelTemaArepasar() {
        PrincipalActivity principal = Pantallas.arrancar();
        RondaPreguntasPsico ronda = new RondaPreguntasPsico(principal);
        TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(principal);
        TipoTestPsico sinonimos = tipoTestPsicoDAO.getTipoTest(111);
        TipoTestPsico antonimos = tipoTestPsicoDAO.getTipoTest(112);

        // Test 4 narrowed to type 111 gives questions 62 and 63.
        assertEquals(Pantallas.rango(62, 63), Pantallas.ids(ronda.getPreguntasPorTest(new TestDAO(principal, null).getTest(4), sinonimos)));
        // Three random questions of type 221, all drawn from ids 70 to 73.
        List<Pregunta> delTipo = ronda.getPreguntasPorTipoTest(tipoTestPsicoDAO.getTipoTest(221), 3);
        assertEquals(3, Pantallas.ids(delTipo).size());
        assertTrue(Pantallas.rango(70, 73).containsAll(Pantallas.ids(delTipo)));

        // Reviewing the topic of type 117 spreads the configured number of questions over its
        // non-summary types 111 and 112, two each.
        new ConfiguracionDAO(principal).setConfiguracion("numeroPreguntas", "4");
        // Ten draws, because the choice is random and one draw could meet the split by chance.
        for (int i = 0; i < 10; i++) {
            List<Pregunta> repasar = ronda.getPreguntasRepasar(tipoTestPsicoDAO.getTipoTest(117));
            assertEquals(4, Pantallas.ids(repasar).size());
            assertEquals(Map.of(111, 2, 112, 2), porTipo(repasar, sinonimos, antonimos));
        }
    }

    @Test
    public void psicotecnicoSimulaUnExamenConLosTiposElegidos() {
        PrincipalActivity principal = Pantallas.arrancar();
        TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(principal);
        new ConfiguracionDAO(principal).setConfiguracion("numeroPreguntas", "6");
        for (int i = 0; i < 10; i++) {
            // The chosen types come as a ", " list; six configured questions split three and
            // three.
            List<Pregunta> examen = new RondaPreguntasPsico(principal).getPreguntasSimularExamen("221, 224");
            assertEquals(6, Pantallas.ids(examen).size());
            assertEquals(Map.of(221, 3, 224, 3), porTipo(examen, tipoTestPsicoDAO.getTipoTest(221), tipoTestPsicoDAO.getTipoTest(224)));
        }
    }

    @Test
    public void supuestoDeMemoriaDaSuTextoYsusPreguntas() {
        PrincipalActivity principal = Pantallas.arrancar();
        SupuestoMemoriaPsico supuesto = new SupuestosMemoriasDAO(principal).getSupuestoMemoria(2);
        assertTrue(supuesto.getSupuesto().startsWith("Salidas de la estación."));
        // Memory case 2 carries questions 80 to 82.
        assertEquals(Pantallas.rango(80, 82), Pantallas.ids(new ArrayList<>(supuesto.getPreguntas())));
    }

    @Test
    public void estadoDelTipoDeTestSeGuardaYseRestaura() {
        PrincipalActivity principal = Pantallas.arrancar();
        TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(principal);
        // Only type 111 has a saved non-zero state, so the list has one entry.
        List<TipoTestPsico> guardados = tipoTestPsicoDAO.getListTipoTestValores();
        assertEquals(1, guardados.size());
        assertEquals(111, guardados.get(0).getIdTipoTest());

        // Resetting block 1 zeroes the state of type 111 and leaves no type started or completed.
        tipoTestPsicoDAO.reiniciarEstadosDelBloque(1);
        assertEquals(0, tipoTestPsicoDAO.getTipoTest(111).getEstado());
        assertFalse(tipoTestPsicoDAO.hayAlgunTipoTestIniciadoOCompletado());
        // Writing back the saved list restores 111 to state 1; type 112, which was not in the
        // list, stays at 0.
        tipoTestPsicoDAO.actualizarValores(guardados);
        assertEquals(1, tipoTestPsicoDAO.getTipoTest(111).getEstado());
        assertTrue(tipoTestPsicoDAO.hayAlgunTipoTestIniciadoOCompletado());
        assertEquals(0, tipoTestPsicoDAO.getTipoTest(112).getEstado());
    }

    @Test
    public void psicotecnicoJuegaUnTestYloGuarda() {
        PrincipalActivity principal = Pantallas.arrancar();
        TestDAO testDAO = new TestDAO(principal, null);
        TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(principal);
        // Test 5 of type 111, opened in the normal psychotechnical section.
        PreguntaOtroTipo pantalla = abrir(principal, parametros(ConstantesFijas.TIPO_APLICACION_PSICO),
                "testSeleccionado", testDAO.getTest(5),
                "tipoTestSeleccionado", tipoTestPsicoDAO.getTipoTest(111),
                "seccion", ConstantesFijas.SECCION_PSICO_TEST_NORMAL);

        // The test's two questions are played, the test is marked done and one statistic is saved
        // for it.
        assertEquals(Pantallas.rango(64, 65), jugar(pantalla));
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, (int) testDAO.getTest(5).getEstado());
        assertEquals(1, new EstadisticasTestDAO(principal).getEstadisticas(5).size());
        // Both tests of type 111 are now done, so the type is too.
        assertEquals(2, tipoTestPsicoDAO.getTipoTest(111).getEstado());
    }

    @Test
    public void competicionBarajaTodasLasPreguntasYtomaLaVentanaDesdeLaPosicion() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametrosApp = parametros(ConstantesFijas.TIPO_APLICACION_COMPETICION);
        parametrosApp.setNumeroPreguntasPorTest(3);
        // Returns every question id once, in random order, joined with ", "; the two assertions
        // below check both parts.
        String lista = RondaPreguntasCompeticion.getListaPreguntasAlAzar(principal, parametrosApp);
        List<Integer> orden = new ArrayList<>();
        for (String id : lista.split(", ")) {
            orden.add(Integer.valueOf(id));
        }
        int total = new PreguntaDAO(principal).getNumeroPreguntas();
        assertEquals(Pantallas.rango(1, total), new TreeSet<>(orden));
        assertEquals(total, orden.size());

        // Position 3 with three per test takes the ids at indexes 3 to 5 of the shuffled order.
        assertEquals(new TreeSet<>(orden.subList(3, 6)), Pantallas.ids(new RondaPreguntasCompeticion(principal, parametrosApp, lista, 3).getPreguntas()));
        // A window that ends on the last id is taken as it is; one that would pass it starts again at 0.
        assertEquals(new TreeSet<>(orden.subList(total - 3, total)), Pantallas.ids(new RondaPreguntasCompeticion(principal, parametrosApp, lista, total - 3).getPreguntas()));
        // With 10 questions, position 7 takes indexes 7 to 9, while position 8 would need index 10
        // and takes 0 to 2 instead.
        assertEquals(new TreeSet<>(orden.subList(0, 3)), Pantallas.ids(new RondaPreguntasCompeticion(principal, parametrosApp, lista, total - 2).getPreguntas()));
    }

    @Test
    public void competicionJuegaSuVentanaYlaGuarda() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametrosApp = parametros(ConstantesFijas.TIPO_APLICACION_COMPETICION);
        parametrosApp.setNumeroPreguntasPorTest(3);
        String lista = RondaPreguntasCompeticion.getListaPreguntasAlAzar(principal, parametrosApp);
        // Kept as a list so the shuffled order decides which ids the window holds.
        List<String> orden = Arrays.asList(lista.split(", "));
        // Position 6 with three per test means the game plays the ids at indexes 6 to 8, which the
        // set below collects.
        PreguntaOtroTipo pantalla = abrir(principal, parametrosApp,
                "testSeleccionado", new TestDAO(principal, null).getTest(3),
                "seccion", ConstantesFijas.SECCION_TEST,
                "listaIdsPreguntas", lista,
                "posicionActual", 6);

        Set<Integer> esperadas = new TreeSet<>();
        for (String id : orden.subList(6, 9)) {
            esperadas.add(Integer.valueOf(id));
        }
        assertEquals(esperadas, jugar(pantalla));
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, (int) new TestDAO(principal, null).getTest(3).getEstado());
        assertEquals(1, new EstadisticasTestDAO(principal).getEstadisticas(3).size());
    }

    @Test
    public void dictadoDaSusFrasesEnOrdenOdesordenadasSegunLaConfiguracion() {
        PrincipalActivity principal = Pantallas.arrancar();
        // Only the dictation id is set on this object.
        DictadoOrtografia dictado = new DictadoOrtografia();
        dictado.setIdDictado(2);
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(principal);

        configuracionDAO.setConfiguracion("ordenarPreguntas", "yes");
        List<Integer> ordenadas = new ArrayList<>();
        for (PreguntaDictadoOrtografia frase : new RondaPreguntasDictado().getPreguntasDictado(principal, dictado)) {
            ordenadas.add(frase.getIdPregunta());
        }
        // With ordering on, the sentences come as 5, 6, 4, not in id order.
        assertEquals(Arrays.asList(5, 6, 4), ordenadas);

        configuracionDAO.setConfiguracion("ordenarPreguntas", "no");
        Set<Integer> desordenadas = new HashSet<>();
        for (PreguntaDictadoOrtografia frase : new RondaPreguntasDictado().getPreguntasDictado(principal, dictado)) {
            desordenadas.add(frase.getIdPregunta());
        }
        // With ordering off, the same sentences come back, compared as a set since their order is
        // random.
        assertEquals(new HashSet<>(ordenadas), desordenadas);
    }

    @Test
    public void ortografiaJuegaUnTestDeTemaYloMarcaHecho() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametrosApp = parametros(ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA);
        TemaDAO temaDAO = new TemaDAO(principal, parametrosApp);
        Tema tema = temaDAO.getTema(3);
        // The second test of topic 3, read through the spelling app's parameters.
        com.base.testOpos.persistence.Test test = new TemaTestDAO(principal, parametrosApp).getTemaTest(tema).get(1);
        PreguntaOtroTipo pantalla = abrir(principal, parametrosApp,
                "testSeleccionado", test,
                "temaSeleccionado", tema,
                "seccion", ConstantesFijas.ORTOGRAFIA_SECCION_ELIGE_LA_OPCION_CORRECTA);

        // The game plays exactly the questions stored for that test.
        assertEquals(Pantallas.ids(new PreguntaDAO(principal).getListPreguntasPorTemaTest(test)), jugar(pantalla));
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, (int) new TemaTestDAO(principal, parametrosApp).getTemaTest(tema).get(1).getEstado());
        // The topic's other test is not done yet.
        assertEquals(1, (int) temaDAO.getTema(3).getEstado());
    }

    /** Chapter n of topic 5 (Génesis), as the chapter list hands it on; its id is n too. */
    private static CapituloBiblia capituloDelGenesis(int numero) {
        CapituloBiblia capitulo = new CapituloBiblia();
        capitulo.setIdCapitulo(numero);
        capitulo.setIdTema(5);
        capitulo.setNumCapitulo(numero);
        capitulo.setCapitulo("Capítulo " + numero);
        return capitulo;
    }

    @Test
    public void bibliaJuegaUnCapituloLoMarcaYabreSuTexto() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametrosApp = parametros(ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA);
        parametrosApp.setTextoBiblicoCorrespondeConPreguntas(true);
        TemaDAO temaDAO = new TemaDAO(principal, parametrosApp);
        // Chapter 1 of topic 5 in the old-testament section.
        PreguntaOtroTipo pantalla = abrir(principal, parametrosApp,
                "temaSeleccionado", temaDAO.getTema(5),
                "capituloBibliaSeleccionado", capituloDelGenesis(1),
                "seccion", ConstantesFijas.SECCION_BIBLIA_ANTIGUO_TESTAMENTO);
        assertEquals(Pantallas.rango(83, 85), jugar(pantalla));
        // Chapter 2 is not done yet, so the topic is only started.
        assertEquals(1, (int) temaDAO.getTema(5).getEstado());

        pantalla = abrir(principal, parametrosApp,
                "temaSeleccionado", temaDAO.getTema(5),
                "capituloBibliaSeleccionado", capituloDelGenesis(2),
                "seccion", ConstantesFijas.SECCION_BIBLIA_ANTIGUO_TESTAMENTO);
        // Only the welcome panel is accepted here, so the text button can be tapped before any
        // answer.
        comenzar(pantalla);
        pantalla.findViewById(R.id.buttonVerTextoEnCapitulo).performClick();
        // The text button opens the chapter's page through an ACTION_VIEW intent; contestar then
        // plays the chapter out.
        Intent texto = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, texto.getAction());
        assertEquals("https://www.biblia.example/es/libro/5/capitulo/2", texto.getDataString());
        assertEquals(Pantallas.rango(86, 87), contestar(pantalla));
        // Both chapters are now done, so the topic reaches state 2.
        assertEquals(2, (int) temaDAO.getTema(5).getEstado());
    }

    @Test
    public void inglesJuegaTraduccionYpronunciacionEnSusTablas() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametrosApp = parametros(ConstantesFijas.TIPO_APLICACION_INGLES);
        // Each row names the topic, topic-test and statistics tables of one English section. The
        // DAOs take table names, so the same loop runs on both sections.
        String[][] tablas = {
                {"TemasTraducir", "TemaTestTraducir", "TemaTest_EstadisticasTraducir"},
                {"TemasPronunciacion", "TemaTestPronunciacion", "TemaTest_EstadisticasPronunciacion"}};
        int[] secciones = {ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS, ConstantesFijas.SECCION_INGLES_PRONUNCIACION};
        // Expected question id ranges: 4 to 5 for translation and 1 to 3 for pronunciation.
        int[][] preguntas = {{4, 5}, {1, 3}};
        for (int i = 0; i < 2; i++) {
            TemaDAO temaDAO = new TemaDAO(principal, tablas[i][0], parametrosApp);
            TemaTestDAO temaTestDAO = new TemaTestDAO(principal, tablas[i][0], tablas[i][1], parametrosApp);
            EstadisticasTemaTestDAO estadisticas = new EstadisticasTemaTestDAO(principal, tablas[i][0], tablas[i][1], tablas[i][2], parametrosApp);
            Tema tema = temaDAO.getTema(1);
            List<com.base.testOpos.persistence.Test> tests = temaTestDAO.getTemaTest(tema);
            // The last test of topic 1 in the section.
            com.base.testOpos.persistence.Test test = tests.get(tests.size() - 1);
            // The tables may already hold results, so the count is taken before playing and
            // compared with one more after it.
            int estadisticasAntes = estadisticas.getEstadisticas(test.getIdRelacion()).size();
            PreguntaOtroTipo pantalla = abrir(principal, parametrosApp,
                    "testSeleccionado", test,
                    "temaSeleccionado", tema,
                    "seccion", secciones[i]);

            assertEquals(Pantallas.rango(preguntas[i][0], preguntas[i][1]), jugar(pantalla));
            // Read back by the same index, since getTemaTest gives the topic's tests in the same
            // order.
            assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, (int) temaTestDAO.getTemaTest(tema).get(tests.size() - 1).getEstado());
            assertEquals(2, (int) temaDAO.getTema(1).getEstado());
            assertEquals(estadisticasAntes + 1, estadisticas.getEstadisticas(test.getIdRelacion()).size());
        }

        // The failed translations of a result, reviewed with no test chosen, take the result's name.
        Estadistica fallos = new Estadistica();
        // The result has only a name and a failed list, and no test extra is passed.
        fallos.setNombreTest("Repaso de fallos");
        fallos.setPreguntasFalladas("4, 5");
        PreguntaOtroTipo repaso = abrir(principal, parametrosApp,
                "estadistica", fallos,
                "seccion", ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS);
        assertEquals(Pantallas.rango(4, 5), jugar(repaso));

        // The settings reset of an English app clears both sections of each kind.
        TemaDAO temasTraducir = new TemaDAO(principal, tablas[0][0], parametrosApp);
        Tema temaDeLaSeccion2 = temasTraducir.getTema(2);
        // Topic 2 and its first test are marked state 2, so the reset has something to clear
        // beyond what playing left.
        temasTraducir.actualizarEstado(temaDeLaSeccion2, 2);
        new TemaTestDAO(principal, tablas[0][0], tablas[0][1], parametrosApp).actualizarEstado(
                new TemaTestDAO(principal, tablas[0][0], tablas[0][1], parametrosApp).getTemaTest(temaDeLaSeccion2).get(0), 2);
        new ConfiguracionActivityAcciones(principal, parametrosApp).reiniciarEstados();
        // Every topic, test and statistics list in both table sets must be back at zero after the
        // single reset.
        for (String[] tabla : tablas) {
            for (Tema tema : new TemaDAO(principal, tabla[0], parametrosApp).getTemas()) {
                assertEquals(0, (int) tema.getEstado());
                for (com.base.testOpos.persistence.Test test : new TemaTestDAO(principal, tabla[0], tabla[1], parametrosApp).getTemaTest(tema)) {
                    assertEquals(ConstantesFijas.ESTADO_TEST_NO_INICIADO, (int) test.getEstado());
                    assertEquals(0, new EstadisticasTemaTestDAO(principal, tabla[0], tabla[1], tabla[2], parametrosApp).getEstadisticas(test.getIdRelacion()).size());
                }
            }
        }
    }
}
