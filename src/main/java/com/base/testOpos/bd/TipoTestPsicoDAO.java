/*
 * Reads and updates rows of the SQLite table tipoTest through the helper TipoTestPsicoBD, and
 * turns each row into a TipoTestPsico. Every query method opens a connection with getConexionBD,
 * runs one statement and walks the cursor through rellenaTipoTest. It then closes the cursor and
 * the connection before returning, so no connection outlives a call. The estado column carries
 * progress: actualizarEstado sets it, reiniciarEstadosDelBloque zeroes it for a block, and
 * getListTipoTestValores and hayAlgunTipoTestIniciadoOCompletado read the rows where it is not 0.
 * getMapaTemas reuses getTipoTests to build Tema objects keyed by the test type id.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipoTestPsicoDAO {
    /**
     * Helper that supplies connections and the column and table checks; it is created once per
     * DAO.
     */
    private TipoTestPsicoBD tipoTestBD;

    public TipoTestPsicoDAO(Context context){
        tipoTestBD = new TipoTestPsicoBD(context);
    }

    /**
     * Returns a new empty TipoTestPsico when no row has that id; if several rows matched, the loop
     * keeps the last one.
     */
    public TipoTestPsico getTipoTest(int idTipoTest){
        TipoTestPsico tipoTest = new TipoTestPsico();
        String selectTodoQuery = "SELECT * FROM tipoTest where tipoTest.idTipoTest="+idTipoTest;
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTest = rellenaTipoTest(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTest;
    }

    /**
     * Only rows whose resumen column is exactly 0 are returned, in whatever order SQLite yields,
     * since there is no ORDER BY.
     */
    public List<TipoTestPsico> getTipoTestsNoResumen(){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        String selectTodoQuery = "SELECT * FROM tipoTest where tipoTest.resumen=0";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    public List<TipoTestPsico> getTipoTests(){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        String selectTodoQuery = "SELECT * FROM tipoTest ORDER BY tipoTest.idTipoTest ASC";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    public List<TipoTestPsico> getTipoTestsPorTema(int idTema){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        String selectTodoQuery = "SELECT * FROM tipoTest where tipoTest.idTema="+idTema+" ORDER BY tipoTest.idTipoTest ASC";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    public List<TipoTestPsico> getTipoTestsNoResumenPorTema(int idTema){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        // Combines both filters: for idTema 4, only rows with idTema=4 and resumen=0 are returned,
        // sorted by ascending id.
        String selectTodoQuery = "SELECT * FROM tipoTest where tipoTest.idTema="+idTema+" and tipoTest.resumen=0  ORDER BY tipoTest.idTipoTest ASC";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    public List<TipoTestPsico> getTipoTestsSimularExamen(){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        // Same filter as the non-summary list, but it also leaves out the row whose id is 461 and
        // sorts by id.
        String selectTodoQuery = "SELECT * FROM tipoTest where tipoTest.resumen=0 and tipoTest.idTipoTest<>461  ORDER BY tipoTest.idTipoTest ASC";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    /**
     * The argument is pasted verbatim inside IN (...), so it must already be comma-separated
     * numeric ids. For example, "3,7,12" returns those rows in ascending id order, and ids with no
     * row are skipped.
     */
    public List<TipoTestPsico> getTipoTests(String listadoIdentificadoresTipoTests){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        String selectTodoQuery = "SELECT * FROM tipoTest where idTipoTest in ("+listadoIdentificadoresTipoTests+") ORDER BY tipoTest.idTipoTest ASC";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    /**
     * Builds one object from the cursor's current row without moving the cursor. idTipoTest,
     * tipoTest, descripcion, archivo, idTema, idBloque and numeroPreguntas are read unguarded.
     * idPreguntaInicio, idPreguntaFinal, resumen, estado and tipoJuego are read only when
     * getColumnIndex finds them (not -1), so a table lacking those columns still loads and the
     * object keeps its defaults.
     */
    private TipoTestPsico rellenaTipoTest(Cursor cursor) {
        TipoTestPsico tipoTest = new TipoTestPsico();
        tipoTest.setIdTipoTest(cursor.getInt(cursor.getColumnIndex("idTipoTest")));
        tipoTest.setTipoTest(cursor.getString(cursor.getColumnIndex("tipoTest")));
        tipoTest.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
        // The archivo column is stored as the object's carpeta.
        tipoTest.setCarpeta(cursor.getString(cursor.getColumnIndex("archivo")));
        tipoTest.setIdTema(cursor.getInt(cursor.getColumnIndex("idTema")));
        tipoTest.setIdBloque(cursor.getInt(cursor.getColumnIndex("idBloque")));

        int indiceId = cursor.getColumnIndex("idPreguntaInicio");
        if(indiceId != -1) tipoTest.setIdPreguntaInicio(cursor.getInt(indiceId));

        indiceId = cursor.getColumnIndex("idPreguntaFinal");
        if(indiceId != -1) tipoTest.setIdPreguntaFinal(cursor.getInt(indiceId));

        tipoTest.setNumeroPreguntas(cursor.getInt(cursor.getColumnIndex("numeroPreguntas")));
        // resumen becomes true only for the value 1; a value of 0 or 2, or a missing column, all
        // give false.
        if(cursor.getColumnIndex("resumen") != -1) {
            int resumen = cursor.getInt(cursor.getColumnIndex("resumen"));
            if(resumen==1) {
                tipoTest.setResumen(true);
            }else{
                tipoTest.setResumen(false);
            }
        }else{
            tipoTest.setResumen(false);
        }

        indiceId = cursor.getColumnIndex("estado");
        if(indiceId != -1) tipoTest.setEstado(cursor.getInt(indiceId));

        indiceId = cursor.getColumnIndex("tipoJuego");
        if(indiceId != -1) tipoTest.setTipoJuego(cursor.getInt(indiceId));

        return tipoTest;
    }

    /**
     * Writes the question range and count held in the object back to its row, matched by
     * idTipoTest; the other columns are left unchanged.
     */
    public void actualizaNumeroPreguntas(TipoTestPsico tipoTest){
        SQLiteDatabase conexionBD = tipoTestBD.getReadableDatabase();
        conexionBD.execSQL("UPDATE tipoTest SET idPreguntaInicio="+tipoTest.getIdPreguntaInicio()+", idPreguntaFinal="+tipoTest.getIdPreguntaFinal()+", numeroPreguntas="+tipoTest.getNumeroPreguntas()+
                " WHERE idTipoTest="+tipoTest.getIdTipoTest());
        conexionBD.close();
    }

    /**
     * The HashMap does not keep the ORDER BY order. It maps each id to its tipoTest text, and a
     * repeated id would keep the later row's text.
     */
    public Map<Integer, String> getMapaTipoTests(){
        Map<Integer, String> tipoTestMap = new HashMap<Integer, String>();
        String selectTodoQuery = "SELECT * FROM tipoTest  ORDER BY tipoTest.idTipoTest ASC";
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestMap.put(cursor.getInt(cursor.getColumnIndex("idTipoTest")),cursor.getString(cursor.getColumnIndex("tipoTest")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestMap;
    }

    /**
     * A null nuevoEstado is concatenated as the text null, which stores SQL NULL.
     */
    public void actualizarEstado(TipoTestPsico tipoTest, Integer nuevoEstado) {
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        conexionBD.execSQL("UPDATE tipoTest set estado="+nuevoEstado+" WHERE idTipoTest="+tipoTest.getIdTipoTest());
        conexionBD.close();
    }

    /**
     * Returns true when at least one row has a non-zero estado; it loads the full objects only to
     * count them.
     */
    public boolean hayAlgunTipoTestIniciadoOCompletado() {
        List<TipoTestPsico> tipoTests = getListTipoTestValores();
        if(tipoTests.size()>0) return true;
        else return false;
    }

    /**
     * Zeroing estado takes every test of the block out of getListTipoTestValores.
     */
    public void reiniciarEstadosDelBloque(int idBloque) {
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        conexionBD.execSQL("UPDATE tipoTest set estado=0 WHERE idBloque="+idBloque);
        conexionBD.close();
    }

    /**
     * The estado-based queries need this column, and this reports whether the table has it.
     */
    public boolean existeColumnaEstado() {
        return tipoTestBD.existeColumna("estado");
    }

    public boolean existeTabla() {
        return tipoTestBD.existeTabla();
    }

    public List<TipoTestPsico> getListTipoTestValores(){
        List<TipoTestPsico> tipoTestList = new ArrayList<TipoTestPsico>();
        // A SQL comparison with NULL is not true, so rows with a NULL estado are excluded along
        // with those at 0.
        String selectTodoQuery = "SELECT * FROM tipoTest where estado<>"+0;
        SQLiteDatabase conexionBD = tipoTestBD.getConexionBD();
        Cursor cursor = conexionBD.rawQuery(selectTodoQuery, null);
        if (cursor.moveToFirst()) {
            do {
                tipoTestList.add(rellenaTipoTest(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        conexionBD.close();
        return tipoTestList;
    }

    /**
     * The bulk write is delegated entirely to the helper.
     */
    public void actualizarValores(List<TipoTestPsico> tipoTests) {
        tipoTestBD.actualizarValores(tipoTests);
    }

    /**
     * Each Tema gets the test type's id and name, not its idTema, so the keys match the ids from
     * getTipoTests. For example, row 5 "Series" becomes Tema 5 "Series".
     */
    public Map<Integer, Tema> getMapaTemas() {
        Map<Integer, Tema> tipoTestMap = new HashMap<Integer, Tema>();
        List<TipoTestPsico> tipoTests = getTipoTests();
        for(TipoTestPsico tipoTestPsico : tipoTests){
            Tema tema = new Tema();
            tema.setIdTema(tipoTestPsico.getIdTipoTest());
            tema.setTema(tipoTestPsico.getTipoTest());
            tipoTestMap.put(tema.getIdTema(), tema);
        }
        return tipoTestMap;
    }
}
