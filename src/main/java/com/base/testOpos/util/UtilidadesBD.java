package com.base.testOpos.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Utilidades de BD<br/>
 * 
 */
public class UtilidadesBD {
	
	private String paqueteName;  
	private String pathDB;
	
	/**
	 * Contructor
	 */
	public UtilidadesBD(String paqueteName) {
		// The databases path is built from the package name instead of being asked from the
		// Context. It assumes the standard internal data layout.
		this.pathDB = "/data/data/" + paqueteName + "/databases/";
		this.paqueteName = paqueteName;
	}
	
	/**
	 * Comprueba si existe la BD
	 * 
	 * @param nombreBD
	 * @return
	 */
	public boolean existeBD(String nombreBD) {
		File file = new File (pathDB + nombreBD);
		return file.exists();
	}
	
	/**
	 * Obtenemos la fecha de modificación de la BD
	 * 
	 * @param nombreBD
	 * @return
	 */
	public String fechaBD(String nombreBD) {
		String fechaBD = "";
		File file = new File (pathDB + nombreBD);
		if (file.exists()) {
			// lastModified returns 0 if the time cannot be read, which formats as the epoch date.
			long vlongFecModificado = file.lastModified();
			Date date = new Date(vlongFecModificado);
		    
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			
			fechaBD = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR); 
			// Hours, minutes and seconds are not zero-padded, so 9:05:03 shows as "9:5:3".
			fechaBD += " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
		}
		return fechaBD;
	}
	
	
	/**
	 * Copia bd
	 * @param rutaBDorigen
	 * @param rutaBDdestino
	 */
	public void copyDataBase(String rutaBDorigen, String rutaBDdestino){  
		try {  
			String DB_PATH = "/data/data/" + paqueteName + "/databases/" + rutaBDorigen;  
			// The copy goes to a fixed folder on external storage, which is created if missing.
			// Writing there needs storage access.
			File directorioDestino = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/copiasbd/db/");
			directorioDestino.mkdirs();
			// Both streams are closed however the copy ends.
			try (InputStream databaseInput = new FileInputStream(new File(DB_PATH));
				 OutputStream databaseOutput = new FileOutputStream(new File(directorioDestino, rutaBDdestino))) {
				byte[] buffer = new byte[1024];  
				int leidos;  
				// Copying stops when read returns 0 or -1.
				while ((leidos = databaseInput.read(buffer))>0){  
					databaseOutput.write(buffer,0,leidos);  
				}  
			}
		}catch(FileNotFoundException fnfe1){  
			fnfe1.printStackTrace();  
		}catch(IOException ioe){  
			ioe.printStackTrace();  
		}  
	}  
	
	/**
	 * Copia bd
	 * @param rutaBDorigen
	 */
	public void copyDataBase(String rutaBDorigen){  
		try {  
			String DB_PATH = "/data/data/" + paqueteName + "/databases/" + rutaBDorigen;  
			// getFicheroBD creates the destination folder, and the copy keeps the same file name
			// as the source. Both streams are closed however the copy ends.
			try (InputStream databaseInput = new FileInputStream(new File(DB_PATH));
				 OutputStream databaseOutput =  new FileOutputStream(getFicheroBD(rutaBDorigen))) {
				byte[] buffer = new byte[1024];  
				int leidos;  
				while ((leidos = databaseInput.read(buffer))>0){  
					databaseOutput.write(buffer,0,leidos);  
				}  
			}
		} catch(MalformedURLException e){  
			e.printStackTrace();  
		} catch (IOException e) {
			System.out.println("Error1: " + e.toString());
		}
	}
	
	/**
	 * Obtiene la ruta de la copia de la BD
	 * 
	 * @param rutaBD
	 */
	public Uri getDataBase(String rutaBD) {
		// The copy is refreshed on every call. If it fails, the Uri still points to the old or
		// missing file.
		copyDataBase(rutaBD);
	    return Uri.fromFile(getFicheroBD(rutaBD));
	}
	
	/**
	 * Obtenemos el objeto File de la BD
	 * @param rutaBD
	 * @return
	 */
	private File getFicheroBD(String rutaBD) {  
		// mkdirs is called every time, and its result is ignored when the folder already exists.
		File directorioCopias = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/copiasbd/db/");
		directorioCopias.mkdirs();
		return new File(directorioCopias , rutaBD);
	}  
	
}
