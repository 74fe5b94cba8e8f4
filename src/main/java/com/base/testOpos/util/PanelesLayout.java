/*
 * Builds an information panel from layout_panel_informacion and renders its title, message and
 * accept label with UtilidadesImagenesCaracter. It adds the panel over the activity's content with
 * addContentView, positioned by margins taken from screen size and orientation. While the panel
 * shows, the optional InterfazHabilitarVistasSimple has its elements disabled. Tapping the accept
 * area re-enables them, hides the panel and then runs the caller's listener. getButtonIcono puts a
 * scaled icon on a button and can add a bounce animation.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.activity.InterfazHabilitarVistasSimple;

import java.util.Arrays;

public class PanelesLayout
{

public static void mostrarPanelLayout(final Activity activity,final InterfazHabilitarVistasSimple m_interfazHabilitarVistas, String tituloMensaje, String textoMensaje, String textoBotonAceptar, boolean isOrientacionPortrait,
                                      int anchoPantalla, int altoPantalla, int idIconoMostrar, final View.OnClickListener actionPulsado, boolean modoNocturno)
{
    int topMargen, leftMargen;

    // Portrait margins are a tenth of the width and a fifth of the height; landscape uses a
    // seventh and an eighth. For example, portrait 1080x1920 gives left 108, top 384 and a panel
    // width of 864.
    if (isOrientacionPortrait)
    {
        leftMargen = anchoPantalla / 10;
        topMargen = altoPantalla / 5;

    }
    else
    {
        leftMargen = anchoPantalla / 7;
        topMargen = altoPantalla / 8;
    }

    int anchoPanel = anchoPantalla - (leftMargen*2);

    //creamos un panel para albergar el mensaje
    if (m_interfazHabilitarVistas!=null)
    {
        // Re-enabled only in the accept handler below.
        m_interfazHabilitarVistas.setEnabledElements(false);
    }

    // Removes every hyphen from the title before it is rendered.
    tituloMensaje = tituloMensaje.replace("-", "");

    LayoutInflater layoutInflater = LayoutInflater.from(activity);
    final LinearLayout panelInformacion = (LinearLayout)layoutInflater.inflate(R.layout.layout_panel_informacion, null);

    LinearLayout linearLayoutContenidoPanelInformacion = (LinearLayout)panelInformacion.findViewById(R.id.layoutContenido);

    if (modoNocturno)
        UtilidadesNocturno.setColorPrincipal1Nocturno(activity,linearLayoutContenidoPanelInformacion );

    if (modoNocturno)
    {
        // The variable is reused: night mode paints the outer content layout with colour 1 and the
        // inner horizontal layout with colour 2.
        linearLayoutContenidoPanelInformacion = (LinearLayout)panelInformacion.findViewById(R.id.layoutContenidoHorizontal);
        UtilidadesNocturno.setColorPrincipal2Nocturno(activity,linearLayoutContenidoPanelInformacion );
    }

    LinearLayout linearLayoutRotulo = (LinearLayout)panelInformacion.findViewById(R.id.linearLayoutRotuloSuperior);
    linearLayoutRotulo.removeAllViews();
    //----------------------------------------------------------------
    int anchoPersonaje = 0;
    Button button01 = (Button) panelInformacion.findViewById(R.id.buttonIcono);
    // Base icon unit, width/13 in portrait or width/20 in landscape (1080 portrait gives 83); it
    // also sizes the OK icon and is taken off the label width.
    int anchoPersonajeConFlecha = isOrientacionPortrait ? anchoPantalla / 13 : anchoPantalla / 20;
    if (idIconoMostrar > 0)
    {
        // The square icon is three units wide (83 gives 249), and this width is subtracted from
        // the message text width.
        int anchoPersonajeTodoImagen = anchoPersonajeConFlecha * 3;
        getButtonIcono(activity, button01, idIconoMostrar, anchoPersonajeTodoImagen, anchoPersonajeTodoImagen, false);
        button01.setVisibility(View.VISIBLE);
        anchoPersonaje = anchoPersonajeTodoImagen;
    }
    else
    {
        button01.setVisibility(View.GONE);
    }

    int anchoTextoTitulo = (anchoPanel - 10);
    // In the 864 px example with an icon, the title gets 854 px and the message 864-249-20 = 595
    // px.
    int anchoTexto = anchoPanel - anchoPersonaje - 20;
    int tamTextoTitulo = isOrientacionPortrait ? UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO : UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;

    UtilidadesImagenesCaracter util = new UtilidadesImagenesCaracter(activity, Arrays.asList(new String[]{tituloMensaje}), anchoTextoTitulo, modoNocturno, tamTextoTitulo);
    util.mostrarCadenasConImagenesCaracter(linearLayoutRotulo, tituloMensaje, null);


    LinearLayout linearLayoutMensaje = (LinearLayout) panelInformacion.findViewById(R.id.linearLayoutMensaje);

    int tamTextoMensaje = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_GRANDE;

    // The message text size drops from large to medium when an icon shares the row.
    if (idIconoMostrar > 0)
        tamTextoMensaje = UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;

    util = new UtilidadesImagenesCaracter(activity, Arrays.asList(new String[]{textoMensaje}), anchoTexto, modoNocturno, tamTextoMensaje);
    util.mostrarCadenasConImagenesCaracter(linearLayoutMensaje, textoMensaje, null);


    //----------------------------------------------------------------------
    LinearLayout linearLayoutBotonAccion = (LinearLayout)panelInformacion.findViewById(R.id.layoutBotonAccion);

    int color=0;
    if (modoNocturno)
        color = activity.getResources().getColorStateList(R.color.fondo_verde_nocturno).getDefaultColor();
    else
        color = activity.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor();

    linearLayoutBotonAccion.setBackgroundColor(color);
    // The action row and the title bar share one green colour, with a darker resource in night
    // mode.
    linearLayoutRotulo.setBackgroundColor(color);

    final Button botonAccionAceptar = (Button)panelInformacion.findViewById(R.id.botonAccionImagen);
    Utilidades.setBotonConImagenAlaIzquierda(botonAccionAceptar, Utilidades.getDrawable(activity, "icono_ok"), anchoPersonajeConFlecha);
    // Clears the button's default background so only the icon and label show.
    botonAccionAceptar.setBackgroundResource(0);

    // al pulsar se oculta el panel y se ejecuta la accion indicada
    View.OnClickListener alPulsarAceptar = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            if (m_interfazHabilitarVistas!=null)
                m_interfazHabilitarVistas.setEnabledElements(true);

            panelInformacion.setVisibility(View.GONE);

            if (actionPulsado!=null)
            {
                // The caller's listener is attached to the now hidden panel and fired with
                // performClick, so actionPulsado receives panelInformacion as its View; the panel
                // stays in the hierarchy as GONE.
                panelInformacion.setOnClickListener(actionPulsado);
                panelInformacion.performClick();
            }

        }
    };
    // The row, the OK button and the rendered label text (passed below) all run the same handler,
    // so a tap anywhere in the action area accepts.
    linearLayoutBotonAccion.setOnClickListener(alPulsarAceptar);
    botonAccionAceptar.setOnClickListener(alPulsarAceptar);

    LinearLayout linearLayoutBotonTexto = (LinearLayout)panelInformacion.findViewById(R.id.botonAccionTexto);

    util = new UtilidadesImagenesCaracter(activity, Arrays.asList(new String[]{textoBotonAceptar}), anchoPanel-anchoPersonajeConFlecha, modoNocturno, tamTextoTitulo);
    util.mostrarCadenasConImagenesCaracter(linearLayoutBotonTexto, textoBotonAceptar, alPulsarAceptar);


    //----------------------------------------------------------------------
    panelInformacion.setVisibility(View.VISIBLE);
    // addContentView places the panel in the activity's content FrameLayout, which is why the
    // layout params can be cast to FrameLayout.LayoutParams; margins plus LEFT|TOP gravity then
    // fix its position and width.
    activity.addContentView(panelInformacion, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) panelInformacion.getLayoutParams();
    layoutParams.leftMargin = leftMargen;
    layoutParams.topMargin = topMargen;
    layoutParams.width = anchoPanel;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    panelInformacion.setLayoutParams(layoutParams);
    panelInformacion.requestLayout();
}

/**
 * Sets the drawable only for a positive resource id, sized ancho x alto on the left; with
 * realizarRebote it adds a 50 px downward bounce repeated forever.
 */
public static  Button getButtonIcono(Activity activity,Button button, int idIcono, int ancho, int alto, boolean realizarRebote)
{
    if (idIcono > 0)
    {
        Drawable img = activity.getResources().getDrawable(idIcono);
        // Bounds must be set by hand because setCompoundDrawables draws the drawable at its
        // current bounds, here ancho x alto.
        img.setBounds(0, 0, ancho, alto);

        button.setBackgroundResource(0);
        button.setCompoundDrawables(img, null, null, null);
    }

    if (realizarRebote)
    {
        // Moves the button from 0 to 50 px down over 300 ms; with the default restart mode each
        // repeat jumps back to the start.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 50);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);

        button.setAnimation(animation);
    }

    // Returns the same button it was given, now configured.
    return button;
}


}
