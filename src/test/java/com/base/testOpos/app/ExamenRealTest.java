/*
 * Robolectric tests for the real-exam list: how each exam row shows its state and results, the
 * completed and not-started filters, playing an exam in both modes, resetting all exams and the
 * night colours. Rows are looked up by exam id rather than by position, because filtering changes
 * which row an exam sits in. Playing an exam is checked through the statistics and exam DAOs,
 * which must record one result per play and mark the exam done. The static helpers are
 * package-visible and also serve other test classes.
 */
package com.base.testOpos.app;

import com.base.testOpos.util.ConstantesFijas;
import static com.base.testOpos.app.TemasTest.colorDeFondo;
import static com.base.testOpos.app.TemasTest.idsPreguntas;
import static com.base.testOpos.app.TemasTest.posicion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.persistence.ExamenReal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamenRealTest {

    /**
     * Row 2 of the type screen is "Exámenes reales".
     */
    static EligeExamenRealActivity abrirExamenes() {
        return (EligeExamenRealActivity) Pantallas.abrirTipo(Pantallas.arrancar(), 2);
    }

    /**
     * Maps an exam id to its current adapter position before fetching the row, so the same call
     * works whether or not a filter has removed rows.
     */
    static View fila(EligeExamenRealActivity examenes, int idExamen) {
        return Pantallas.fila(examenes, posicion(examenes.getListAdapter(), idExamen));
    }

    /** From the launcher to the mode screen of real exam idExamen. */
    static EligeModoEstadisticaActivity abrirModo(int idExamen) {
        // Clicks the body of the exam's row, which opens its mode screen; the cast fails if the
        // click leads elsewhere.
        EligeExamenRealActivity examenes = abrirExamenes();
        fila(examenes, idExamen).findViewById(R.id.LinearLayout01a).performClick();
        return (EligeModoEstadisticaActivity) Pantallas.seguir(examenes);
    }

    @Test
    public void listaDeExamenesConSuEstadoYfiltros() {
        EligeExamenRealActivity examenes = abrirExamenes();
        // In the seeded data exam 1 has been played and exam 2 has not.
        View hecho = fila(examenes, 1);
        assertEquals(ContextCompat.getColor(examenes, R.color.color_test_completado), colorDeFondo(hecho.findViewById(R.id.LinearLayout01a)));
        assertEquals(View.VISIBLE, hecho.findViewById(R.id.botonEstadoa).getVisibility());
        String resultados = ((TextView) hecho.findViewById(R.id.textTestViewRow2a)).getText().toString();
        assertTrue(resultados, resultados.startsWith("Último resultado: Preguntas acertadas: 3") && resultados.contains("Mejor resultado: "));
        View pendiente = fila(examenes, 2);
        assertEquals(ContextCompat.getColor(examenes, R.color.color_test_no_iniciado), colorDeFondo(pendiente.findViewById(R.id.LinearLayout01a)));
        assertEquals(View.GONE, pendiente.findViewById(R.id.textTestViewRow2a).getVisibility());
        assertEquals("Administrativo de la Administración General del Estado 2021", Pantallas.textoDibujado(pendiente.findViewById(R.id.franjaTest01)));

        ListView lista = examenes.getListView();
        // Unchecking "not started" leaves one row, exam 1 at position 0. The box is rechecked
        // before "completed" is unchecked, so the second check again leaves one row, now exam 2 at
        // position 0.
        examenes.findViewById(R.id.eligeSoloTestNoIniciado).performClick();
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(0, posicion(lista.getAdapter(), 1));
        examenes.findViewById(R.id.eligeSoloTestNoIniciado).performClick();
        examenes.findViewById(R.id.eligeSoloTestCompletado).performClick();
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(0, posicion(lista.getAdapter(), 2));
    }

    @Test
    public void unExamenSeJuegaEnLosDosModosConSusPreguntas() {
        EligeExamenRealActivity examenes = abrirExamenes();
        fila(examenes, 2).findViewById(R.id.LinearLayout01a).performClick();
        Intent intent = Pantallas.siguiente(examenes);
        assertEquals(EligeModoEstadisticaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((ExamenReal) intent.getSerializableExtra("examenReal")).getIdExamen());
        assertEquals(ConstantesFijas.SECCION_EXAMEN_REAL, intent.getSerializableExtra("seccion"));

        // Mode 1 is exam mode. Exam 2 is played through its questions with ids from
        // Pantallas.rango(57, 61), and one finished play must store one result row for exam 2 and
        // mark it done.
        SimularExamenListadoActivity examen = (SimularExamenListadoActivity) TemasTest.pulsarModo((EligeModoEstadisticaActivity) Pantallas.abrir(intent), 1);
        assertEquals(Pantallas.rango(57, 61), idsPreguntas(examen));
        TemasTest.jugarEnModoExamen(examen);
        EstadisticasExamenRealDAO estadisticas = new EstadisticasExamenRealDAO(examen);
        assertEquals(1, estadisticas.getEstadisticas(2).size());
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, new ExamenRealDAO(examen).getExamenReal(2).getEstado());

        // Mode 0 is instant mode, reopened from the same intent. It serves the same questions and
        // adds a second row for exam 2, while exam 1 keeps its single row.
        PreguntaActivity pregunta = (PreguntaActivity) TemasTest.pulsarModo((EligeModoEstadisticaActivity) Pantallas.abrir(intent), 0);
        assertEquals(Pantallas.rango(57, 61), idsPreguntas(pregunta));
        TemasTest.jugarEnModoInstantaneo(pregunta);
        assertEquals(2, estadisticas.getEstadisticas(2).size());
        assertEquals(1, estadisticas.getEstadisticas(1).size());
    }

    @Test
    public void lasPreguntasDeUnExamenEnUnTestGeneralLlevanSuNombre() {
        // Opens simulated exam 3 and keeps the question texts that carry the note naming the
        // official exam they come from; exactly two must carry it.
        SimularExamenListadoActivity examen = SimularExamenTest.abrirExamen(Pantallas.arrancar(), 3);
        List<String> conNombre = new ArrayList<>();
        for (int i = 0; i < examen.getListAdapter().getCount(); i++) {
            String texto = Pantallas.textos(Pantallas.fila(examen, i).findViewById(R.id.barraPregunta01));
            if (texto.contains("(Pregunta del examen oficial: 'Auxiliar Administrativo del Estado 2019'.)")) {
                conNombre.add(texto);
            }
        }
        assertEquals(conNombre.toString(), 2, conNombre.size());
        assertTrue(conNombre.toString(), String.join("", conNombre).contains("¿Cuántos diputados tiene como mínimo el Congreso?"));
    }

    @Test
    public void reiniciarLosExamenes() {
        EligeExamenRealActivity examenes = abrirExamenes();
        examenes.findViewById(R.id.buttonReiniciarEstados).performClick();
        // The confirmation is answered through TemasTest.confirmar, and the returned dialog is
        // dismissed only after the database checks. By then every exam is not started and no
        // failed questions remain.
        android.app.AlertDialog hecho = TemasTest.confirmar(examenes.getString(R.string.SeVanAmarcarTodosLosTest));
        for (ExamenReal examenReal : new ExamenRealDAO(examenes).getExamenesReales()) {
            assertEquals(ConstantesFijas.ESTADO_TEST_NO_INICIADO, examenReal.getEstado());
        }
        assertEquals(0, new EstadisticasExamenRealDAO(examenes).getEstadisticas(1).size());
        assertFalse(new EstadisticasExamenRealDAO(examenes).existenPreguntasFalladas());

        hecho.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row colour is checked only after the final dialog is dismissed and the looper has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(ContextCompat.getColor(examenes, R.color.color_test_no_iniciado), colorDeFondo(fila(examenes, 1).findViewById(R.id.LinearLayout01a)));
    }

    @Test
    public void modoNocturnoEnLaListaDeExamenes() {
        Activity principal = Pantallas.arrancar();
        // The setting is stored before the list is opened, since the screen picks its colours when
        // it is built; the list is opened directly, not through the type screen.
        new ConfiguracionDAO(principal).setConfiguracion("modo_nocturno", "1");
        EligeExamenRealActivity examenes = (EligeExamenRealActivity) Pantallas.abrir(new Intent(principal, EligeExamenRealActivity.class));
        assertEquals(ContextCompat.getColor(examenes, R.color.color_test_completado_nocturno), colorDeFondo(fila(examenes, 1).findViewById(R.id.LinearLayout01a)));
        assertEquals(ContextCompat.getColor(examenes, R.color.color_test_no_iniciado_nocturno), colorDeFondo(fila(examenes, 2).findViewById(R.id.LinearLayout01a)));
    }
}
