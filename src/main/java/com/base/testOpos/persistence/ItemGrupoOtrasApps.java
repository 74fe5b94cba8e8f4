package com.base.testOpos.persistence;

/**
 * A group of other apps: its number (App.numGrupo) and the drawable name of its tile.
 */
public class ItemGrupoOtrasApps {

	/**
	 * Matches App.numGrupo of the apps in this group.
	 */
	private int numGrupo;
	private String rutaImagen;

	public ItemGrupoOtrasApps(int numGrupo, String rutaImagen) {
		this.numGrupo = numGrupo;
		// Holds a drawable name, not a file path.
		this.rutaImagen = rutaImagen;
	}

	public int getNumGrupo() {
		return numGrupo;
	}

	public String getRutaImagen() {
		return rutaImagen;
	}
}
