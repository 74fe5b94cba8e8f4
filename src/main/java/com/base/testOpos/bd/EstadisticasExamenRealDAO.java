package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;

/**
 * The saved results of the real exams (table ExamenReal_Estadisticas), keyed by idExamen.
 */
public class EstadisticasExamenRealDAO extends EstadisticasTestDAO {

	public static final String TABLENAME = "ExamenReal_Estadisticas";

	public EstadisticasExamenRealDAO(Context ctx) {
		super(ctx, TABLENAME);
	}

	/**
	 * The row is keyed by the exam's idExamen, stored in the idRelacion column like the other
	 * results.
	 */
	public void nuevaEstadistica(ExamenReal examenReal, Examen examen) {
		grabarEstadistica(examenReal.getIdExamen(), examen);
	}
}
