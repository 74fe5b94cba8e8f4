package com.base.testOpos.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Pregunta;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Walks the app as a user does: from the launcher, each screen is built from the Intent that the
 * screen before it started.
 */
public class Pantallas {

    /** Starts the launcher (it builds the databases) and returns the main screen it opens. */
    public static PrincipalActivity arrancar() {
        // setup() runs the launcher through create, start and resume.
        CargandoActivity cargando = Robolectric.buildActivity(CargandoActivity.class).setup().get();
        return (PrincipalActivity) seguir(cargando);
    }

    /** The Intent the screen started last; screens start the next one on a worker thread. */
    public static Intent siguiente(Activity activity) {
        Intent intent = null;
        // Up to 200 rounds of 10 ms, about two seconds, before the assertion fails. Each round
        // idles the main looper so that work posted from the worker thread gets to start the
        // screen.
        for (int i = 0; i < 200 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            // Robolectric takes the Intent off its queue here, so a second call for the same start
            // returns null.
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
        // A described view is taken whole, and its children are not read.
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        StringBuilder texto = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String linea = textoDibujado(((ViewGroup) view).getChildAt(i));
                // A space goes only between two non-empty texts, so empty children add nothing:
                // "Hola", "", "mundo" gives "Hola mundo".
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
            // Only explicit Intents work here. The named class must be an Activity, or asSubclass
            // throws.
            Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clase, intent).setup().visible().get();
            // Robolectric does not focus the window by itself, so the focus change is delivered by
            // hand.
            activity.onWindowFocusChanged(true);
            // Animations must be stopped before the looper is idled below, or the idle never ends.
            pararAnimaciones(activity.getWindow().getDecorView());
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** From the main screen, through "Comenzar", to the list of kinds of test. */
    public static EligeTipoTestActivity abrirTipos(PrincipalActivity principal) {
        principal.findViewById(R.id.linearLayoutComenzar).performClick();
        return (EligeTipoTestActivity) seguir(principal);
    }

    /** The kinds of test the list shows, as their buttons name them. */
    public static List<String> nombresTipos(ListActivity tipos) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < tipos.getListAdapter().getCount(); i++) {
            nombres.add(((Button) fila(tipos, i).findViewById(R.id.buttonTestA)).getText().toString());
        }
        return nombres;
    }

    /** From the main screen to the screen that row fila of the kind list opens (0 general tests, 1 topics, 2 real exams, 3 simulate an exam). */
    public static Activity abrirTipo(PrincipalActivity principal, int fila) {
        EligeTipoTestActivity tipos = abrirTipos(principal);
        fila(tipos, fila).findViewById(R.id.buttonTestA).performClick();
        return seguir(tipos);
    }

    /** From the main screen, through the kind list and the test list, to the mode screen of general test idTest. */
    public static EligeModoActivity abrirModo(PrincipalActivity principal, int idTest) {
        EligeTestActivity tests = (EligeTestActivity) abrirTipo(principal, 0);
        // Rows count from 0 and test ids from 1, so test 3 is row 2. This relies on the list
        // showing the tests in id order.
        pulsar(fila(tests, idTest - 1).findViewById(R.id.franjaTest01));
        return (EligeModoActivity) seguir(tests);
    }

    /** The row at posicion of the screen's list, drawn as the list draws it. */
    public static View fila(ListActivity activity, int posicion) {
        // A null convertView builds a new row on each call. Clicks act on that row, which is not
        // the one on screen.
        return activity.getListAdapter().getView(posicion, null, activity.getListView());
    }

    /** Taps the first view inside view that listens for taps. */
    private static boolean pulsar(View view) {
        // Depth first, stopping at the first view with a listener. If nothing is tapped, seguir
        // then fails with "no screen started".
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pulsar(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The panel shown last (welcome or end of test): PanelesLayout adds each on top of the content. */
    public static View panel(Activity activity) {
        ViewGroup contenido = activity.findViewById(android.R.id.content);
        return contenido.getChildAt(contenido.getChildCount() - 1);
    }

    /** Taps the button of the panel shown last. */
    public static void aceptarPanel(Activity activity) {
        panel(activity).findViewById(R.id.layoutBotonAccion).performClick();
        // Lets the work posted by the tap run.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of a view tree, each followed by a space: a TextView's text, else the view's description. */
    public static String textos(View view) {
        StringBuilder texto = new StringBuilder();
        if (view instanceof TextView) {
            // A Button is a TextView, so its text counts. A TextView's description is never read.
            texto.append(((TextView) view).getText()).append(' ');
        } else if (view.getContentDescription() != null) {
            texto.append(view.getContentDescription()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texto.append(textos(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texto.toString();
    }

    public static Set<Integer> ids(List<Pregunta> preguntas) {
        // A TreeSet sorts the ids and drops duplicates, so the result compares by equals with
        // rango.
        Set<Integer> ids = new TreeSet<>();
        for (Pregunta pregunta : preguntas) {
            ids.add(pregunta.getIdPregunta());
        }
        return ids;
    }

    public static Set<Integer> rango(int desde, int hasta) {
        Set<Integer> ids = new TreeSet<>();
        // Both ends are included, so rango(13, 18) has six ids. When desde is above hasta the set
        // is empty.
        for (int id = desde; id <= hasta; id++) {
            ids.add(id);
        }
        return ids;
    }
}
