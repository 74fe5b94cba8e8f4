package com.base.testOpos.util;

import android.app.Activity;

import com.base.testOpos.R;

/**
 * The web address of a Bible chapter, in the app's language (string url_capitulos_biblia: the
 * language, the book and the chapter).
 */
public class UrlCapitulosBiblia {

	private Activity activity;
	private Integer idTema;
	private ParametrosApp parametrosApp;

	/**
	 * idTema is the book of the test, used for questions that name none.
	 */
	public UrlCapitulosBiblia(Activity activity, Integer idTema, ParametrosApp parametrosApp) {
		this.activity = activity;
		this.idTema = idTema;
		this.parametrosApp = parametrosApp;
	}

	/**
	 * tema is the question's book (-1 for none) and numFichero its chapter.
	 */
	public String getURLCapitulo(int tema, int numFichero) {
		// tema -1 falls back to the test's book; with idTema null, -1 is kept. tema -1, idTema 5
		// and numFichero 3 give book 5, chapter 3.
		int libro = (tema == -1 && idTema != null) ? idTema : tema;
		// The arguments go in the order the string expects: language, book, chapter.
		return activity.getString(R.string.url_capitulos_biblia, parametrosApp.getIdioma(), libro, numFichero);
	}
}
