/*
 * Shows an explanation panel over a parent RelativeLayout after an answer. The panel has a
 * background for a right or wrong answer. When the text contains a link, a grey sub-panel below it
 * invites the user to tap. Both panels are rendered through UtilidadesImagenesCaracter. Each call
 * to publicarExplicacion builds new panels and stores them in fields, which desaparecerPanel then
 * hides. A tap or a background timer hides them, and the timer's length grows with the text
 * length. publicarExplicacion must run before desaparecerPanel, because it is what creates the
 * panels.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.testOpos.R;
import com.base.testOpos.activity.juegos.MyJuegoActivity;

import java.util.Arrays;

public class PanelExplicacion {
    private Activity activity;
    public ParametrosApp parametrosApp;
    private RelativeLayout capaPadre;
    /**
     * These fields are replaced on each publication. Earlier panels remain as children of
     * capaPadre.
     */
    private LinearLayout panelTextoExplicacion, panelSubTextoExplicacion;
    private String subTexto;
    private boolean isOrientationPortrait;

    public PanelExplicacion(Activity activity, ParametrosApp parametrosApp,
                            RelativeLayout capaSuperior) {
        this.activity = activity;
        this.parametrosApp = parametrosApp;
        this.capaPadre = capaSuperior;
        subTexto = "";
        // The orientation is read once, here. A later rotation does not change the layout this
        // instance computes.
        isOrientationPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void publicarExplicacion(String text, boolean isCorrecta ) {
        String texto = text, originalText = texto;
        int width, height, marginTop, marginLeft;
        // Sizes are taken from the parent's current dimensions. For example, a portrait parent of
        // 1080x1920 gives a 980x480 panel at top 720 and left 50. A landscape parent of 1920x1080
        // gives a 1280x360 panel at top 360 and left 320.
        if (isOrientationPortrait) {
            width = capaPadre.getWidth() - 100;
            height = capaPadre.getHeight()/4;
            marginTop = (capaPadre.getHeight() - height)/2;
            marginLeft = 50;
        }else{
            width = capaPadre.getWidth()*2/3;
            height = capaPadre.getHeight()/3;
            marginTop = (capaPadre.getHeight() - height)/2;
            marginLeft = (capaPadre.getWidth() - width)/2;
        }

        int recurso = (isCorrecta)? R.drawable.botton_acierto_sin_margen: R.drawable.botton_fallo_sin_margen;
        panelTextoExplicacion = new LinearLayout(activity);
        panelSubTextoExplicacion = new LinearLayout(activity);
        final String finalEnlace;
        OnClickListener clickListener;
        // The link is the text between "(http" and the first ")" after it.
        int inicioEnlace = texto.indexOf("(http");
        int finEnlace = texto.indexOf(")", inicioEnlace);
        // Both indexes are checked because indexOf with a fromIndex of -1 searches from the start.
        // Without the check, a ")" could be found even when no "(http" exists.
        if(inicioEnlace != -1 && finEnlace != -1) {
            // The substring drops the "(" and stops before the ")". The parentheses therefore stay
            // in the text, which reads "(Pulsa aquí)" after the replace.
            finalEnlace = texto.substring(inicioEnlace+1, finEnlace);
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(finalEnlace));
                    try {
                        // If no app can handle the intent, the exception is swallowed, and the
                        // panel is hidden either way.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no hay aplicación que pueda abrir el enlace
                    }
                    desaparecerPanel();
                }
            };
            texto = originalText.replace(finalEnlace, "Pulsa aquí");
            subTexto = "Pincha en el enlace para más información";
        }else{
            subTexto = "";
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    desaparecerPanel();
                }
            };
        }
        // For texts shorter than 10 characters, half the panel width is passed to the renderer.
        int widthAuxiliar = (texto.length()<10)? width/2 : width;
        UtilidadesImagenesCaracter mostrarMensaje = new UtilidadesImagenesCaracter(activity, Arrays.asList(texto), widthAuxiliar,false, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE, false);
        mostrarMensaje.mostrarCadenasConImagenesCaracter(panelTextoExplicacion, texto, clickListener);
        panelTextoExplicacion.setPadding(5, 5, 5, 5);
        panelTextoExplicacion.setBackgroundResource(recurso);
        panelTextoExplicacion.setGravity(Gravity.CENTER);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        layoutParams.width = width;
        layoutParams.height = height;

        // Display time is the base constant multiplied by (length / 50 + 1), using integer
        // division. For example, a 120-character text waits three times the constant.
        final int TIEMPO_MOSTRANDO = MyJuegoActivity.TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA*((texto.length()/50) + 1);
        panelTextoExplicacion.setLayoutParams(layoutParams);
        panelTextoExplicacion.requestLayout();
        // The timer hides the panels of this explanation, not those of a later one.
        final LinearLayout panelTexto = panelTextoExplicacion, panelSubTexto = panelSubTextoExplicacion;
        // The thread waits on its own monitor with a timeout in milliseconds and is never
        // notified, so it simply times out. The hiding is posted with runOnUiThread because views
        // may only be changed on the UI thread.
        new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        wait(TIEMPO_MOSTRANDO);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                panelTexto.setVisibility(View.GONE);
                                panelSubTexto.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();

        // A tap anywhere on the panel hides both panels. The link listener is handed separately to
        // mostrarCadenasConImagenesCaracter.
        panelTextoExplicacion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                desaparecerPanel();
            }
        });
        capaPadre.addView(panelTextoExplicacion);

        // subTexto is non-empty only when a link was found in this call.
        if(!subTexto.equals("")){

            UtilidadesImagenesCaracter mostrarMensaje2 = new UtilidadesImagenesCaracter(activity, Arrays.asList(subTexto), widthAuxiliar, false, UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MUY_GRANDE, false);
            mostrarMensaje2.mostrarCadenasConImagenesCaracter(panelSubTextoExplicacion, subTexto, null);
            panelSubTextoExplicacion.setPadding(5, 5, 5, 5);
            panelSubTextoExplicacion.setBackgroundResource(R.drawable.botton_gris);
            panelSubTextoExplicacion.setGravity(Gravity.CENTER);
            final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams2.leftMargin = marginLeft;
            // The sub-panel sits directly below the main panel. Its height is twice the cell
            // height reported by getAlturaCasilla.
            layoutParams2.topMargin = marginTop + height;
            layoutParams2.width = width;
            layoutParams2.height = mostrarMensaje2.getAlturaCasilla(subTexto)*2;

            panelSubTextoExplicacion.setLayoutParams(layoutParams2);
            panelSubTextoExplicacion.requestLayout();
            capaPadre.addView(panelSubTextoExplicacion);
            panelSubTextoExplicacion.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    desaparecerPanel();
                }
            });
        }

    }

    /**
     * Both panels are created on every call to publicarExplicacion, so neither is null afterwards.
     * This method can run several times, from the clicks, and hiding is idempotent.
     */
    public void desaparecerPanel() {
        panelTextoExplicacion.setVisibility(View.GONE);
        panelSubTextoExplicacion.setVisibility(View.GONE);
    }
}
