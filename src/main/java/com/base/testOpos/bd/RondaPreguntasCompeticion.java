/*
 * Serves competition rounds from one shared random ordering of question ids.
 * getListaPreguntasAlAzar makes a comma-separated string of every id from 1 to the question count,
 * in random order. The constructor takes the window of getNumeroPreguntasPorTest ids that starts
 * at posActual, loads those questions and shuffles them. The accessors read the loaded list with
 * 1-based positions, and getTestAlAzar loads a test with a random number.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.List;

public class RondaPreguntasCompeticion {

    private List<Pregunta> listaPreguntas;
    private PreguntaDAO preguntaDAO;

    public RondaPreguntasCompeticion() {
    }

    /**
     * Needs the id string to hold at least totalPreguntas ids; otherwise the loop indexes past the
     * end of the array even after the restart at 0.
     */
    public RondaPreguntasCompeticion(Context ctx, ParametrosApp parametros, String listadoIdsPreguntas, int posActual){

        int totalPreguntas = parametros.getNumeroPreguntasPorTest();

        preguntaDAO = new PreguntaDAO(ctx);

        String idsPreguntas = "";
        String idsPregunta[] = listadoIdsPreguntas.split(",");

        // When the window would pass the end of the list it restarts at 0; e.g. 100 ids, 20 per
        // test and position 85 starts at 0, while position 80 takes the last 20 ids.
        if (posActual + totalPreguntas > idsPregunta.length){
            posActual = 0;
        }

        for (int i = posActual; i < (posActual + totalPreguntas); i++){
            idsPreguntas += idsPregunta[i] + ", ";
        }

        // Removes the trailing ", " left by the loop before querying by id.
        idsPreguntas = idsPreguntas.substring(0, idsPreguntas.length() - 2);
        this.listaPreguntas = preguntaDAO.getListPreguntasPorIdPregunta(idsPreguntas);
        this.listaPreguntas = desordenarLista(listaPreguntas);

    }

    public Test getTestAlAzar(Context ctx, ParametrosApp parametros) {
        TestDAO testDAO = new TestDAO(ctx, parametros);

        // getAlAzar(1, n) gives a test number from 1 to n; for example n = 10 gives 1 to 10.
        return testDAO.getTest(getAlAzar(1, testDAO.getNumeroTest()));
    }

    /**
     * num is 1-based, so getPregunta(1) returns the first question.
     */
    public Pregunta getPregunta(int num) {
        return listaPreguntas.get(num - 1);
    }

    public int numeroPreguntas() {

        return listaPreguntas.size();
    }

    public ArrayList<Pregunta> getPreguntas(){
        // Returns the held list itself, not a copy, so changes made by the caller affect this
        // round.
        return (ArrayList<Pregunta>) listaPreguntas;
    }

    private static List<Pregunta> desordenarLista(List<Pregunta> lista){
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
     * Returns a value from ini to ini + numero - 1.
     */
    protected int getAlAzar(int ini, int numero) {
        return (int)(Math.random() * numero) + ini;
    }

    /**
     * Builds ids from 1 to the question count, so it assumes the ids are contiguous. With 3
     * questions it can return "2, 3, 1". There must be at least one question, or the final
     * substring has a negative end.
     */
    public static String getListaPreguntasAlAzar(Context ctx, ParametrosApp parametros) {
        String listaIdentificadores = "";

        PreguntaDAO preguntaDAO = new PreguntaDAO(ctx);
        int totalPreguntas = preguntaDAO.getNumeroPreguntas();

        List<Integer> identificadores = new ArrayList<Integer>();
        for (int i = 1; i <= totalPreguntas; i++){
            identificadores.add(i);
        }

        //DESORDENAMOS LAS PREGUNTAS
        for (int i = 0; i < 3; i++){
            // Shuffles the same list in place three times over.
            identificadores = desordenarListaEnteros(identificadores);
        }

        for (int i = 0; i < identificadores.size(); i++){
            listaIdentificadores += identificadores.get(i) + ", ";
        }

        return listaIdentificadores.substring(0, listaIdentificadores.length() - 2);
    }

    private static List<Integer> desordenarListaEnteros(List<Integer> listaPreg){

        int posNueva = 0;
        int posActual = listaPreg.size() - 1;
        Integer elementoAntiguo;

        while (posActual >= 0){
            posNueva = (int)Math.floor(Math.random()*(posActual + 1));
            elementoAntiguo = listaPreg.get(posActual);
            listaPreg.set(posActual, listaPreg.get(posNueva));
            listaPreg.set(posNueva, elementoAntiguo);
            posActual--;
        }

        return listaPreg;
    }

}
