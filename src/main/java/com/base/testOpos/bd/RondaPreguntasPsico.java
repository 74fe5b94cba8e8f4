/*
 * Assembles psychotechnical question lists for the given Context. It can load one test's
 * questions, questions by id list, or a review or simulated exam spread over several test types.
 * For several types, getPreguntasPorListaTipoTest shuffles the types and splits the configured
 * question count across them, giving the remainder to the first types. getIds draws random ids
 * inside each type's contiguous id range, and the combined list is shuffled and trimmed.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RondaPreguntasPsico {

    private Context context; 

    public RondaPreguntasPsico(Context context){
        this.context = context;
    }

    public List<Pregunta> getPreguntasPorTest(Test test, TipoTestPsico tipoTestSeleccionado){
        PreguntaDAO preguntaDAO = new PreguntaDAO(context);

        List<Pregunta> listaPreguntas = new ArrayList<Pregunta>();

        listaPreguntas = preguntaDAO.getListPreguntasPorTestPsico(test, tipoTestSeleccionado);

        ConfiguracionActivityAcciones configuracionAcciones = new ConfiguracionActivityAcciones(context);
        if (!configuracionAcciones.getOrdenarPreguntas()){
            listaPreguntas = desordenarListaPregunta(listaPreguntas);
        }

        return listaPreguntas;

    }

    public List<Pregunta> getPreguntasRepasar(TipoTestPsico tipoTestPsicoSeleccionado) {

        TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(context);       

        // The review spans every non-summary test type in the selected type's topic.
        return getPreguntasPorListaTipoTest(tipoTestPsicoDAO.getTipoTestsNoResumenPorTema(tipoTestPsicoSeleccionado.getIdTema()));
    }

    public List<Pregunta> getPreguntasSimularExamen(String identificadorTipoTests) {
        TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(context);

        return getPreguntasPorListaTipoTest(tipoTestPsicoDAO.getTipoTests(identificadorTipoTests));

    }

    public List<Pregunta> getPreguntasPorListaTipoTest(List<TipoTestPsico> listaTipoTests){
        List<Pregunta> listaPreguntas = new ArrayList<Pregunta>(); 

        List<TipoTestPsico> listaTipoTestsSalida = desordenarListaTipoTest(listaTipoTests);
        //SABER EL NUMERO DE TIPOTEST QUE HAY EN LA LISTA
        int totalLista = listaTipoTestsSalida.size();

        ConfiguracionActivityAcciones configuracionAcciones = new ConfiguracionActivityAcciones(context);
        int numeroPreguntas = configuracionAcciones.getNumeroPreguntas(); 

        // For example, 10 questions over 3 types gives repetir 3 and restante 1, so the first type
        // gets 4 and the others 3. The list must not be empty, or this division throws
        // ArithmeticException.
        int repetir = numeroPreguntas / totalLista;

        int restante = numeroPreguntas - (repetir * listaTipoTestsSalida.size());

        for (int i = 0; i < listaTipoTestsSalida.size();i++ ){

            // The first restante types get one extra question (10 in the example).
            if (i < restante){

                listaPreguntas.addAll(getPreguntasPorTipoTest(listaTipoTestsSalida.get(i), repetir + 1));

            }else{
                listaPreguntas.addAll(getPreguntasPorTipoTest(listaTipoTestsSalida.get(i), repetir));
            }
        }

        List<Pregunta>listaPreguntasSalida = desordenarListaPregunta(listaPreguntas);

        // Types with fewer questions than their share add fewer, so the total can fall below
        // numeroPreguntas; the list is trimmed only when it is longer.
        if (listaPreguntasSalida.size() > numeroPreguntas){
            listaPreguntasSalida = listaPreguntasSalida.subList(0, numeroPreguntas);
        }

        return listaPreguntasSalida;
    }

    public List<Pregunta> getListaPreguntasFalladas(String idPregunta){

        List<Pregunta> listaPreguntas = new ArrayList<Pregunta>(); 

        PreguntaDAO preguntaDAO = new PreguntaDAO(context);

        listaPreguntas.addAll(preguntaDAO.getListPreguntasFalladas(idPregunta));

        return listaPreguntas;
    }

    /**
     * The request is capped at the type's question count, and a count of 0 returns an empty list
     * without querying.
     */
    public List<Pregunta> getPreguntasPorTipoTest(TipoTestPsico tipoTestSeleccionado, int numero) {
        List<Pregunta> listaPreguntas = new ArrayList<Pregunta>(); 

        PreguntaDAO preguntaDAO = new PreguntaDAO(context);
        if (tipoTestSeleccionado.getNumeroPreguntas() < numero){
            numero = tipoTestSeleccionado.getNumeroPreguntas();
        }
        if (numero > 0){
            listaPreguntas = preguntaDAO.getListPreguntasFalladas(getIds(tipoTestSeleccionado, numero));
            listaPreguntas = desordenarListaPregunta(listaPreguntas);
        }

        if (listaPreguntas.size() > numero){
            listaPreguntas = listaPreguntas.subList(0, numero);
        }

        return listaPreguntas;
    }

    private String getIds(TipoTestPsico tipoTestSeleccionado, int numero) {

        Set<String> numeros = new HashSet<String>();

        // Draws random ids until numero distinct ones are collected. The loop ends because the
        // caller has already capped numero at the type's question count.
        while (numeros.size() < numero){
            numeros.add(getNumeroAzar(tipoTestSeleccionado.getNumeroPreguntas(), tipoTestSeleccionado.getIdPreguntaInicio())+ "");
        }

        Iterator<String> it = numeros.iterator();
        String identificadores = "";
        while(it.hasNext()){
            identificadores += it.next() + ",";
        }
        // Removes the trailing comma; the ids are joined with "," and no spaces.
        identificadores = identificadores.substring(0, identificadores.length() - 1);

        return identificadores;
    }

    private List<Pregunta> desordenarListaPregunta(List<Pregunta> lista){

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

    private List<TipoTestPsico> desordenarListaTipoTest(List<TipoTestPsico> listaTipoTests){

        int posNueva = 0;
        int posActual = listaTipoTests.size() - 1;
        TipoTestPsico elementoAntiguo;

        while (posActual >= 0){
            posNueva = (int)Math.floor(Math.random()*(posActual + 1));
            elementoAntiguo = listaTipoTests.get(posActual);
            listaTipoTests.set(posActual, listaTipoTests.get(posNueva));
            listaTipoTests.set(posNueva, elementoAntiguo);
            posActual--;
        }

        return listaTipoTests;
    }

    /**
     * Returns an id from inicio to inicio + total - 1, and a result of exactly -1 becomes 0. For
     * example, total 20 and inicio 101 gives 101 to 120.
     */
    protected int getNumeroAzar(int total, int inicio) {
        int salida = (int)Math.floor(Math.random()*total) + inicio ;

        if (salida == -1){
            salida = 0;
        }
        return salida;
    }

}
