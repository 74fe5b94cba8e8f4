/*
 * Loads a dictation's questions through its DAO and shuffles them unless the settings ask for
 * ordered questions. getPreguntasDictado returns that list without storing it. The list this
 * object holds is given through setListaPreguntas and read with 1-based positions.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.persistence.DictadoOrtografia;
import com.base.testOpos.persistence.PreguntaDictadoOrtografia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RondaPreguntasDictado implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Transient, so it is null after deserialization until setListaPreguntas is called again.
     */
    public transient List<PreguntaDictadoOrtografia> listaPreguntasDictado;

    public RondaPreguntasDictado() {
        listaPreguntasDictado = new ArrayList<PreguntaDictadoOrtografia>();
    }

    public List<PreguntaDictadoOrtografia> getPreguntasDictado(Context ctx, DictadoOrtografia dictadoSeleccionado){
        PreguntaDictadoOrtografiaDAO preguntaDictadoOrtografiaDAO = new PreguntaDictadoOrtografiaDAO(ctx);
        // This local variable hides the field, so calling this method leaves the held list
        // unchanged.
        List<PreguntaDictadoOrtografia> listaPreguntasDictado = preguntaDictadoOrtografiaDAO.getListPreguntasPorDictado(dictadoSeleccionado);

        ConfiguracionActivityAcciones configuracionAcciones = new ConfiguracionActivityAcciones(ctx);
        if (!configuracionAcciones.getOrdenarPreguntas()){
            listaPreguntasDictado = desordenarLista(listaPreguntasDictado);
        }

        return listaPreguntasDictado;
    }

    /**
     * num is 1-based.
     */
    public PreguntaDictadoOrtografia getPregunta(int num) {
        return listaPreguntasDictado.get(num - 1);
    }

    public int numeroPreguntas() {

        return listaPreguntasDictado.size();
    }


    public void setListaPreguntas(List<PreguntaDictadoOrtografia> listaDictadoConPreguntas) {
        this.listaPreguntasDictado = listaDictadoConPreguntas;
    }

    /**
     * In-place shuffle that swaps each slot, from last to first, with a random index at or below
     * it.
     */
    protected List<PreguntaDictadoOrtografia> desordenarLista(List<PreguntaDictadoOrtografia> lista){
        int posNueva = 0;
        int posActual = lista.size() - 1;
        PreguntaDictadoOrtografia elementoAntiguo;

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
