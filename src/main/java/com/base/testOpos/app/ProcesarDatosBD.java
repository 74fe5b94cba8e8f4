package com.base.testOpos.app;

import com.base.testOpos.R;
import com.base.testOpos.activity.ProcesarDatosBDInterface;
import com.base.testOpos.util.ConstantesFijas;

/**
 * Hands CargarBD the script each database file of this app is built from.
 */
public class ProcesarDatosBD implements ProcesarDatosBDInterface {

    @Override
    public int getRecursoRawBD(String nombreBD) {
        // Only the questions database has its own script. Any other name, null included, gets
        // bd_principal.
        if (ConstantesFijas.nombreBDpreguntas.equals(nombreBD)) {
            return R.raw.bd_preguntas;
        }
        return R.raw.bd_principal;
    }
}
