/*
 * Robolectric tests for the loading screen and the main screen. The first start must create the
 * database, fill in questions and store today's date under two settings, then move on to the main
 * screen and finish. Later tests cover the main-screen buttons: layout widths tied to screen
 * width, the rate dialog and its store intent, sharing the store link, and the night-mode toggle,
 * which is stored in the configuration table and read again by the next main screen. A subclass of
 * the main screen shows which buttons depend on the app parameters.
 */
package com.base.testOpos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.activity.MyPrincipalActivity;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void primerArranqueCreaLasBasesYabreLaPantallaPrincipal() {
        // Only create() runs here, so the loading text and the database can be checked before the
        // screen moves on.
        ActivityController<CargandoActivity> controller = Robolectric.buildActivity(CargandoActivity.class).create();
        CargandoActivity cargando = controller.get();
        assertEquals("Cargando...", Pantallas.textoDibujado(cargando.findViewById(R.id.linearLayoutCargando)));
        assertTrue(cargando.getDatabasePath(ConstantesFijas.nombreBD).exists());
        assertTrue(new PreguntaDAO(cargando).getNumeroPreguntas() > 0);
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(cargando);
        assertEquals(Utilidades.getFechaActual(), configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor());
        assertEquals(Utilidades.getFechaActual(), configuracionDAO.getConfiguracion("fechaInstalacionAplicacion").getValor());

        // The move to the main screen happens once the activity is started and resumed and the
        // main looper has run.
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(PrincipalActivity.class.getName(), Pantallas.siguiente(cargando).getComponent().getClassName());
        assertTrue(cargando.isFinishing());
        // On the install day the links flag is "0".
        assertEquals("0", configuracionDAO.getConfiguracion("mostrar_AppEnlacesPantallaPrincipal").getValor());

        // A second start keeps the data it finds; after the day of installing, the links are shown.
        configuracionDAO.setConfiguracion("ultimaFechactualizada", "1/1/2000");
        configuracionDAO.setConfiguracion("fechaInstalacionAplicacion", "1/1/2000");
        Robolectric.buildActivity(CargandoActivity.class).setup();
        assertEquals("1/1/2000", configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor());
        assertEquals("1", configuracionDAO.getConfiguracion("mostrar_AppEnlacesPantallaPrincipal").getValor());
    }

    @Test
    public void pantallaPrincipalMuestraSusBotones() {
        PrincipalActivity principal = Pantallas.arrancar();
        Button puntuanos = principal.findViewById(R.id.buttonPlayStore);
        assertEquals(View.VISIBLE, puntuanos.getVisibility());
        // Widths are a tenth and three tenths of the screen width, in integer division: on a
        // 1080-pixel-wide screen, 108 and 324.
        assertEquals(principal.getAnchoPantalla() / 10, puntuanos.getLayoutParams().width);
        assertEquals(3 * principal.getAnchoPantalla() / 10, principal.findViewById(R.id.buttonOtrasApps).getLayoutParams().width);
        assertEquals(View.GONE, principal.findViewById(R.id.buttonQuitarPublicidad).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.buttonVersionPC).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.buttonModoNocturno).getVisibility());

        SinVersionPC sinVersionPC = Robolectric.buildActivity(SinVersionPC.class).setup().get();
        // The window-focus callback is called by hand before the visibility checks.
        sinVersionPC.onWindowFocusChanged(true);
        assertEquals(View.GONE, sinVersionPC.findViewById(R.id.buttonVersionPC).getVisibility());
        assertEquals(View.GONE, sinVersionPC.findViewById(R.id.buttonModoNocturno).getVisibility());
    }

    /** The main screen of an app with no PC version and no night-mode button. */
    public static class SinVersionPC extends MyPrincipalActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            ParametrosApp parametrosApp = Parametros.getParametrosApp();
            parametrosApp.setRutaMicrosoftApp("");
            parametrosApp.setMostrarBotonModoNocturno(false);
            onCreate(savedInstanceState, parametrosApp, null, null, null, null, null);
        }
    }

    @Test
    public void puntuarAbreLaTiendaOcierra() {
        PrincipalActivity principal = Pantallas.arrancar();
        principal.findViewById(R.id.buttonPlayStore).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(principal.getString(R.string.Puntuanos), shadowOf(dialogo).getTitle().toString());
        // Yes opens the store page for the app's package with ACTION_VIEW.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.base.testOpos", intent.getDataString());

        principal.findViewById(R.id.buttonPlayStore).performClick();
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // No closes the dialog and starts nothing.
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialogo.isShowing());
        assertNull(shadowOf(principal).getNextStartedActivity());

        // A device with no store: Si opens nothing and the main screen stays.
        shadowOf(principal.getApplication()).checkActivities(true);
        principal.findViewById(R.id.buttonPlayStore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(principal).getNextStartedActivity());
        assertFalse(principal.isFinishing());
    }

    @Test
    public void compartirEnviaElEnlaceDeLaTienda() {
        PrincipalActivity principal = Pantallas.arrancar();
        principal.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(principal).getNextStartedActivity();
        // Sharing goes through a chooser whose wrapped intent sends the web store link as plain
        // text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertEquals("Test Oposiciones", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.base.testOpos", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void modoNocturnoCambiaYseGuarda() {
        PrincipalActivity principal = Pantallas.arrancar();
        Button nocturno = principal.findViewById(R.id.buttonModoNocturno);
        ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(principal);
        // Each click flips the stored value between "1" and "0" and swaps the button icon to
        // match.
        nocturno.performClick();
        assertEquals("1", configuracionDAO.getConfiguracion("modo_nocturno").getValor());
        assertEquals(R.drawable.icono_modo_nocturno_on, shadowOf(nocturno.getBackground()).getCreatedFromResId());

        // A new main screen reads the stored "1" and shows the on icon before any click.
        PrincipalActivity otraVez = Pantallas.arrancar();
        Button nocturnoOtraVez = otraVez.findViewById(R.id.buttonModoNocturno);
        assertEquals(R.drawable.icono_modo_nocturno_on, shadowOf(nocturnoOtraVez.getBackground()).getCreatedFromResId());
        nocturnoOtraVez.performClick();
        assertEquals("0", configuracionDAO.getConfiguracion("modo_nocturno").getValor());
        assertEquals(R.drawable.icono_modo_nocturno_off, shadowOf(nocturnoOtraVez.getBackground()).getCreatedFromResId());
    }
}
