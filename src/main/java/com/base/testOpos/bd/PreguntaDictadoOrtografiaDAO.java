/*
 * Loads the phrases of one dictation from the questions database, sorted by their orden column.
 * Each call gets a connection from AccesoBD and closes both cursor and connection before returning
 * a new list.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.DictadoOrtografia;
import com.base.testOpos.persistence.PreguntaDictadoOrtografia;
import com.base.testOpos.util.ConstantesFijas;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phrases of the dictations ("preguntasDictadoOrtografia" in the questions database).
 */
public class PreguntaDictadoOrtografiaDAO {

	public static final String TABLENAME = "preguntasDictadoOrtografia";

	private AccesoBD preguntaDictadoBD;

	public PreguntaDictadoOrtografiaDAO(Context ctx) {

		preguntaDictadoBD = new AccesoBD(ctx, TABLENAME, ConstantesFijas.nombreBDpreguntas);
	}

	/**
	 * The phrases of a dictation in their order.
	 */
	public List<PreguntaDictadoOrtografia> getListPreguntasPorDictado(DictadoOrtografia dictado){
		List<PreguntaDictadoOrtografia> lista = new ArrayList<PreguntaDictadoOrtografia>();
		SQLiteDatabase bd = preguntaDictadoBD.getConexionBD();
		// Only the dictation's id is read from the argument. Phrases that share an orden value
		// have no defined relative order.
		Cursor c = bd.rawQuery("select * from " + TABLENAME + " WHERE idDictado=? ORDER BY orden ASC",
				new String[]{String.valueOf(dictado.getIdDictado())});
		// moveToFirst is false when the dictation has no phrases. The do-while body then never
		// runs and an empty list is returned.
		if(c.moveToFirst()){
			do{
				PreguntaDictadoOrtografia pregunta = new PreguntaDictadoOrtografia();
				// Columns are looked up by name on every row, so the table must have all four.
				pregunta.setIdPregunta(c.getInt(c.getColumnIndex("idPregunta")));
				pregunta.setIdDictado(c.getInt(c.getColumnIndex("idDictado")));
				pregunta.setOrden(c.getInt(c.getColumnIndex("orden")));
				pregunta.setFrase(c.getString(c.getColumnIndex("frase")));
				lista.add(pregunta);
			}while(c.moveToNext());
		}
		c.close();
		bd.close();
		return lista;
	}

}
