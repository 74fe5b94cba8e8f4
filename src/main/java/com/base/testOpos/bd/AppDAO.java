package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps; each call opens and closes its own connection.
 */
public class AppDAO {

	private AppBD appBD;
	private Context context;

	public AppDAO(Context ctx) {
		context = ctx;
		appBD = new AppBD(ctx);
	}

	/**
	 * Returns an empty App (idApp null) when there is no match, never null.
	 */
	public App getApp(String rutaVersionPago){
		App app = new App();
		SQLiteDatabase bd = appBD.getConexionBD();
		Cursor c = bd.rawQuery("select * from " + AppBD.TABLENAME + " WHERE " + AppBD.RUTAVERSIONPAGO + "=?",
				new String[]{rutaVersionPago});
		// If several rows share the address, only the first is used.
		if(c.moveToFirst()){
			app = rellenaApp(c);
		}
		c.close();
		bd.close();
		return app;
	}

	/**
	 * The other apps, all but the one at rutaVersionPago, by group and order.
	 */
	public List<App> getListApp(String rutaVersionPago){
		List<App> lista = new ArrayList<App>();
		SQLiteDatabase bd = appBD.getConexionBD();
		// Under SQL rules, NULL <> x is never true, so rows with a NULL rutaVersionPago are left
		// out.
		Cursor c = bd.rawQuery("select * from " + AppBD.TABLENAME + " WHERE " + AppBD.RUTAVERSIONPAGO + "<>?"
				+ " ORDER BY " + AppBD.NUMGRUPO + ", " + AppBD.ORDEN, new String[]{rutaVersionPago});
		// Every row is read; an empty result gives an empty list.
		if(c.moveToFirst()){
			do{
				lista.add(rellenaApp(c));
			}while(c.moveToNext());
		}
		c.close();
		bd.close();
		return lista;
	}

	/**
	 * This app's row, found by its store address; never null, with idApp null when absent.
	 */
	public App getMyApp(){
		// This app's row must hold exactly this address to be found.
		return getApp("market://details?id=" + context.getPackageName());
	}

	public int getNumeroApp(){
		SQLiteDatabase bd = appBD.getConexionBD();
		Cursor c = bd.rawQuery("select count(*) from " + AppBD.TABLENAME, null);
		int numero = 0;
		if(c.moveToFirst()){
			// count(*) always returns one row; the 0 default covers only a missing row.
			numero = c.getInt(0);
		}
		c.close();
		bd.close();
		return numero;
	}

	private App rellenaApp(Cursor c) {
		App app = new App();
		// Columns are read by name, so their order in the table does not matter.
		app.setIdApp(c.getInt(c.getColumnIndex(AppBD.IDAPP)));
		app.setNombre(c.getString(c.getColumnIndex(AppBD.NOMBRE)));
		app.setRutaVersionPago(c.getString(c.getColumnIndex(AppBD.RUTAVERSIONPAGO)));
		app.setBottonColor(c.getString(c.getColumnIndex(AppBD.BOTTONCOLOR)));
		app.setOrden(c.getInt(c.getColumnIndex(AppBD.ORDEN)));
		app.setNombreIcono(c.getString(c.getColumnIndex(AppBD.ICONO)));
		app.setNumGrupo(c.getInt(c.getColumnIndex(AppBD.NUMGRUPO)));
		return app;
	}

}
