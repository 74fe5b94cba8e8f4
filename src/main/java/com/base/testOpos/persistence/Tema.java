package com.base.testOpos.persistence;

import com.base.testOpos.util.ConstantesFijas;
import java.io.Serializable;
import java.util.List;

/**
 * A topic (table Temas): estado 0 not started, 1 started, 2 done; tipoJuego -1 is the default
 * game; iconoTema "" when it has no icon; numeroTest counts its topic tests.
 */
public class Tema implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idTema;
	private String tema;
	/**
	 * Only settable from an int, so never null.
	 */
	private Integer estado = 0;
	private String iconoTema = "";
	private Integer tipoJuego = -1;
	/**
	 * Set on its own; it is not counted from tests.
	 */
	private int numeroTest;
	private List<Test> tests;

	public Integer getIdTema() {
		return idTema;
	}

	public void setIdTema(Integer idTema) {
		this.idTema = idTema;
	}

	public String getTema() {
		return tema;
	}

	public void setTema(String tema) {
		this.tema = tema;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public String getIconoTema() {
		return iconoTema;
	}

	public void setIconoTema(String iconoTema) {
		// A null icon is stored as "", so callers compare with "" and need no null check.
		this.iconoTema = iconoTema == null ? "" : iconoTema;
	}

	public Integer getTipoJuego() {
		return tipoJuego;
	}

	public void setTipoJuego(Integer tipoJuego) {
		this.tipoJuego = tipoJuego;
	}

	public int getNumeroTest() {
		return numeroTest;
	}

	public void setNumeroTest(int numeroTest) {
		this.numeroTest = numeroTest;
	}

	public void setTests(List<Test> tests) {
		this.tests = tests;
	}

	/**
	 * From the tests given by setTests, e.g. "2 tests no iniciados y 1 completados."; "" when none
	 * were given.
	 */
	public String getTestsNoIniciadosYcompletados() {
		// Null only until setTests is called with a list; an empty list gives "0 tests no
		// iniciados y 0 completados.".
		if (tests == null) {
			return "";
		}
		int completados = 0;
		for (Test test : tests) {
			// Every test not in state ESTADO_TEST_REALIZADO counts as not started.
			if (test.getEstado() == ConstantesFijas.ESTADO_TEST_REALIZADO) {
				completados++;
			}
		}
		return (tests.size() - completados) + " tests no iniciados y " + completados + " completados.";
	}
}
