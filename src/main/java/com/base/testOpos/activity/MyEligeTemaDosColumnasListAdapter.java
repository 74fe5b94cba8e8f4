/*
 * Shows a list of temas two per row. getCount reports half the list, rounded up, and getView fills
 * cell A with tema 2·position and cell B with the next tema, hiding B past the end of the list.
 * rellenarTest sets each cell's name, state colour and optional icon, and wires taps to the owning
 * activity's accederTema. The list given to the constructor is indexed directly and never
 * modified.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.Utilidades;

import java.util.List;

/** Extiende ArrayAdapter para mostrar los temas en dos columnas. */
public class MyEligeTemaDosColumnasListAdapter extends ArrayAdapter<Tema> {

    /**
     * The owning activity, used for resources and as the target of accederTema when a cell is
     * tapped.
     */
    private MyEligeTemaDosColumnasActivity appContext=null ;
    /**
     * The same list passed to super; getCount and getView read it in pairs.
     */
    private List<Tema> lineaTemas= null;
    /**
     * Chosen by the activity. It sets the icon width to the screen width over 10 in portrait or
     * over 16 in landscape.
     */
    private boolean isOrientationPortrait;
    private boolean isModoNocturno;

    public MyEligeTemaDosColumnasListAdapter(MyEligeTemaDosColumnasActivity context, int textViewResourceId, List<Tema> lineaTemas, boolean isOrientationPortrait, boolean isModoNocturno) {
        super( context, textViewResourceId,  lineaTemas);
        appContext = context;
        this.lineaTemas = lineaTemas;
        this.isOrientationPortrait = isOrientationPortrait;
        this.isModoNocturno = isModoNocturno;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has no view to recycle; recycled rows are
        // refilled completely below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.linea_elige_tema_dos_columnas, null);
        }

        // Row p shows temas 2p and 2p+1; for example, row 2 shows indices 4 and 5.
        final int indiceTemaTest0= (position *2);

        final TextView botonTemaA= (TextView)convertView.findViewById(R.id.botonTemaA);
        final TextView botonTemaB= (TextView)convertView.findViewById(R.id.botonTemaB);

        final LinearLayout barraA= (LinearLayout)convertView.findViewById(R.id.barraA);
        final LinearLayout barraB= (LinearLayout)convertView.findViewById(R.id.barraB);


        rellenarTest(lineaTemas.get(indiceTemaTest0), indiceTemaTest0, barraA, botonTemaA);
        final int indiceTemaTest1= indiceTemaTest0+1;
        // With an odd count the last row has no second tema. For example, with 5 temas row 2 finds
        // index 5 out of range and hides cell B. rellenarTest makes views visible again, so a
        // recycled row whose B was hidden shows B when refilled.
        if (indiceTemaTest1 < lineaTemas.size()) rellenarTest(lineaTemas.get(indiceTemaTest1), indiceTemaTest1, barraB, botonTemaB);
        else {
            barraB.setVisibility(LinearLayout.GONE);
            botonTemaB.setVisibility(LinearLayout.GONE);
        }

        return convertView;
    }


    private void rellenarTest(final Tema tema, int indiceTema,final LinearLayout barra,final TextView botonTema) {

        // A null tema hides both views. Otherwise both are made visible, since a recycled row may
        // have hidden them.
        if (tema!=null) {

            barra.setVisibility(LinearLayout.VISIBLE);
            botonTema.setVisibility(LinearLayout.VISIBLE);
            String titulo = "" +(indiceTema + 1);
            botonTema.setText(titulo);
            botonTema.setText(Html.fromHtml(tema.getTema()));
            // An id of -1 gets light grey whatever the estado. Otherwise estado 0 is green, 1 is
            // yellow, and any other value is red.
            if (tema.getIdTema().intValue() == -1) barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris_claro).getDefaultColor());
            else if (tema.getEstado().intValue() == 0) barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_verde).getDefaultColor());
            else if (tema.getEstado().intValue() == 1) barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_amarillo).getDefaultColor());
            else barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_rojo).getDefaultColor());

            //Establece el icono del tema; a reused cell drops the icon of the tema it showed before.
            botonTema.setCompoundDrawables(null, null, null, null);
            // An empty icon name means no icon. Otherwise the icon width is the screen width over
            // 10 in portrait or over 16 in landscape (1080 px gives 108 or 67), and a missing
            // drawable is only logged.
            if (!tema.getIconoTema().equals("")) {

                int anchoImagen=  this.isOrientationPortrait?Utilidades.getScreenTam(appContext).widthPixels/10:Utilidades.getScreenTam(appContext).widthPixels/16;
                if (Utilidades.getIdDrawable(appContext, tema.getIconoTema()) > 0) {
                    Drawable drawable = Utilidades.getDrawable(appContext, tema.getIconoTema());
                    if (drawable != null) Utilidades.setBotonConImagenAlaIzquierda(botonTema, drawable, anchoImagen);
                    else System.out.println("Falta: " + tema.getIconoTema());
                } else System.out.println("Falta: " + tema.getIconoTema());
            }


        } else {
            barra.setVisibility(LinearLayout.GONE);
            botonTema.setVisibility(LinearLayout.GONE);
        }

        // Both the bar and the label open the tema, and the listeners are set even when the tema
        // is null and the cell is hidden.
        barra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appContext.accederTema(tema);
            }
        });

        botonTema.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appContext.accederTema(tema);
            }
        });
    }


    @Override
    public int getCount() {
        // Two temas fit in each row, so the count is rounded up: 6 temas give 3 rows, 7 give 4,
        // and 0 give 0.
        if (lineaTemas.size() % 2==0) return lineaTemas.size()/2;
        else return (lineaTemas.size()/2)+1;
    }

}
