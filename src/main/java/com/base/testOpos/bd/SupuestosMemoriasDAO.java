package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.util.ConstantesFijas;

import java.util.ArrayList;

/**
 * Reads the memory-retention cases ("supuestosMemoria" in the questions database): the text and
 * the ids of its questions ("1, 2, 3"), which PreguntaDAO loads.
 */
public class SupuestosMemoriasDAO {

	public static final String TABLENAME = "supuestosMemoria";

	private Context context;
	private AccesoBD supuestosBD;

	public SupuestosMemoriasDAO(Context ctx) {
		// Kept to build a PreguntaDAO for the case's questions.
		context = ctx;
		supuestosBD = new AccesoBD(ctx, TABLENAME, ConstantesFijas.nombreBDpreguntas);
	}

	/**
	 * Returns an empty case, with no questions, when there is no match.
	 */
	public SupuestoMemoriaPsico getSupuestoMemoria(Integer idSupuestoMemoria) {
		SupuestoMemoriaPsico supuesto = new SupuestoMemoriaPsico();
		String idsPreguntas = "";
		SQLiteDatabase bd = supuestosBD.getConexionBD();
		Cursor c = bd.rawQuery("select * from " + TABLENAME + " WHERE idSupuestoMemoria=?",
				new String[]{String.valueOf(idSupuestoMemoria)});
		if (c.moveToFirst()) {
			supuesto.setIdSupuestoMemoria(c.getInt(c.getColumnIndex("idSupuestoMemoria")));
			supuesto.setSupuesto(c.getString(c.getColumnIndex("supuesto")));
			// idsPreguntas may be NULL in the table, so it is checked before use.
			idsPreguntas = c.getString(c.getColumnIndex("idsPreguntas"));
		}
		c.close();
		// Closed before PreguntaDAO opens its own connection.
		bd.close();
		// With no ids, setPreguntas is not called, so the case keeps whatever list its constructor
		// left.
		if (idsPreguntas != null && !idsPreguntas.trim().equals("")) {
			// The questions come in idPregunta order, not in the order written in idsPreguntas.
			supuesto.setPreguntas(new ArrayList<>(new PreguntaDAO(context).getListPreguntasFalladas(idsPreguntas)));
		}
		return supuesto;
	}

}
