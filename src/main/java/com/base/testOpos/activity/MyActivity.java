/*
 * Base activity that records the screen size and orientation, applies the app language from
 * parametrosApp, and shows a centred progress dialog while another activity is started. onCreate
 * runs cargarValoresIniciales and then setLocale, and onConfigurationChanged runs both again so
 * size, orientation and language follow rotation. The intent field works as a launch guard: the
 * overloads that take a class build and launch only while it is null, and onResume clears it, so
 * repeated calls before this screen comes back launch once. progressDialog is shared by the launch
 * methods and lanzarCargando, and cancelarProgress closes it after a launch and on stop and
 * destroy.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class MyActivity extends MyBaseActivity implements InterfaceBaseApp {

    /**
     * Computed from the resources' orientation, so any value other than portrait, landscape
     * included, counts as false.
     */
    private boolean isOrientationPortrait;
    /**
     * Pixel width of the default display, public so subclasses read it directly;
     * MyCargandoActivity sizes its loading box from it.
     */
    public int anchoPantalla;
    public int altoPantalla;
    /**
     * Non-null from the first launch until onResume, which blocks the class-based cargarActivity
     * overloads in between.
     */
    private Intent intent;
    public ProgressDialog progressDialog;
    /**
     * Supplies the language code that setLocale applies.
     */
    public ParametrosApp parametrosApp;

    @Override
    public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
        super.onCreate(savedInstanceState, parametrosApp);
        this.parametrosApp = parametrosApp;
        cargarValoresIniciales();
        setLocale();
    }

    public void cargarValoresIniciales() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Filled in place by getMetrics, then copied to the fields, so the values are current only
        // after this call.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.anchoPantalla=displayMetrics.widthPixels;
        this.altoPantalla=displayMetrics.heightPixels;
        this.isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void setLocale() {
        // Built from the language code alone, so no region is set; setDefault also changes the
        // process-wide default locale.
        Locale locale = new Locale(parametrosApp.getIdioma());
        Locale.setDefault(locale);
        Configuration configObj = new Configuration();
        configObj.locale = locale;
        // Pushing the configuration into the base context's resources makes later getString calls,
        // such as the cargando text, resolve in that language.
        getBaseContext().getResources().updateConfiguration(configObj, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation and size change on rotation, so they are read again, and the locale is
        // reapplied with them.
        cargarValoresIniciales();
        setLocale();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launch guard so the next cargarActivity call from this screen builds a new
        // intent.
        this.intent=null;
    }

    public void cargarActivity(Activity activity, Class<?> myClass, Map<String, Serializable> datos, String mensaje) {
        // The map is read through entrySet, so datos must not be null; each entry becomes a
        // Serializable extra under its key, e.g. {"examen": e} arrives as extra "examen".
        if (intent == null) {
            intent = new Intent();
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Serializable> entry : datos.entrySet()) {
                bundle.putSerializable(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
            intent.setClass(activity, myClass);
            // Hands the assembled intent to the Intent overload, which shows the dialog and starts
            // the target.
            cargarActivity(activity, intent, mensaje);
        }
    }

    public void cargarActivity(final Activity activity, final Intent intent, String mensaje) {
        // The dialog is owned by this activity; a new call first closes any earlier one.
        cancelarProgress();
        // The dialog uses this activity as its context, while the new screen is started through
        // the activity argument.
        this.progressDialog = ProgressDialog.show(this, "", mensaje);
        progressDialog.getWindow().setGravity(Gravity.CENTER);


        // The dialog stays up until the thread has called startActivity, then the same thread
        // closes it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                activity.startActivity(intent);
                cancelarProgress();
            }
        };
        thread.start();
    }
    /**
     * No extras are carried; the intent is created at once so the guard holds, but its target
     * class is set inside the thread.
     */
    public void cargarActivity(final Activity activity, final Class<?> myClass, String mensaje) {
        if (intent == null) {
            intent = new Intent();
            this.progressDialog = ProgressDialog.show(this, "", mensaje);
            progressDialog.getWindow().setGravity(Gravity.CENTER);

            Thread thread = new Thread() {
                @Override
                public void run() {
                    intent.setClass(activity, myClass);
                    activity.startActivity(intent);
                    cancelarProgress();
                }
            };
            thread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelarProgress();
    }

    private void cancelarProgress() {
        // Checks both null and isShowing, so lifecycle callbacks can call this before any dialog
        // exists or after one was closed.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes any open dialog so it is not left over the next activity.
        cancelarProgress();
    }

    public void lanzarCargando() {
        lanzarCargando(false);
    }

    /**
     * With abajo true the dialog sits at the bottom of the screen, otherwise centred; it stays
     * until pararCargando or onStop/onDestroy closes it, and any exception from showing it is
     * ignored.
     */
    public void lanzarCargando(boolean abajo) {
        try {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.cargando));
            if (abajo) {
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
            } else {
                progressDialog.getWindow().setGravity(Gravity.CENTER);
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                }
            };
            thread.start();
        } catch (Exception e) {

        }
    }

    public void pararCargando() {
        cancelarProgress();
    }

    public int getAnchoPantalla() {
        return anchoPantalla;
    }

    public int getAltoPantalla() {
        return altoPantalla;
    }

    public boolean isOrientationPortrait() {
        return isOrientationPortrait;
    }

}
