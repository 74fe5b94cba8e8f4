/*
 * Robolectric tests for the exam built from chosen topics and for the exam of past failures. The
 * topic picker is opened as type 3 from the main screen. Its master checkbox and row checkboxes
 * decide which topic ids go, as a comma-separated string, through the loader screen to
 * SimularExamenListadoActivity, or to PreguntaActivity when the answering mode is set to
 * "pregunta". The failures exam appears among the types only once statistics hold failed
 * questions. RondaPreguntas is also called directly to check how many questions are drawn and that
 * none repeat. The checks rely on the seeded data: topics 1 and 3 hold questions 19–28 and 39–48,
 * topic 5 has none, and the stored failures are questions 3, 5, 25, 32 and 55.
 */
package com.base.testOpos.app;

import com.base.testOpos.util.ConstantesFijas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.RondaPreguntas;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.util.ParametrosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SimularExamenTemasTest {

    /**
     * Finds the row whose drawn name matches and clicks its buttonTestA. If the name is not
     * listed, indexOf gives -1 and the row lookup fails.
     */
    private static void pulsarTipo(EligeTipoTestActivity tipos, String nombre) {
        Pantallas.fila(tipos, Pantallas.nombresTipos(tipos).indexOf(nombre)).findViewById(R.id.buttonTestA).performClick();
    }

    private static EligeTemaSimularExamenActivity abrirTemas(PrincipalActivity principal) {
        // Type 3 on the type screen leads to the topic picker; the cast fails if it leads anywhere
        // else.
        return (EligeTemaSimularExamenActivity) Pantallas.abrirTipo(principal, 3);
    }

    private static boolean marcado(EligeTemaSimularExamenActivity temas, int i) {
        return ((CheckBox) Pantallas.fila(temas, i).findViewById(R.id.checkbox)).isChecked();
    }

    /** The screen that "realizar examen" leads to, through the question loader. */
    private static Intent realizarExamen(EligeTemaSimularExamenActivity temas) {
        // The click starts the loader screen. Pantallas.seguir opens it, and Pantallas.siguiente
        // returns the intent the loader starts after it.
        temas.findViewById(R.id.buttonRealizarExamen).performClick();
        return Pantallas.siguiente(Pantallas.seguir(temas));
    }

    @Test
    public void listaDeTemasTodosMarcadosYcasillaMaestra() {
        EligeTemaSimularExamenActivity temas = abrirTemas(Pantallas.arrancar());
        ListView lista = temas.getListView();
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Gathers the drawn topic names while checking that every topic starts ticked.
            nombres.add(Pantallas.textoDibujado(Pantallas.fila(temas, i).findViewById(R.id.linearLayoutNombreTema)));
            assertTrue(marcado(temas, i));
        }
        assertEquals(Arrays.asList("1. Título Preliminar", "2. Derechos y deberes fundamentales", "3. La Corona",
                "4. Las Cortes Generales", "5. Génesis"), nombres);
        CheckBox todos = temas.findViewById(R.id.checkboxMarcarTodos);
        assertTrue(todos.isChecked());

        // Clicking the master checkbox while it is ticked unticks all five topics.
        todos.performClick();
        for (int i = 0; i < 5; i++) {
            assertFalse(marcado(temas, i));
        }
        // With no topic ticked the exam is refused: an alert shows the string with a "." added,
        // and the picker stays open.
        temas.findViewById(R.id.buttonRealizarExamen).performClick();
        assertEquals(temas.getString(R.string.ParaRealizarUnExamenDebesSeleccionarAlMenosUnTema) + ".",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(temas.isFinishing());

        // A second click ticks all five topics again.
        todos.performClick();
        for (int i = 0; i < 5; i++) {
            assertTrue(marcado(temas, i));
        }
    }

    @Test
    public void examenDeLosTemasElegidosEnModoExamenHastaLaRevision() {
        EligeTemaSimularExamenActivity temas = abrirTemas(Pantallas.arrancar());
        // Rows are counted from 0, so unticking rows 1, 3 and 4 leaves rows 0 and 2, which are
        // topics 1 and 3.
        for (int i : new int[]{1, 3, 4}) {
            Pantallas.fila(temas, i).findViewById(R.id.checkbox).performClick();
        }
        assertFalse(marcado(temas, 1));
        assertTrue(marcado(temas, 2));

        Intent intent = realizarExamen(temas);
        assertTrue(temas.isFinishing());
        // The ids are compared as sets, so the order in which they are joined does not matter.
        assertEquals(new HashSet<>(Arrays.asList("1", "3")),
                new HashSet<>(Arrays.asList(intent.getStringExtra("listadoIdentificadoresTemas").split(", "))));
        SimularExamenListadoActivity examen = (SimularExamenListadoActivity) Pantallas.abrir(intent);
        List<Pregunta> preguntas = new ArrayList<>();
        for (int i = 0; i < examen.getListAdapter().getCount(); i++) {
            preguntas.add(SimularExamenTest.pregunta(examen, i));
        }
        // Topics 1 and 3 hold 20 questions, fewer than the 50 configured.
        Set<Integer> esperadas = Pantallas.rango(19, 28);
        esperadas.addAll(Pantallas.rango(39, 48));
        assertEquals(esperadas, Pantallas.ids(preguntas));
        assertEquals(20, preguntas.size());

        Pantallas.aceptarPanel(examen);
        // Answers row 0 wrongly after dismissing the welcome panel, giving one wrong answer and 19
        // blanks.
        SimularExamenTest.opcion(examen, 0, SimularExamenTest.erronea(preguntas.get(0))).performClick();
        examen.findViewById(R.id.buttonTerminar).performClick();
        // With no right answer and one wrong answer the panel shows a note of 0.
        assertTrue(Pantallas.textoDibujado(Pantallas.panel(examen)).startsWith(
                "Fin del test Preguntas acertadas: 0 Preguntas falladas: 1 Preguntas en blanco: 19 Nota: 0 sobre 100."));
        Pantallas.aceptarPanel(examen);
        Intent respuestas = Pantallas.siguiente(examen);
        assertEquals(RespuestasActivity.class.getName(), respuestas.getComponent().getClassName());
        // The Examen sent to the review holds a solution for each of the 20 questions, blanks
        // included.
        assertEquals(20, ((Examen) respuestas.getSerializableExtra("examen")).getListaSolucionesRespuesta().size());
    }

    @Test
    public void elAjusteEligeElModoPreguntaAPregunta() {
        PrincipalActivity principal = Pantallas.arrancar();
        // The stored setting "pregunta" sends the exam to PreguntaActivity instead of the list
        // screen. All five topics start ticked, so the list holds the 35 questions 19–53.
        new ConfiguracionDAO(principal).setConfiguracion("modoContestarSimularExamen", "pregunta");
        Intent intent = realizarExamen(abrirTemas(principal));
        assertEquals(PreguntaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(35, ((List<?>) intent.getSerializableExtra("listaPreguntas")).size());
        // Opening the intent checks that PreguntaActivity can start with that list.
        Pantallas.abrir(intent);
    }

    @Test
    public void examenDeFallosTrasUnTestConFallos() {
        PrincipalActivity principal = Pantallas.arrancar();
        // All three statistics stores are emptied first, so the failures exam must be missing from
        // the type list.
        new EstadisticasTestDAO(principal).eliminarEstadisticas();
        new EstadisticasTemaTestDAO(principal, Parametros.getParametrosApp()).eliminarEstadisticas();
        new EstadisticasExamenRealDAO(principal).eliminarEstadisticas();
        String fallos = principal.getString(R.string.examen_de_fallos);
        assertFalse(Pantallas.nombresTipos(Pantallas.abrirTipos(principal)).contains(fallos));

        // Answering row 2 of test 3 wrongly and finishing saves a statistic with one failed
        // question.
        SimularExamenListadoActivity test = SimularExamenTest.abrirExamen(Pantallas.arrancar(), 3);
        Pantallas.aceptarPanel(test);
        Pregunta fallada = SimularExamenTest.pregunta(test, 2);
        SimularExamenTest.opcion(test, 2, SimularExamenTest.erronea(fallada)).performClick();
        test.findViewById(R.id.buttonTerminar).performClick();

        // A fresh main screen and type list are built, so the list is read again and now offers
        // the failures exam.
        EligeTipoTestActivity tipos = Pantallas.abrirTipos(Pantallas.arrancar());
        assertTrue(Pantallas.nombresTipos(tipos).contains(fallos));
        pulsarTipo(tipos, fallos);
        Intent intent = Pantallas.siguiente(Pantallas.seguir(tipos));
        SimularExamenListadoActivity examen = (SimularExamenListadoActivity) Pantallas.abrir(intent);
        // The failures exam holds only the question just failed.
        assertEquals(1, examen.getListAdapter().getCount());
        assertEquals(fallada.getIdPregunta(), SimularExamenTest.pregunta(examen, 0).getIdPregunta());

        Pantallas.aceptarPanel(examen);
        // Finishing with nothing answered still leads on to the review.
        examen.findViewById(R.id.buttonTerminar).performClick();
        Pantallas.aceptarPanel(examen);
        assertEquals(RespuestasActivity.class.getName(), Pantallas.siguiente(examen).getComponent().getClassName());
    }

    @Test
    public void simularExamenSorteaSinRepetirElNumeroConfigurado() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametros = Parametros.getParametrosApp();
        // With the count set to 25, five topics give 25 questions. The set of ids is also 25 in
        // size, which proves none repeat, and every id lies within the topics' range of 19–53.
        new ConfiguracionDAO(principal).setConfiguracion("numeroPreguntas", "25");
        List<Pregunta> preguntas = new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_SIMULAREXAMEN, "1, 2, 3, 4, 5").getPreguntas();
        assertEquals(25, preguntas.size());
        assertEquals(25, Pantallas.ids(preguntas).size());
        assertTrue(Pantallas.rango(19, 53).containsAll(Pantallas.ids(preguntas)));

        // Fewer questions than configured: all of them, once each.
        assertEquals(Pantallas.rango(39, 48),
                Pantallas.ids(new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_SIMULAREXAMEN, "3").getPreguntas()));
        // The size check is kept beside the set check because a set of ids would hide repeats.
        assertEquals(10, new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_SIMULAREXAMEN, "3").getPreguntas().size());
        // A topic with no tests gives an empty exam.
        assertTrue(new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_SIMULAREXAMEN, "5").getPreguntas().isEmpty());
    }

    @Test
    public void examenDeFallosUneLasTresEstadisticasSinRepetir() {
        PrincipalActivity principal = Pantallas.arrancar();
        ParametrosApp parametros = Parametros.getParametrosApp();
        // A TreeSet is used only so that the ids compare as a set; the three statistics stores
        // together record these five failures.
        Set<Integer> falladas = new TreeSet<>(Arrays.asList(3, 5, 25, 32, 55));
        assertEquals(falladas,
                Pantallas.ids(new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_EXAMEN_DE_FALLOS, null).getPreguntas()));

        // A limit of 2 draws two different failed questions out of the five.
        new ConfiguracionDAO(principal).setConfiguracion("numeroPreguntas", "2");
        List<Pregunta> dos = new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_EXAMEN_DE_FALLOS, null).getPreguntas();
        assertEquals(2, dos.size());
        assertEquals(2, Pantallas.ids(dos).size());
        assertTrue(falladas.containsAll(Pantallas.ids(dos)));

        // With all three stores emptied, the failures exam has no questions.
        new EstadisticasTestDAO(principal).eliminarEstadisticas();
        new EstadisticasTemaTestDAO(principal, parametros).eliminarEstadisticas();
        new EstadisticasExamenRealDAO(principal).eliminarEstadisticas();
        assertTrue(new RondaPreguntas(principal, parametros, null, null, ConstantesFijas.SECCION_EXAMEN_DE_FALLOS, null).getPreguntas().isEmpty());
    }
}
