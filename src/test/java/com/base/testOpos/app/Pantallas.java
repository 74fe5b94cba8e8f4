package com.base.testOpos.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Walks the app as a user does: from the launcher, each screen is built from the Intent that the
 * screen before it started.
 */
public class Pantallas {

    /** Starts the launcher (it builds the databases) and returns the main screen it opens. */
    public static PrincipalActivity arrancar() {
        CargandoActivity cargando = Robolectric.buildActivity(CargandoActivity.class).setup().get();
        return (PrincipalActivity) seguir(cargando);
    }

    /** The Intent the screen started last; screens start the next one on a worker thread. */
    public static Intent siguiente(Activity activity) {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The host's clock stands still, so an endless animation would keep the main looper busy for ever. */
    public static void pararAnimaciones(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pararAnimaciones(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The text a container draws with character images: each drawn line names its text. */
    public static String textoDibujado(View view) {
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        StringBuilder texto = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String linea = textoDibujado(((ViewGroup) view).getChildAt(i));
                texto.append(texto.length() > 0 && linea.length() > 0 ? " " : "").append(linea);
            }
        }
        return texto.toString();
    }

    /** Builds the screen that the given one started, as the system would, with its window focused. */
    public static Activity seguir(Activity activity) {
        return abrir(siguiente(activity));
    }

    public static Activity abrir(Intent intent) {
        try {
            Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clase, intent).setup().visible().get();
            activity.onWindowFocusChanged(true);
            pararAnimaciones(activity.getWindow().getDecorView());
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
