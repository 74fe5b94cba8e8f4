/*
 * Boots the app under Robolectric on a 360×640 dp screen at xxhdpi, which is 1080×1920 pixels, and
 * reports what the first real screen shows. arrancar follows the Intent the launcher started, then
 * lays out and draws the opened screen into a bitmap with native graphics. imprimirTextos walks
 * the screen's view tree and prints its visible texts.
 */
package com.base.testOpos.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app in its host: starts the launcher, lets the splash screen open the main screen, then
 * prints the texts the main screen shows and writes target/pantalla_principal.png.
 * Run: mvn -q test -Dtest=ArrancarApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ArrancarApp {

    @Test
    public void arrancar() throws Exception {
        Activity cargando = Robolectric.buildActivity(CargandoActivity.class).setup().get();
        // Runs what the launcher posted on the main looper before its started Intent is read. If
        // the launcher started nothing, intent is null and the print below fails the test.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(cargando).getNextStartedActivity();
        System.out.println("Pantalla de carga: " + cargando.getClass().getSimpleName() + (cargando.isFinishing() ? " (terminada)" : ""));
        System.out.println("Abre: " + intent.getComponent().getClassName());

        Activity principal = Pantallas.abrir(intent);
        View pantalla = principal.getWindow().getDecorView();
        int ancho = principal.getResources().getDisplayMetrics().widthPixels;
        int alto = principal.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out by hand at exactly the display size, so its
        // views have real sizes before they are printed and drawn; views still at size zero would
        // draw nothing.
        pantalla.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
        pantalla.layout(0, 0, ancho, alto);
        System.out.println("Textos de la pantalla principal:");
        imprimirTextos(pantalla);

        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG is lossless, so the quality value of
        // 100 changes nothing.
        File png = new File("target/pantalla_principal.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Imagen: " + png.getAbsolutePath());
    }

    private static void imprimirTextos(View view) {
        // An invisible view is skipped together with its whole subtree. A TextView with text
        // prints that text; any other view prints its content description. Lines drawn by
        // UtilidadesImagenesCaracter carry their text as content description, so texts drawn as
        // character images are listed too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
