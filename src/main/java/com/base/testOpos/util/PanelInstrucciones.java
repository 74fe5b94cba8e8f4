/*
 * Shows a one-time instruction hint inside a RelativeLayout at given coordinates: a yellow button
 * with HTML text and an optional arrow image, plus a small "X" button at its top-right corner. A
 * hint appears at most once per instance, and only while the view count kept by
 * ConfiguracionActivityAcciones is below 2; each showing raises that count by one. Tapping either
 * button, or a 10-second background timer, hides both buttons through ocultarPanel.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.juegos.InterfazHabilitarVistas;

public class PanelInstrucciones
{
/**
 * Used to build the views, load the arrow drawables and post the timed hide back to the UI thread.
 */
private Activity activity;
public ParametrosApp parametrosApp;
/**
 * Supplies the screen width for the panel width and the screen height for the arrow size.
 */
private InterfazHabilitarVistas habilitarVistas;
private Button buttonInstrucciones;
private Button buttonInstruccionesCerrar;
/**
 * Guards publicarInstrucciones so that only its first call on this instance does anything.
 */
private boolean instruccionesMostradas;



public PanelInstrucciones(Activity activity, ParametrosApp parametrosApp, InterfazHabilitarVistas habilitarVistas)
{
    this.activity = activity;
    this.parametrosApp = parametrosApp;
    this.habilitarVistas = habilitarVistas;

    instruccionesMostradas = false;
}

public void publicarInstrucciones(int posicionX, int posicionY, RelativeLayout relativeLayout01, String html, int orientacion)
{
    if (!instruccionesMostradas)
    {
        // Set before the count check, so a later call on this instance is ignored even if the
        // count prevented this first showing.
        instruccionesMostradas = true;

        ConfiguracionActivityAcciones confiParam = new ConfiguracionActivityAcciones(activity, parametrosApp);
        // This count is compared with 2 and, only when the hint is shown, written back one higher,
        // so the third and later showings are skipped.
        int numeroInstruccionesMostradas = confiParam.getNumeroVisualizacionesInstrucciones();

        // las instrucciones solo se muestran las dos primeras veces
        if (numeroInstruccionesMostradas < 2)
        {
            buttonInstrucciones = new Button(activity);
            buttonInstruccionesCerrar = new Button(activity);

            buttonInstrucciones.setText(Html.fromHtml(html));
            buttonInstrucciones.setPadding(5, 5, 5, 5);
            buttonInstrucciones.setBackgroundColor(0xFFFFFF00);
            buttonInstrucciones.setCompoundDrawablePadding(0);
            buttonInstrucciones.setGravity(Gravity.CENTER);
            buttonInstrucciones.setTextColor(Color.BLACK);
            buttonInstrucciones.setTextSize(20);

            // Two thirds of the screen width, e.g. 1080 px gives a 720 px panel, which the close
            // button's position also relies on.
            int anchoPanel = habilitarVistas.getScreenWidth()*2/3;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Aligning to the parent's top-left corner makes leftMargin and topMargin absolute
            // offsets from that corner.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.leftMargin = posicionX;
            params.topMargin = posicionY;
            params.width = anchoPanel;
            buttonInstrucciones.setLayoutParams(params);

            // The orientation selects which side of the text gets the arrow; any other value
            // leaves the button without an image. The arrow is a tenth of the screen height, e.g.
            // 192 px on a 1920 px screen.
            if (orientacion==ConstantesFijas.FLECHA_HACIA_IZQUIERDA)
            {
                Utilidades.setBotonConImagenAlaIzquierda(buttonInstrucciones, Utilidades.getDrawable(activity, "flecha_instrucciones_izquierda"), habilitarVistas.getScreenHeight() / 10);
            }
            else if   (orientacion==ConstantesFijas.FLECHA_HACIA_DERECHA)
            {
                Utilidades.setBotonConImagenAlaDerecha(buttonInstrucciones, Utilidades.getDrawable(activity, "flecha_instrucciones_derecha"), habilitarVistas.getScreenHeight()/10);
            }
            else if   (orientacion==ConstantesFijas.FLECHA_HACIA_ABAJO)
            {
                Utilidades.setBotonConImagenAbajo(buttonInstrucciones, Utilidades.getDrawable(activity, "flecha_instrucciones_abajo"), habilitarVistas.getScreenHeight()/10);
            }
            else if   (orientacion==ConstantesFijas.FLECHA_HACIA_ARRIBA)
            {
                Utilidades.setBotonConImagenArriba(buttonInstrucciones, Utilidades.getDrawable(activity, "flecha_instrucciones_arriba"), habilitarVistas.getScreenHeight()/10);
            }

            buttonInstrucciones.requestLayout();
            buttonInstrucciones.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ocultarPanel();
                }
            });

            // Nothing notifies this thread's monitor, so wait returns after the 10 s timeout and
            // the hide is posted to the UI thread, where views may be changed; an interrupt skips
            // the hide.
            new Thread()
            {

                //metodo que se ejecutara automaticamente
                public void run()
                {
                    try
                    {
                        synchronized (this)
                        {
                            wait(10000);
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    ocultarPanel();

                                }
                            });
                        }
                    }
                    catch (InterruptedException ex)
                    {
                        ex.printStackTrace();
                    }

                }
            }.start();

            // Added before the close button, so the close button, added later, is drawn on top of
            // the panel's right end.
            relativeLayout01.addView(buttonInstrucciones);

            //botonCerrar ----------------------------------------
            buttonInstruccionesCerrar.setText("X");
            buttonInstruccionesCerrar.setPadding(5, 5, 5, 5);
            buttonInstruccionesCerrar.setBackgroundColor(0xFFFFFF00);
            buttonInstruccionesCerrar.setCompoundDrawablePadding(0);
            buttonInstruccionesCerrar.setGravity(Gravity.LEFT);
            buttonInstruccionesCerrar.setTextColor(Color.BLACK);
            buttonInstruccionesCerrar.setTextSize(20);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // The close button is 50 px wide and ends at the panel's right edge, e.g. x=100 with a
            // 720 px panel gives a margin of 770 and a span of 770–820.
            params1.leftMargin = posicionX+anchoPanel-50;
            params1.topMargin = posicionY;
            params1.width = 50;
            buttonInstruccionesCerrar.setLayoutParams(params1);
            buttonInstruccionesCerrar.requestLayout();

            buttonInstruccionesCerrar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ocultarPanel();
                }
            });

            relativeLayout01.addView(buttonInstruccionesCerrar);

            confiParam.setNumeroVisualizacionesInstrucciones(numeroInstruccionesMostradas + 1);


        }
    }
}

/**
 * Hides rather than removes, so both buttons stay in the layout as GONE and a second call (timer
 * after a tap) changes nothing.
 */
private void ocultarPanel()
{
    buttonInstrucciones.setVisibility(View.GONE);
    buttonInstruccionesCerrar.setVisibility(View.GONE);
}
}
