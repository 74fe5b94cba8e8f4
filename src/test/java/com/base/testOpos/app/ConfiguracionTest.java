/*
 * Opens the real settings screen from the main screen's button and checks two things for each
 * entry: that it stores its value, and that the screens opened afterwards act on it. Helpers tap
 * list entries as the ListView would and read the stored value back through ConfiguracionDAO.
 * Other helpers rebuild the affected screens from fresh Intents, so each new activity reads the
 * setting as it is at creation. Each test starts again from the launcher; toggle tests tap an
 * entry twice and check both states.
 */
package com.base.testOpos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.MyConfiguracionActivity;
import com.base.testOpos.activity.juegos.MyJuegoActivity;
import com.base.testOpos.bd.AccesoBD;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EjercicioBD;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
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
 * The settings screen opened from the main screen, and where each setting takes effect.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest {

    /**
     * Keys of the seven entries the settings list can show. soloSeVenLasEntradasQueLaAppActiva
     * checks that each one appears by default and that none appears once SinAjustes hides them.
     */
    private static final String[] CLAVES = {"buttonOrdenarDesordenarPreguntas", "buttonTamanoTextos",
            "buttonModoContestarSimularExamen", "buttonReiniciarEstados", "listaNumeroPreguntas", "listaTiempo",
            "listaTantoPorCientoDePreguntasAacertarParaAprobar"};

    /**
     * Opens settings as a user would, from the button of the launched main screen, and casts the
     * screen that tap leads to.
     */
    private static PreferenceActivity ajustes() {
        PrincipalActivity principal = Pantallas.arrancar();
        principal.findViewById(R.id.buttonConfiguracion).performClick();
        return (PreferenceActivity) Pantallas.seguir(principal);
    }

    /** The entry's place in the settings list, -1 when the list does not show it. */
    private static int posicion(PreferenceActivity ajustes, String clave) {
        ListAdapter adapter = ajustes.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only Preference items are compared, and the first match wins.
            if (adapter.getItem(i) instanceof Preference && clave.equals(((Preference) adapter.getItem(i)).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the entry in the settings list, as a finger does. */
    private static Preference pulsar(PreferenceActivity ajustes, String clave) {
        int posicion = posicion(ajustes, clave);
        ListView lista = ajustes.getListView();
        // The click goes through the ListView with a null item view, as a tap on that row would.
        // The looper then runs so any dialog or posted work has happened before the preference,
        // with its updated title and summary, is returned.
        lista.performItemClick(null, posicion, lista.getAdapter().getItemId(posicion));
        ShadowLooper.idleMainLooper();
        return ajustes.findPreference(clave);
    }

    /** Opens a list entry and picks the option in that position. */
    private static Preference elegir(PreferenceActivity ajustes, String clave, int opcion) {
        Preference preferencia = pulsar(ajustes, clave);
        // Tapping a list entry shows a dialog of options, and the latest dialog is the one just
        // opened. Option 0 stores 25, 5 and 60 in the test below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcion);
        ShadowLooper.idleMainLooper();
        return preferencia;
    }

    private static String valor(Context context, String clave) {
        // Reads the value through ConfiguracionDAO rather than from the preference widget, so the
        // tests check the value the other screens read.
        return new ConfiguracionDAO(context).getConfiguracion(clave).getValor();
    }

    /** From the launcher to the question screen of general test 1 in question/answer mode. */
    private static Intent aPreguntasDelTest1() {
        // Returns the Intent and not the screen, so each Pantallas.abrir of it builds a new
        // question screen that reads the settings current at that moment.
        EligeModoActivity modo = Pantallas.abrirModo(Pantallas.arrancar(), 1);
        modo.findViewById(R.id.buttonModoPreguntaRespuesta).performClick();
        return Pantallas.siguiente(modo);
    }

    /** From the launcher, "Simular examen" with every topic: the Intent of the screen that loads the questions. */
    private static Intent simularExamen() {
        // Returns the Intent the exam button starts; its classDestino extra names the screen that
        // follows the loading.
        Activity temas = Pantallas.abrirTipo(Pantallas.arrancar(), 3);
        temas.findViewById(R.id.buttonRealizarExamen).performClick();
        return Pantallas.siguiente(temas);
    }

    private static List<Integer> ids(Activity juego) {
        List<Integer> ids = new ArrayList<>();
        for (Pregunta pregunta : ((MyJuegoActivity) juego).listaPreguntas) {
            ids.add(pregunta.getIdPregunta());
        }
        return ids;
    }

    private static TextView primerTexto(View view) {
        // Searches depth-first, children in order, and returns the first TextView that has text,
        // or null when the tree has none.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView texto = primerTexto(((ViewGroup) view).getChildAt(i));
                if (texto != null) {
                    return texto;
                }
            }
        }
        return null;
    }

    /**
     * One tap stores yes. The question screen then lists the six questions of test 1 as ids 1 to
     * 6, in order.
     */
    @Test
    public void ordenDePreguntasCambiaYelTestLoSigue() {
        PreferenceActivity ajustes = ajustes();
        Preference orden = ajustes.findPreference("buttonOrdenarDesordenarPreguntas");
        assertEquals("Preguntas desordenadas", orden.getTitle().toString());

        pulsar(ajustes, "buttonOrdenarDesordenarPreguntas");
        assertEquals("yes", valor(ajustes, "ordenarPreguntas"));
        assertEquals("Preguntas ordenadas", orden.getTitle().toString());
        assertEquals(ajustes.getString(R.string.PulsaParaQueLasPreguntasSeMuestrenDesordenadas), orden.getSummary().toString());
        Intent aPreguntas = aPreguntasDelTest1();
        List<Integer> ordenadas = Arrays.asList(1, 2, 3, 4, 5, 6);
        assertEquals(ordenadas, ids(Pantallas.abrir(aPreguntas)));

        pulsar(ajustes, "buttonOrdenarDesordenarPreguntas");
        assertEquals("no", valor(ajustes, "ordenarPreguntas"));
        assertEquals("Preguntas desordenadas", orden.getTitle().toString());
        List<Integer> barajadas = ordenadas;
        // A shuffle can return the sorted order by chance, 1 in 720 for six questions. So up to
        // four screens are opened while the order is still sorted, and at least one is opened
        // because barajadas starts equal to ordenadas.
        for (int i = 0; i < 4 && barajadas.equals(ordenadas); i++) {
            barajadas = ids(Pantallas.abrir(aPreguntas));
        }
        assertFalse(barajadas.equals(ordenadas));
        // The shuffled list must hold exactly the same six questions, only reordered.
        assertTrue(barajadas.containsAll(ordenadas) && barajadas.size() == 6);
    }

    @Test
    public void tamanoDeTextoCambiaYlaPreguntaLoUsa() {
        PreferenceActivity ajustes = ajustes();
        // One tap stores 2 and shows the large-size title; a second tap stores 1. Each new
        // question screen draws its text at the matching size, within 0.01 sp.
        Preference tamano = pulsar(ajustes, "buttonTamanoTextos");
        assertEquals("2", valor(ajustes, "tamano_textos"));
        assertEquals(ajustes.getString(R.string.TamanoTextoGrande), tamano.getTitle().toString());
        assertEquals(ajustes.getString(R.string.PulsaParaQueLosTextosDeLasPreguntasSeMuestrenConTamanoNormal), tamano.getSummary().toString());
        Intent aPreguntas = aPreguntasDelTest1();
        assertEquals(ConstantesFijas.TAMANO_TEXTO_SIZE_GRANDE, tamanoDeLaPregunta(Pantallas.abrir(aPreguntas)), 0.01f);

        pulsar(ajustes, "buttonTamanoTextos");
        assertEquals("1", valor(ajustes, "tamano_textos"));
        assertEquals(ajustes.getString(R.string.TamanoTextoNormal), tamano.getTitle().toString());
        assertEquals(ConstantesFijas.TAMANO_TEXTO_SIZE_NORMAL, tamanoDeLaPregunta(Pantallas.abrir(aPreguntas)), 0.01f);
    }

    /** Starts the question screen past its welcome panel; the size (sp) its question text is drawn at. */
    private static float tamanoDeLaPregunta(Activity pregunta) {
        // Passes the welcome panel, then stops the screen's animations and runs the looper, so the
        // tap's work has finished before the question bar is searched.
        pregunta.findViewById(R.id.layoutBotonAccion).performClick();
        Pantallas.pararAnimaciones(pregunta.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        TextView texto = primerTexto(pregunta.findViewById(R.id.barraPregunta01));
        // getTextSize is in pixels, and dividing it by the pixels of 1 sp gives sp: at density 3
        // with font scale 1, 54 px give 18 sp.
        float unSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, pregunta.getResources().getDisplayMetrics());
        return texto.getTextSize() / unSp;
    }

    @Test
    public void modoDeSimularExamenEligeElListadoOlaPregunta() {
        PreferenceActivity ajustes = ajustes();
        Preference modo = ajustes.findPreference("buttonModoContestarSimularExamen");
        assertEquals("Simular examen: modo examen", modo.getTitle().toString());
        // By default the exam leads, after loading, to the listing screen named in the
        // classDestino extra.
        assertEquals(SimularExamenListadoActivity.class, simularExamen().getSerializableExtra("classDestino"));

        pulsar(ajustes, "buttonModoContestarSimularExamen");
        assertEquals("pregunta", valor(ajustes, "modoContestarSimularExamen"));
        assertEquals("Simular examen: modo pregunta-respuesta", modo.getTitle().toString());
        Intent aCarga = simularExamen();
        assertEquals(PreguntaActivity.class, aCarga.getSerializableExtra("classDestino"));
        // In question mode the loading screen, once opened, really starts PreguntaActivity and
        // does not only name it.
        assertEquals(PreguntaActivity.class.getName(), Pantallas.siguiente(Pantallas.abrir(aCarga)).getComponent().getClassName());
    }

    @Test
    public void reiniciarPreguntaYdejaTodoSinIniciarNiEstadisticas() {
        PreferenceActivity ajustes = ajustes();
        ParametrosApp parametrosApp = Parametros.getParametrosApp();
        TestDAO testDAO = new TestDAO(ajustes, parametrosApp);
        EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(ajustes);

        pulsar(ajustes, "buttonReiniciarEstados");
        // Cancel on the confirmation must leave the data as it was: the first test stays done and
        // test 1 keeps its two statistics rows.
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ajustes.getString(R.string.SeVanAmarcarTodosLosTest), shadowOf(pregunta).getMessage().toString());
        pregunta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConstantesFijas.ESTADO_TEST_REALIZADO, testDAO.getListTest().get(0).getEstado().intValue());
        assertEquals(2, estadisticasTestDAO.getEstadisticas(1).size());

        pulsar(ajustes, "buttonReiniciarEstados");
        // OK runs the reset, which then shows its own message dialog, now the latest one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ajustes.getString(R.string.TodosLosTestSeHanReiniciados),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // After the reset, every general test, every topic with its tests and every real exam must
        // be not started, and the statistics read below must be empty.
        for (com.base.testOpos.persistence.Test test : testDAO.getListTest()) {
            assertEquals(ConstantesFijas.ESTADO_TEST_NO_INICIADO, test.getEstado().intValue());
        }
        for (Tema tema : new TemaDAO(ajustes, parametrosApp).getTemas()) {
            assertEquals(0, tema.getEstado().intValue());
            for (com.base.testOpos.persistence.Test test : new TemaTestDAO(ajustes, parametrosApp).getTemaTest(tema)) {
                assertEquals(ConstantesFijas.ESTADO_TEST_NO_INICIADO, test.getEstado().intValue());
            }
        }
        for (ExamenReal examenReal : new ExamenRealDAO(ajustes).getExamenesReales()) {
            assertEquals(ConstantesFijas.ESTADO_TEST_NO_INICIADO, examenReal.getEstado());
        }
        assertTrue(estadisticasTestDAO.getEstadisticas(1).isEmpty());
        assertTrue(new EstadisticasTemaTestDAO(ajustes, parametrosApp).getEstadisticas(2).isEmpty());
        assertTrue(new EstadisticasExamenRealDAO(ajustes).getEstadisticas(1).isEmpty());
    }

    @Test
    public void reiniciarSaltaLasTablasQueLaAppNoTiene() {
        PreferenceActivity ajustes = ajustes();
        // Three tables are dropped before the reset: two in the questions database and one opened
        // without that database name. The reset must still finish, mark the first test as not
        // started and leave the real-exam statistics empty.
        new AccesoBD(ajustes, EjercicioBD.TABLENAME, ConstantesFijas.nombreBDpreguntas).getConexionBD()
                .execSQL("DROP TABLE " + EjercicioBD.TABLENAME);
        new AccesoBD(ajustes, ExamenRealDAO.TABLENAME, ConstantesFijas.nombreBDpreguntas).getConexionBD()
                .execSQL("DROP TABLE " + ExamenRealDAO.TABLENAME);
        new AccesoBD(ajustes, "TemaTest_Estadisticas").getConexionBD().execSQL("DROP TABLE TemaTest_Estadisticas");

        pulsar(ajustes, "buttonReiniciarEstados");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConstantesFijas.ESTADO_TEST_NO_INICIADO, new TestDAO(ajustes, Parametros.getParametrosApp()).getListTest().get(0).getEstado().intValue());
        assertTrue(new EstadisticasExamenRealDAO(ajustes).getEstadisticas(1).isEmpty());
    }

    @Test
    public void numeroTiempoYaprobadoSeGuardanYlosLeeElExamen() {
        PreferenceActivity ajustes = ajustes();
        // Option 0 of each list stores 25 questions, 5 minutes and 60 percent, and each summary
        // ends with the current value.
        Preference numero = elegir(ajustes, "listaNumeroPreguntas", 0);
        Preference tiempo = elegir(ajustes, "listaTiempo", 0);
        Preference aprobado = elegir(ajustes, "listaTantoPorCientoDePreguntasAacertarParaAprobar", 0);
        assertEquals("25", valor(ajustes, "numeroPreguntas"));
        assertEquals("5", valor(ajustes, "Configuracion_tiempo"));
        assertEquals("60", valor(ajustes, "tanto_por_ciento_de_preguntas_acertar_aprobar"));
        assertTrue(numero.getSummary().toString().endsWith("(actualmente 25)"));
        assertTrue(tiempo.getSummary().toString().endsWith("(actualmente 5 minutos)"));
        assertTrue(aprobado.getSummary().toString().endsWith("(actualmente 60)"));

        // The loaded exam gets 25 questions. Its welcome text shows 5 minutes and 15 questions to
        // pass, which is 60 percent of 25.
        Intent aExamen = Pantallas.siguiente(Pantallas.abrir(simularExamen()));
        assertEquals(25, ((List<?>) aExamen.getSerializableExtra("listaPreguntas")).size());
        Activity examen = Pantallas.abrir(aExamen);
        String bienvenida = Pantallas.textos(examen.findViewById(R.id.linearLayoutMensaje));
        assertTrue(bienvenida, bienvenida.contains("Tienes 5 minutos."));
        assertTrue(bienvenida, bienvenida.contains(": 15 preguntas."));

        // A new settings screen reads the stored value back, so the choice outlives the screen
        // that made it.
        PreferenceActivity otraVez = ajustes();
        assertTrue(otraVez.findPreference("listaTiempo").getSummary().toString().endsWith("(actualmente 5 minutos)"));
    }

    /** The settings of an app that shows none of them. */
    public static class SinAjustes extends MyConfiguracionActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Clears all seven visibility flags on the app parameters, then hands the parameters
            // to the two-argument onCreate, so the list is built with every entry hidden.
            ParametrosApp parametrosApp = Parametros.getParametrosApp();
            parametrosApp.setVerConfiguracionDesordenarPreguntas(false);
            parametrosApp.setVerConfiguracionTamanoTextos(false);
            parametrosApp.setVerModoContestarSimularExamen(false);
            parametrosApp.setVerConfiguracionReiniciarEstados(false);
            parametrosApp.setVerConfiguracionNumeroPreguntas(false);
            parametrosApp.setVerConfiguracionTiempo(false);
            parametrosApp.setVerConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar(false);
            onCreate(savedInstanceState, parametrosApp);
        }
    }

    @Test
    public void soloSeVenLasEntradasQueLaAppActiva() {
        PreferenceActivity ajustes = ajustes();
        for (String clave : CLAVES) {
            // A position above 0 proves that each entry is listed and that none of them is the
            // list's first item.
            assertTrue(clave, posicion(ajustes, clave) > 0);
        }
        // SinAjustes is built directly rather than from the main screen, and none of the keys may
        // be found in its list.
        PreferenceActivity sinAjustes = Robolectric.buildActivity(SinAjustes.class).setup().get();
        for (String clave : CLAVES) {
            assertEquals(clave, -1, posicion(sinAjustes, clave));
        }
    }
}
