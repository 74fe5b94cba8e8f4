/*
 * Tests the list of other apps, the PC-version screen and the older loading path of the launcher.
 * The first two screens are reached from main-screen buttons by abrirDesdePrincipal. filas
 * flattens each drawn row into "text | icon resource name | #RRGGBB", so a whole list is compared
 * in one assertion. The app rows come from the apps table, which the PC-version test rewrites and
 * then empties through AppBD to reach the no-icon and no-row cases.
 */
package com.base.testOpos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.testOpos.R;
import com.base.testOpos.activity.MyOtrasAppsListAdapter;
import com.base.testOpos.bd.AppBD;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.Utilidades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtrasAppsTest {

    private static Activity abrirDesdePrincipal(int boton) {
        // Starts the main screen, taps the button, and follows the intent that the tap started to
        // the activity it opened.
        PrincipalActivity principal = Pantallas.arrancar();
        principal.findViewById(boton).performClick();
        return Pantallas.seguir(principal);
    }

    /** Each row of the list as drawn: its text, then its bundled icon and its colour. */
    private static List<String> filas(Activity otras) {
        ListView lista = otras.findViewById(android.R.id.list);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Each row is inflated afresh from the adapter; child 0 of the layout holds the icon
            // and child 1 the text.
            LinearLayout fila = lista.getAdapter().getView(i, null, lista).findViewById(R.id.linearLayoutListado);
            // The shadow reports the drawable resource the icon was inflated from, and its entry
            // name is what the row string shows.
            int icono = shadowOf(fila.getChildAt(0).getBackground()).getCreatedFromResId();
            // The row background is a GradientDrawable, and its solid colour is read as the
            // default of its ColorStateList.
            int color = ((GradientDrawable) fila.getBackground()).getColor().getDefaultColor();
            filas.add(Pantallas.textoDibujado(fila.getChildAt(1)) + " | " + otras.getResources().getResourceEntryName(icono)
                    + String.format(" | #%06X", color & 0xFFFFFF));
        }
        return filas;
    }

    @Test
    public void otrasAppsEmpiezaEnSuGrupoYcambiaDeGrupo() {
        Activity otras = abrirDesdePrincipal(R.id.buttonOtrasApps);
        assertEquals(OtrasAppsActivity.class, otras.getClass());
        assertEquals("Otras apps", Pantallas.textoDibujado(otras.findViewById(R.id.linearLayoutRotuloOtrasApps)));
        LinearLayout grupos = otras.findViewById(R.id.linearLayoutListadoGrupos);
        // Three group buttons; child 1 carries the education group's drawable.
        assertEquals(3, grupos.getChildCount());
        assertEquals(R.drawable.grupo_otras_apps_educacion, shadowOf(grupos.getChildAt(1).getBackground()).getCreatedFromResId());

        // This app (group 1) is left out; the others of its group come in their order.
        List<String> esperadas = new ArrayList<>();
        esperadas.add("Correos (GRATIS) | icono_app_correos | #FFE082");
        esperadas.add("Guardia Civil (GRATIS) | icono_app_guardia_civil | #A5D6A7");
        esperadas.add("Policía Nacional (GRATIS) | icono_app_policia_nacional | #9FA8DA");
        assertEquals(esperadas, filas(otras));

        // Tapping a group reloads the same list in place with that group's apps.
        grupos.getChildAt(1).performClick();
        esperadas.clear();
        esperadas.add("Aprende inglés con tests (GRATIS) | icono_app_aprende_ingles_con_tests | #EF9A9A");
        esperadas.add("Aprende ortografía con tests (GRATIS) | icono_app_aprende_ortografia_con_tests | #CE93D8");
        esperadas.add("Aprende psicotécnicos con test (GRATIS) | icono_app_aprende_psicotecnicos_con_test | #80DEEA");
        esperadas.add("Aprende la Biblia (GRATIS) | icono_app_aprende_la_biblia | #BCAAA4");
        assertEquals(esperadas, filas(otras));
    }

    @Test
    public void pulsarUnaAppAbreSuFichaYvolverCierra() {
        Activity otras = abrirDesdePrincipal(R.id.buttonOtrasApps);
        ListView lista = otras.findViewById(android.R.id.list);
        // Row 1 opens the store page of that app through an ACTION_VIEW intent.
        lista.getAdapter().getView(1, null, lista).findViewById(R.id.linearLayoutListado).performClick();
        Intent intent = shadowOf(otras).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.quizhub.guardiacivil", intent.getDataString());
        // With no store on the device the tap opens nothing.
        shadowOf(otras.getApplication()).checkActivities(true);
        lista.getAdapter().getView(1, null, lista).findViewById(R.id.linearLayoutListado).performClick();
        assertEquals(null, shadowOf(otras).getNextStartedActivity());

        // An icon that is not bundled would come from this address (never fetched here: all are bundled).
        App app = ((MyOtrasAppsListAdapter) lista.getAdapter()).getItem(0);
        // The web icon address stored for the first app.
        assertEquals("https://www.apps-icons.example/iconosApps/png/correos.png", app.getRutaIconoWeb());

        LinearLayout rotulo = otras.findViewById(R.id.linearLayoutRotuloOtrasApps);
        assertFalse(otras.isFinishing());
        // The first child of the title bar finishes the screen.
        rotulo.getChildAt(0).performClick();
        assertTrue(otras.isFinishing());
    }

    @Test
    public void versionPCmuestraEstaAppYabreSuDireccion() {
        Activity pc = abrirDesdePrincipal(R.id.buttonVersionPC);
        assertEquals(PantallaVersionPCActivity.class, pc.getClass());
        Button boton = pc.findViewById(R.id.buttonApp);
        assertEquals(View.VISIBLE, boton.getVisibility());
        assertEquals("Test Oposiciones", boton.getText().toString());
        assertEquals(R.drawable.icono_app_auxiliar_admon_estado, shadowOf(boton.getCompoundDrawables()[0]).getCreatedFromResId());
        // The full ARGB value is compared here, alpha included, unlike the masked colours in
        // filas.
        assertEquals(0xFF90CAF9, ((GradientDrawable) boton.getBackground()).getColor().getDefaultColor());
        boton.performClick();
        Intent intent = shadowOf(pc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Parametros.getParametrosApp().getRutaMicrosoftApp(), intent.getDataString());

        // An icon name with no bundled drawable: the button shows without an icon.
        new AppBD(pc).getConexionBD().execSQL("UPDATE apps SET icono='sin_icono.png' WHERE idApp=1");
        // A new screen is opened so the changed row is read again.
        Button sinIcono = Pantallas.abrir(new Intent(pc, PantallaVersionPCActivity.class)).findViewById(R.id.buttonApp);
        assertEquals(View.VISIBLE, sinIcono.getVisibility());
        assertEquals(null, sinIcono.getCompoundDrawables()[0]);

        // With the apps table empty the button is GONE rather than blank.
        new AppBD(pc).borrarDatosTabla();
        Activity sinFila = Pantallas.abrir(new Intent(pc, PantallaVersionPCActivity.class));
        assertEquals(View.GONE, sinFila.findViewById(R.id.buttonApp).getVisibility());
    }

    /** The launcher of an older version, which loads the app through MyAsyncActualizarAplicacion. */
    public static class CargandoConTarea extends CargandoActivity {
        @Override
        public void cargarAplicacion() {
            actualizarAplicacion_old();
        }
    }

    @Test
    public void actualizarAplicacionOldCreaLasBasesYabreLaPrincipal() {
        // create() runs the loading step; it starts the main screen, finishes the launcher and
        // leaves the question database on disk.
        CargandoConTarea cargando = Robolectric.buildActivity(CargandoConTarea.class).create().get();
        Intent intent = Pantallas.siguiente(cargando);
        assertEquals(PrincipalActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(cargando.isFinishing());
        assertTrue(cargando.getDatabasePath(ConstantesFijas.nombreBDpreguntas).exists());
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(cargando);
        // A first start writes today's date to both the last-update and the install settings.
        assertEquals(Utilidades.getFechaActual(), configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor());
        assertEquals(Utilidades.getFechaActual(), configuracionDAO.getConfiguracion("fechaInstalacionAplicacion").getValor());

        // A later start on a day when the update is due stores today and keeps the apps.
        int apps = new AppDAO(cargando).getNumeroApp();
        // An old last-update date makes the update due on the next start.
        configuracionDAO.setConfiguracion("ultimaFechactualizada", "1/1/2000");
        Pantallas.siguiente(Robolectric.buildActivity(CargandoConTarea.class).create().get());
        assertEquals(Utilidades.getFechaActual(), configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor());
        // The update stores today again and leaves the number of apps unchanged.
        assertEquals(apps, new AppDAO(cargando).getNumeroApp());
    }
}
