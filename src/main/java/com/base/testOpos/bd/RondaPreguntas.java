/*
 * Builds the list of questions for one quiz round and keeps it for the screens that show it. The
 * first constructor chooses how to fill the list from the app type and the section. Orthography
 * and Bible apps load a topic test or simulate an exam. Other apps load questions by test, topic
 * test, real exam, simulated exam or past failures, then shuffle the result unless the settings
 * ask for ordered questions. Simulated exams collect question ids in a set, join them into a
 * comma-separated string and load them with getListPreguntasFalladas. The second constructor loads
 * an explicit id list, and getPreguntas hands callers a copy.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RondaPreguntas implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set only by the constructors, through direct assignment, simularExamen,
     * simularExamenDeFallos or getListaPreguntas.
     */
    private List<Pregunta> listaPreguntas;

    public RondaPreguntas(Context ctx, ParametrosApp parametros, Test testSeleccionado, ExamenReal examenRealSeleccionado, Integer tipoSeccion, String identificadorTemasPorBloque) {

        PreguntaDAO preguntaDAO = new PreguntaDAO(ctx);

        ConfiguracionActivityAcciones configuracionAcciones = new ConfiguracionActivityAcciones(ctx);

        //ORTOGRAFIA
        if (parametros.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA){
            if (tipoSeccion == ConstantesFijas.ORTOGRAFIA_SECCION_REALIZAR_EXAMEN){
                simularExamen(ctx, parametros, configuracionAcciones.getNumeroPreguntas(), identificadorTemasPorBloque);
            }else{
                // Outside the exam section, orthography loads the selected topic test's questions
                // and shuffles them only when ordering is off.
                listaPreguntas = preguntaDAO.getListPreguntasPorTemaTest(testSeleccionado);
                if (!configuracionAcciones.getOrdenarPreguntas()){
                    listaPreguntas = desordenarLista(listaPreguntas);
                }
            }
        }else if (parametros.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA){
            listaPreguntas = preguntaDAO.getListPreguntasPorTemaTest(testSeleccionado);
            // In the Bible app only these three sections are shuffled; any other section keeps the
            // order the DAO returns.
            if (ConstantesFijas.SECCION_BIBLIA_CITAS_BIBLICAS == tipoSeccion
                    || ConstantesFijas.SECCION_BIBLIA_PERSONAJES_BIBLICOS == tipoSeccion
                    || ConstantesFijas.SECCION_BIBLIA_PREGUNTAS_GENERALES == tipoSeccion)
                if (!configuracionAcciones.getOrdenarPreguntas()){
                    listaPreguntas = desordenarLista(listaPreguntas);
                }

        }else{
            if (tipoSeccion == ConstantesFijas.SECCION_TEST){
                listaPreguntas = preguntaDAO.getListPreguntasPorIdTest(testSeleccionado.getIdRelacion());
                // The cut happens before the shuffle at the end, so the round keeps the first
                // questions the DAO returns and only their order is random. For example, 50
                // questions with a limit of 30 keeps the first 30.
                if (listaPreguntas.size() > parametros.getNumeroPreguntasPorTest()){
                    listaPreguntas = listaPreguntas.subList(0, parametros.getNumeroPreguntasPorTest());
                }
            }else 
                if (tipoSeccion == ConstantesFijas.SECCION_TEMATEST){
                    listaPreguntas = preguntaDAO.getListPreguntasPorTemaTest(testSeleccionado);
                }else
                    if (tipoSeccion == ConstantesFijas.SECCION_EXAMEN_REAL){
                        listaPreguntas = preguntaDAO.getListPreguntasPorExamenReal(examenRealSeleccionado);
                    }else
                        if (tipoSeccion == ConstantesFijas.SECCION_SIMULAREXAMEN){
                            //SIMULAR EXAMEN DE CADA SECCIÓN
                            simularExamen(ctx, parametros, configuracionAcciones.getNumeroPreguntas(), identificadorTemasPorBloque);

                        }else
                            if (tipoSeccion == ConstantesFijas.SECCION_EXAMEN_DE_FALLOS){ 
                                //SIMULAR EXAMEN POR FALLO	
                                simularExamenDeFallos(ctx, parametros, configuracionAcciones.getNumeroPreguntas());
                            }

            // Applies to every section in this branch, including the simulated exams, which have
            // already shuffled their own lists.
            if (!configuracionAcciones.getOrdenarPreguntas()){
                listaPreguntas = desordenarLista(listaPreguntas);
            }
        }
    }

    public RondaPreguntas(Context ctx, ParametrosApp parametros, String listadoPreguntasAresolver) {

        // Loads exactly the questions whose ids are in the given list, without shuffling or
        // trimming.
        getListaPreguntas(ctx, parametros, listadoPreguntasAresolver);

    }

    /**
     * Returns true when at least one id in the comma list is not yet chosen; for example "3, 7"
     * with {3} gives true. Each id is trimmed before parsing, and a non-numeric entry throws
     * NumberFormatException.
     */
    private boolean tieneElTestAlgunIdLibre(String idsPregunta, Set<Integer> idsPreguntasElegidas){
        boolean hayIdLibre = false;
        String[] arrayIdsPregunta = idsPregunta.split(",");
        for (int i = 0; i < arrayIdsPregunta.length; i++) {
            if (!idsPreguntasElegidas.contains(Integer.valueOf(arrayIdsPregunta[i].trim()))){
                hayIdLibre = true;
            }
        }

        return hayIdLibre;
    }

    public void simularExamen(Context ctx, ParametrosApp parametros, int totalPregunta, String identificadorTemasPorBloque) {
        TemaTestDAO temaTestDAO = new TemaTestDAO(ctx, parametros);
        TestDAO testDAO = new TestDAO(ctx, parametros);
        PreguntaDAO preguntaDAO = new PreguntaDAO(ctx);

        List<Test> listTest = new ArrayList<Test>();

        if (parametros.isTieneCategoriaTemas()){
            // Asks for an even share per topic plus one; for example 30 questions over identifiers
            // "1,2,4" requests 30 / 3 + 1 = 11 per topic.
            listTest = temaTestDAO.getListTestPorIdentificadoresTemas(identificadorTemasPorBloque, (totalPregunta / identificadorTemasPorBloque.split(",").length) + 1);
        }else{
            listTest = testDAO.getListTest();
        }
        int i = 0;
        int totalPreguntasTemas = 0;
        // Adds up question counts in list order until they reach the target. Tests with 5 and 8
        // questions against a target of 20 sum to 13, and the check below lowers the target to 13.
        while ((i < listTest.size()) &&(totalPreguntasTemas < totalPregunta)){
            totalPreguntasTemas += listTest.get(i).getNumeroPreguntas();
            i++;
        }

        if (totalPreguntasTemas < totalPregunta){
            totalPregunta = totalPreguntasTemas;
        }

        // getTests returns one test per wanted question and repeats tests when there are fewer
        // tests than questions, so each entry contributes at most one id.
        listTest = getTests(desordenarListaTest(listTest), totalPregunta);

        Set<Integer> idsPreguntasElegidas = new HashSet<Integer>();
        for(int k = 0; k < listTest.size(); k++){
            // Skipping a test whose ids are all taken keeps the redraw loop below from running
            // forever. It also means a repeated test can add nothing, so fewer ids than the target
            // may be chosen.
            if (tieneElTestAlgunIdLibre(listTest.get(k).getIdsPregunta(), idsPreguntasElegidas)){
                Integer idPregunta = seleccionaUnIdPreguntaDeTest(listTest.get(k));

                // Redraws random ids from the same test until one is unused. It ends because the
                // check above guarantees at least one free id.
                while(idsPreguntasElegidas.contains(idPregunta)){
                    idPregunta = seleccionaUnIdPreguntaDeTest(listTest.get(k));
                }
                idsPreguntasElegidas.add(idPregunta);
            }
        }
        //PASAR EL SET A STRING SEPARANDO POR COMAS
        Iterator it = idsPreguntasElegidas.iterator();
        // Builds a string such as "4, 9, 12, ". The trailing ", " is removed before the query, and
        // an empty set is sent as "".
        String idsPreguntas = "";
        while(it.hasNext()){
            idsPreguntas += it.next() + ", ";
        }

        //COGER EL LISTADO DE PREGUNTAS POR IDENTIFICADORES
        List<Pregunta> listPreguntas = preguntaDAO.getListPreguntasFalladas(idsPreguntas.equals("") ? "" : idsPreguntas.substring(0, idsPreguntas.length() - 2));

        // The set's iteration order is not random, so the final shuffle is what mixes the
        // questions; the sublist cut only matters when the DAO returns more rows than requested.
        if (listPreguntas.size() > totalPregunta){
            this.listaPreguntas = desordenarLista((listPreguntas.subList(0, totalPregunta)));
        }else{
            this.listaPreguntas = desordenarLista(listPreguntas);
        }
    }

    /**
     * Loads failed questions from the test statistics, and from the topic-test and real-exam
     * statistics only when those tables exist. The set merges ids that were failed in more than
     * one place.
     */
    public void simularExamenDeFallos(Context ctx, ParametrosApp parametros, int totalPregunta){
        Set<String> idPreguntas = new HashSet<String>(); 

        EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(ctx);
        idPreguntas.addAll(estadisticasTestDAO.getPreguntasFalladas());
        EstadisticasTemaTestDAO estadisticasCategoriaDAO = new EstadisticasTemaTestDAO(ctx, parametros);
        if (estadisticasCategoriaDAO.existeTabla()){
            idPreguntas.addAll(estadisticasCategoriaDAO.getPreguntasFalladas());
        }
        EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(ctx);
        if (estadisticasExamenRealDAO.existeTabla()){
            idPreguntas.addAll(estadisticasExamenRealDAO.getPreguntasFalladas());
        }
        PreguntaDAO preguntaDAO = new PreguntaDAO(ctx);

        // Caps the round at the number of distinct failed ids, so with no failures the round is
        // empty.
        if (idPreguntas.size() < totalPregunta){
            totalPregunta = idPreguntas.size();
        }

        List<String> listString = new ArrayList<String>();
        for (String str : idPreguntas){
            listString.add(str);
        }
        //DESORDENAMOS LA LISTA
        listString = desordenarListaCadenas(listString);

        Set<String> idPreguntasAleatorio = new HashSet<String>();
        // Draws with replacement from the shuffled ids until the set holds totalPregunta distinct
        // ones. This ends because totalPregunta never exceeds the number of distinct ids.
        while(idPreguntasAleatorio.size() < totalPregunta){
            idPreguntasAleatorio.add(seleccionaUnIdPreguntaDeCadena(listString));
        }

        //PASAR EL SET A STRING SEPARANDO POR COMAS
        Iterator it = idPreguntasAleatorio.iterator();
        String idFallos = "";
        while(it.hasNext()){
            idFallos += it.next() + ", ";
        }

        //COGER EL LISTADO DE PREGUNTAS POR IDENTIFICADORES
        List<Pregunta> listPreguntas = preguntaDAO.getListPreguntasFalladas(idFallos.equals("") ? "" : idFallos.substring(0, idFallos.length() - 2));

        if (listPreguntas.size() > totalPregunta){
            this.listaPreguntas = desordenarLista((listPreguntas.subList(0, totalPregunta)));
        }else{
            this.listaPreguntas = desordenarLista(listPreguntas);
        }
    }

    /**
     * Draws random indexes and adds a test only the first time its index appears in the current
     * pass. When every index has been seen, the seen set is reset so tests can repeat. For
     * example, 3 tests and 5 questions gives all three in random order, then two more from a
     * second pass.
     */
    private List<Test> getTests(List<Test> listTests, int totalPregunta) {
        List<Test> listTestOut = new ArrayList<Test>();

        Set<Integer> idsTest = new HashSet<Integer>();

        int numero = 0;
        while (listTestOut.size() < totalPregunta){
            numero = (int)(Math.random() * listTests.size());
            if (!idsTest.contains(numero)){
                listTestOut.add(listTests.get(numero));
            }

            idsTest.add(numero);
            if (idsTest.size() == listTests.size()){
                if (listTestOut.size() < totalPregunta){
                    idsTest = new HashSet<Integer>();
                }
            }
        }

        return listTestOut;

    }

    /**
     * Picks one id uniformly from the test's comma-separated list, trimming the spaces around it.
     */
    private Integer seleccionaUnIdPreguntaDeTest(Test test) {
        String[] idsPreguntaArray =test.getIdsPregunta().split(",");
        return Integer.valueOf(idsPreguntaArray[(int)(Math.random() * idsPreguntaArray.length)].trim());
    }

    private String seleccionaUnIdPreguntaDeCadena(List<String> idsPreguntas) {
        return idsPreguntas.get((int)(Math.random() * idsPreguntas.size()));
    }

    private void getListaPreguntas(Context ctx, ParametrosApp parametros, String listadoPreguntasAresolver) {
        PreguntaDAO preguntaDAO = new PreguntaDAO(ctx);

        listaPreguntas = preguntaDAO.getListPreguntasFalladas(listadoPreguntasAresolver);	
        listaPreguntas.size();
    }

    /**
     * Returns a new ArrayList, so a caller that adds or removes items does not change this round's
     * list; the Pregunta objects themselves are shared.
     */
    public ArrayList<Pregunta> getPreguntas(){
        return new ArrayList<Pregunta>(listaPreguntas);
    }

    /**
     * Fisher-Yates shuffle done in place. Walking from the last position down, each slot is
     * swapped with a random index from 0 to that position. The same list is returned.
     */
    private List<Test> desordenarListaTest(List<Test> lista){
        int posNueva = 0;
        int posActual = lista.size() - 1;
        Test elementoAntiguo;

        while (posActual >= 0){
            posNueva = (int)Math.floor(Math.random()*(posActual + 1));
            elementoAntiguo = lista.get(posActual);
            lista.set(posActual, lista.get(posNueva));
            lista.set(posNueva, elementoAntiguo);
            posActual--;
        }

        return lista;
    }

    /**
     * The same in-place shuffle for questions. When it is given a subList, the swaps write through
     * to the list that backs it.
     */
    private List<Pregunta> desordenarLista(List<Pregunta> lista){
        int posNueva = 0;
        int posActual = lista.size() - 1;
        Pregunta elementoAntiguo;

        while (posActual >= 0){
            posNueva = (int)Math.floor(Math.random()*(posActual + 1));
            elementoAntiguo = lista.get(posActual);
            lista.set(posActual, lista.get(posNueva));
            lista.set(posNueva, elementoAntiguo);
            posActual--;
        }

        return lista;
    }

    /**
     * The same in-place shuffle, used for the failed-question id strings.
     */
    private List<String> desordenarListaCadenas(List<String> lista){
        int posNueva = 0;
        int posActual = lista.size() - 1;
        String elementoAntiguo;

        while (posActual >= 0){
            posNueva = (int)Math.floor(Math.random()*(posActual + 1));
            elementoAntiguo = lista.get(posActual);
            lista.set(posActual, lista.get(posNueva));
            lista.set(posNueva, elementoAntiguo);
            posActual--;
        }

        return lista;
    }

}
