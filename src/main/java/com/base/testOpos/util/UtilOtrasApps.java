package com.base.testOpos.util;

import com.base.testOpos.persistence.App;
import com.base.testOpos.persistence.ItemGrupoOtrasApps;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the other apps are shown in (App.numGrupo), each with the drawable of its tile.
 */
public class UtilOtrasApps {

	public static final int GRUPO_OPOSICIONES = 1;
	public static final int GRUPO_EDUCACION = 2;
	public static final int GRUPO_OCIO = 3;

	/**
	 * The group tiles, this app's group first.
	 */
	public static List<ItemGrupoOtrasApps> getListadoGrupos(App appActual) {
		List<ItemGrupoOtrasApps> listadoGrupos = new ArrayList<ItemGrupoOtrasApps>();
		listadoGrupos.add(new ItemGrupoOtrasApps(GRUPO_OPOSICIONES, "grupo_otras_apps_oposiciones"));
		listadoGrupos.add(new ItemGrupoOtrasApps(GRUPO_EDUCACION, "grupo_otras_apps_educacion"));
		listadoGrupos.add(new ItemGrupoOtrasApps(GRUPO_OCIO, "grupo_otras_apps_ocio"));

		for (int i = 0; i < listadoGrupos.size(); i++) {
			if (listadoGrupos.get(i).getNumGrupo() == appActual.getNumGrupo()) {
				// Moving the match to the front shifts the groups before it one place, keeping
				// their order: for group 3, [1, 2, 3] becomes [3, 1, 2]. With no match the list
				// stays as it is.
				listadoGrupos.add(0, listadoGrupos.remove(i));
			}
		}
		return listadoGrupos;
	}
}
