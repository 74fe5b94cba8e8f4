package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.ConstantesFijas;

import java.util.List;

/**
 * Gives access to the "tipoTest" table of the questions database.
 */
public class TipoTestPsicoBD extends AccesoBD {

    public static final String TABLENAME = "tipoTest";
    public static final String IDTIPOTEST = "idTipoTest";
    public static final String ESTADO = "estado";

    public TipoTestPsicoBD(Context context) {
        super(context, TABLENAME, ConstantesFijas.nombreBDpreguntas);

    }

    /**
     * Writes back the states read by TipoTestPsicoDAO.getListTipoTestValores, e.g. after the table
     * has been replaced.
     */
    public void actualizarValores(List<TipoTestPsico> listaTipoTests){

        // One connection serves every update and is closed after the loop. An empty list only
        // opens and closes it.
        SQLiteDatabase miBBDD = getConexionBD();

        for (TipoTestPsico tipoTest : listaTipoTests){
            // Each type's estado is written by idTipoTest. A type missing from the table changes
            // no row and raises no error.
            miBBDD.execSQL("UPDATE " + TABLENAME + " set " + ESTADO + "=? WHERE " + IDTIPOTEST + "=?",
                    new Object[]{tipoTest.getEstado(), tipoTest.getIdTipoTest()});
        }
        miBBDD.close();
    }

}
