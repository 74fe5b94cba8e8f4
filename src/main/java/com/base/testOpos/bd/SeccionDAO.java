/*
 * Reads sections from the sections table through SeccionBD. Each query opens a connection, maps
 * every row with rellenaSeccion, then closes the cursor and the database before returning.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Seccion;

import java.util.ArrayList;
import java.util.List;

public class SeccionDAO {

	private SeccionBD seccionBD;
	
	public SeccionDAO(Context ctx) {
		
		seccionBD=new SeccionBD(ctx);
	}
 	
	public List<Seccion> getListSecciones(){
		List<Seccion> lista = new ArrayList<Seccion>();
		SQLiteDatabase bd = seccionBD.getConexionBD();
		Cursor c= bd.rawQuery("select * from "+SeccionBD.TABLENAME, null);
		if(c.moveToFirst()){
			do{
				lista.add(rellenaSeccion(c));
			}while(c.moveToNext());
		}
		c.close();
		bd.close();
		return lista;
	}
	
	public List<Seccion> getListSeccionesPorBloque(int idBloque){
		List<Seccion> lista = new ArrayList<Seccion>();
		SQLiteDatabase bd = seccionBD.getConexionBD();
		// Returns an empty list when the block has no sections.
		Cursor c= bd.rawQuery("select * from "+SeccionBD.TABLENAME+ " WHERE "+ SeccionBD.IDBLOQUE + "=" + idBloque, null);
		if(c.moveToFirst()){
			do{
				lista.add(rellenaSeccion(c));
			}while(c.moveToNext());
		}
		c.close();
		bd.close();
		return lista;
	}
 	
	public Seccion getSeccion(int idSeccion){
		Seccion seccion = new Seccion();
		SQLiteDatabase bd=seccionBD.getConexionBD();
		// If several rows match, the last one read wins. With no match, an empty Seccion is
		// returned rather than null.
		Cursor c= bd.rawQuery("select * from "+SeccionBD.TABLENAME+ " WHERE "+ SeccionBD.IDSECCION + "=" + idSeccion, null);
		if(c.moveToFirst()){
			do{
				seccion = rellenaSeccion(c);
			}while(c.moveToNext());
		}
		c.close();
		bd.close();
		return seccion;
	}

	private Seccion rellenaSeccion(Cursor  c) {
		Seccion seccion = new Seccion();
 
		seccion.setIdSeccion(c.getInt(c.getColumnIndex(SeccionBD.IDSECCION)));
		
		seccion.setSeccion(c.getString(c.getColumnIndex(SeccionBD.SECCION)));

		// The block column is optional: getColumnIndex returns -1 when it is absent, and idBloque
		// is then left unset.
		if (c.getColumnIndex(SeccionBD.IDBLOQUE) != -1){
			seccion.setIdBloque(c.getInt(c.getColumnIndex(SeccionBD.IDBLOQUE)));
		}
 
		return seccion;
	
	}  
	

	}
