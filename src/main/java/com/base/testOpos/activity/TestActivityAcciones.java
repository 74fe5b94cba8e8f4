/*
 * Builds the HTML-formatted texts shown around a test: the welcome message before it starts, the
 * summary after it ends, the pass or fail icon, and a title font size scaled to the title length.
 * A network check is used by the welcome message to warn when nothing is connected. All strings
 * come from the stored Context's resources.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;

public class TestActivityAcciones{

	private Context context;

	public TestActivityAcciones(Context context) {
		this.context = context;
	}

	/**
	 * Adds a line for each condition that holds: the time limit, the question count, the pass
	 * threshold, the offline warning, then the closing good-luck line.
	 */
	public String getMensajeBienvenida(int numPreguntas, Examen examen, Estadistica estadistica, Boolean interCargado, boolean isSimularExamen) {

		int tiempoExamen = -1;
		if(isSimularExamen)	{

			// The time limit is read only when simulating an exam. It is parsed from the
			// configured text, and text that is not numeric makes Integer.valueOf throw.
			tiempoExamen = Integer.valueOf(new ConfiguracionActivityAcciones(context).getTiempo());
		}

		StringBuffer aMostrar = new StringBuffer();
		String textoTiempo = "";
		if (tiempoExamen!=-1) {
			// A value of 1 takes the singular "minuto"; every other value takes "minutos".
			if(tiempoExamen == 1) {

				textoTiempo = tiempoExamen + " " + context.getString(R.string.minuto);
			}
			else {

				textoTiempo = tiempoExamen + " " + context.getString(R.string.minutos);
			}
		}
		if(!textoTiempo.equals("")) {

			aMostrar.append("- " + context.getString(R.string.Tienes) + " <b>" + textoTiempo + "</b>.<br>");
		}
		aMostrar.append("- " + context.getString(R.string.NumeroDePreguntas) + ": <b>" + numPreguntas + "</b>.<br>");
		// The number of correct answers needed to pass is shown only when no statistics object is
		// passed in.
		if(estadistica==null) {

			aMostrar.append("- " + context.getString(R.string.ParaAprobarElTestDebesAcertar) + ": <b>" + examen.getNumeroPreguntasAacertarParaAprobar() + " " + context.getString(R.string.preguntas) + "</b>.<br><br>");
		}

		// The network is checked only when interCargado is false.
		if (!interCargado) {

			if (!verificaConexion(context) ) {

				aMostrar.append("- " + context.getString(R.string.AvisoNoConexionAInternet) + "<br>");
			}
		}
		aMostrar.append("       <b>¡¡  " + context.getString(R.string.Suerte) + " !!</b> ");

		return aMostrar.toString();
	}

	/**
	 * metodo para montar el mensaje final de partida.
	 */
	public String getMensajeFinPartida(int preguntasAcertadas
			, int preguntasFalladas
			, int preguntasEnBlanco
			, String notaFormateada
			, boolean mostrarNota) {

		String mensajeFinPartida = context.getString(R.string.PreguntasAcertadas) + ": <b>" + preguntasAcertadas + "</b><br>";
		mensajeFinPartida += context.getString(R.string.PreguntasFalladas) + ": <b>" + preguntasFalladas + "</b><br>";
		// Passing -1 for blank answers leaves out the blank-answers line.
		if(preguntasEnBlanco != -1) {
			mensajeFinPartida += context.getString(R.string.PreguntasEnBlanco) + ": <b>" + preguntasEnBlanco + "</b><br>";
		}
		if(mostrarNota)	{

			mensajeFinPartida += context.getString(R.string.Nota) + ": <b>" + notaFormateada + "</b> sobre 100.";
		}


		return mensajeFinPartida;
	}

	/**
	 * metodo que pinta la imagen en función del estado.
	 */
	public int getIconoResultado(Examen examen, boolean isModoNocturno) {

		if (examen.isAprobado()){

			// The icon depends only on whether the exam was passed, with night variants of each.
			return isModoNocturno ? R.drawable.ic_resp_correcta_nocturno : R.drawable.ic_resp_correcta;
		}
		else{
			return isModoNocturno ? R.drawable.ic_resp_incorrecta_nocturno : R.drawable.ic_resp_incorrecta;
		}
	}

	/**
	 * Metodo que verifica que existe conexion a la red.
	 */
	public boolean verificaConexion(Context ctx) {
		// Returns true if any network reports CONNECTED, whatever its type.
		boolean bConectado = false;
		ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No sólo wifi, también GPRS
		@SuppressWarnings("deprecation")
		//Obsoleta en API 23+
				NetworkInfo[] redes = connec.getAllNetworkInfo();
		for (int i = 0; i < redes.length; i++) {
			// ¿Tenemos conexión? ponemos a true
			if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
				bConectado = true;
			}
		}
		return bConectado;
	}

	public int getTamanoTitulo(String titulo){

		// tamaño del titulo en pantalla
		int tam = 30;
		// A title longer than 40 characters gets size 21, 31–40 gets 24 and 21–30 gets 27. One of
		// 10 or fewer gets 32. A title of 11–20 keeps 30: a 15-character title gets 30, and an
		// 8-character one gets 32.
		if(titulo.length()>40){

			tam = 21;
		}
		else if (titulo.length() > 30) {

			tam = 24;
		}
		else if (titulo.length() > 20) {

			tam = 27;
		}
		else if (titulo.length() <= 10) {

			tam = 32;
		}

		return tam;
	}
}
