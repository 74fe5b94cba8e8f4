/*
 * Builds the app-wide settings and the game-type map that the screens of this package pass to
 * their base classes. getParametrosApp sets the app type, language, name, the setSiglasAPPPro
 * value and a set of flags all turned on, and each call returns a new object.
 * getMapaClasesActivity pairs each of the two game types with the screen that plays it; both
 * values are screens of this package, which are themselves built with getParametrosApp.
 */
package com.base.testOpos.app;

import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The one place that sets up this app: its ParametrosApp and the game screen of each game type.
 */
public class Parametros {

    public static ParametrosApp getParametrosApp() {
        ParametrosApp parametrosApp = new ParametrosApp();
        parametrosApp.setTipoAplicacion(ConstantesFijas.TIPO_APLICACION_OPOS);
        parametrosApp.setIdioma(ConstantesFijas.IDIOMA_ESPANYA);
        parametrosApp.setNombreApp("Test Oposiciones");
        parametrosApp.setSiglasAPPPro("testOpos");
        parametrosApp.setContieneExamenes(true);
        parametrosApp.setMostrarBotonModoNocturno(true);
        parametrosApp.setMostrarNotaExamen(true);
        parametrosApp.setVerConfiguracionDesordenarPreguntas(true);
        parametrosApp.setVerModoContestarSimularExamen(true);
        parametrosApp.setVerConfiguracionReiniciarEstados(true);
        parametrosApp.setVerConfiguracionNumeroPreguntas(true);
        parametrosApp.setVerConfiguracionTiempo(true);
        parametrosApp.setVerConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar(true);
        parametrosApp.setRutaMicrosoftApp("https://apps.microsoft.com/detail/testopos");
        return parametrosApp;
    }

    /**
     * Game screens by ConstantesFijas.TIPOJUEGO_*: 11 answers question by question, 100 lists the whole exam.
     */
    public static Map<Integer, Class> getMapaClasesActivity() {
        // A new map per call; a game type with no entry gives null from get.
        Map<Integer, Class> mapaClasesActivity = new HashMap<>();
        mapaClasesActivity.put(ConstantesFijas.TIPOJUEGO_PREGUNTAS_ARCADE, PreguntaActivity.class);
        mapaClasesActivity.put(ConstantesFijas.TIPOJUEGO_REALIZAR_EXAMEN, SimularExamenListadoActivity.class);
        return mapaClasesActivity;
    }
}
