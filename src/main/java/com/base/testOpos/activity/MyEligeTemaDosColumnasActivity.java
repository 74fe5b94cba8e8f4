/*
 * Lists the temas of one seccion, or of all of them when the intent has no "seccion" extra, two
 * per row, filtered by three state checkboxes, and lets the user open one or reset states.
 * onCreate(Bundle, ParametrosApp, Class) must run first to set the DAO, destination class,
 * checkboxes, legend and night-mode look. onStart reloads lineaTemas, re-checks every filter and
 * calls filtraTemas, which hands the matching temas to a new MyEligeTemaDosColumnasListAdapter;
 * that adapter calls accederTema when a cell is tapped. A reset goes through a confirm dialog,
 * then reiniciarEstados clears tema and TEMA_TEST states and re-runs onStart.
 */
package com.base.testOpos.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesAlertDialog;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Clase que controla la selección de un Tema */
public class MyEligeTemaDosColumnasActivity extends MyListActivity implements AdapterView.OnItemClickListener {

    /**
     * Temas loaded by the last onStart. filtraTemas only reads this list and gives the adapter a
     * separate filtered copy, so the database is read again only in onStart.
     */
    private List<Tema> lineaTemas;
    private MyEligeTemaDosColumnasListAdapter newAdpt = null;
    private DisplayMetrics metrics;

    /**
     * Activity that accederTema opens, supplied by the caller of onCreate.
     */
    private Class<?> classDestinoEligeTestPorTemaActivity;
    private ParametrosApp parametrosApp;

    private TemaDAO temaDAO;
    /**
     * The intent's "seccion" extra, or null when it is absent. Null lists every tema, and
     * reiniciarEstados then resets all of them.
     */
    private Integer seccion;
    private FrameExt frameExt;

    /**
     * Read once in onCreate and passed to each new adapter, so a change of the setting shows only
     * when onCreate runs again.
     */
    private boolean isModoNocturno;
    private CheckBox eligeSoloTemaNoIniciado;
    private CheckBox eligeSoloTemaIniciado;
    private CheckBox eligeSoloTemaCompletado;


    /**
     * This must run before onStart, which uses the DAO, frame and checkboxes set here. The
     * no-title feature is requested before setContentView because Android rejects feature requests
     * once content is set.
     */
    public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoEligeTestPorTemaActivity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState, parametrosApp);
        setContentView(R.layout.activity_elige_tema_dos_columnas);
        frameExt = new FrameExt(this);
        this.classDestinoEligeTestPorTemaActivity = classDestinoEligeTestPorTemaActivity;
        this.parametrosApp = parametrosApp;
        // The cast expects an Integer extra; when the extra is absent the field is null.
        this.seccion = (Integer) getIntent().getSerializableExtra("seccion");
        temaDAO = new TemaDAO( this, this.parametrosApp);


        ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
        if  (configuracionActivityAcciones.isModoNocturno())
            this.isModoNocturno= true;
        else
            this.isModoNocturno= false;

        eligeSoloTemaNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTemaNoIniciado);
        eligeSoloTemaIniciado= (CheckBox) findViewById(R.id.eligeSoloTemaIniciado);
        eligeSoloTemaCompletado= (CheckBox) findViewById(R.id.eligeSoloTemaCompletado);
        // Each checkbox click refilters from lineaTemas without reading the database.
        eligeSoloTemaNoIniciado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                filtraTemas();
            }
        });
        eligeSoloTemaIniciado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                filtraTemas();
            }
        });
        eligeSoloTemaCompletado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                filtraTemas();
            }
        });

        //Pone la leyenda de los colores.
        List<String> leyenda = new ArrayList<String>();
        leyenda.add(getString(R.string.NoIniciado));
        leyenda.add(getString(R.string.Iniciado));
        leyenda.add(getString(R.string.Completado));

        LinearLayout linearNoIniciado= (LinearLayout) findViewById(R.id.linearLayoutNoIniciado);
        LinearLayout linearIniciado= (LinearLayout) findViewById(R.id.linearLayoutIniciado);
        LinearLayout linearCompletado= (LinearLayout) findViewById(R.id.linearLayoutCompletado);
        int TamContenedor= UtilidadesImagenesCaracter.TIPOCONTENTEDOR_MEDIANO;
        // Portrait uses the small legend container, landscape the medium one.
        if (this.isOrientationPortrait())  TamContenedor= UtilidadesImagenesCaracter.TIPOCONTENTEDOR_PEQUENO;
        // The legend width is the screen width over 3.5 in both orientations; for example, 1080 px
        // gives (int)308.57 = 308.
        UtilidadesImagenesCaracter utiles = new UtilidadesImagenesCaracter(this, leyenda, (int) ((float)this.getAnchoPantalla()/3.5f), isModoNocturno,TamContenedor);
        utiles.mostrarCadenasConImagenesCaracter(linearNoIniciado, getString(R.string.NoIniciado), null);
        utiles.mostrarCadenasConImagenesCaracter(linearIniciado, getString(R.string.Iniciado), null);
        utiles.mostrarCadenasConImagenesCaracter(linearCompletado, getString(R.string.Completado), null);
        //Para poner la imagen del botón "Reiniciar los estados"
        Utilidades.setIconoReiniciarEstados(this, this.getAnchoPantalla(), this.getAltoPantalla(), this.isModoNocturno);

        // Night mode recolours the main layout and swaps the title image; day mode only sets the
        // day image.
        if  (isModoNocturno) {
            UtilidadesNocturno.setColorPrincipal1Nocturno(this, R.id.LinearMain);
            Button boton=  (Button)findViewById(R.id.buttonRotulo);
            boton.setBackgroundResource(R.drawable.rotulo_elige_un_tema_nocturno);
        } else {
            Button boton=  (Button)findViewById(R.id.buttonRotulo);
            boton.setBackgroundResource(R.drawable.rotulo_elige_un_tema);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The banner frame is loaded on every start, with no settings check.
        frameExt.cargarFrame();
        // The filters are re-checked on each start, so a cleared filter does not survive a return
        // or a reset.
        eligeSoloTemaNoIniciado.setChecked(true);
        eligeSoloTemaIniciado.setChecked(true);
        eligeSoloTemaCompletado.setChecked(true);

        // Temas are reloaded but their test lists are not fetched, since the adapter reads only
        // the name, icon, id and estado.
        if (this.seccion != null) lineaTemas = temaDAO.getTemasPorSeccion(this.seccion);
        else lineaTemas = temaDAO.getTemas();

        // This must follow the reload, because filtraTemas iterates over lineaTemas.
        filtraTemas();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }


    public void accederTema(Tema temaSeleccionado) {
            //Cargará el Activity principal.
            Map<String, Serializable> parametros = new HashMap<String,  Serializable>();
            parametros.put("temaSeleccionado",temaSeleccionado);
            // The destination always gets seccion SECCION_TEMATEST, whatever this screen's seccion
            // is, plus the tapped tema under "temaSeleccionado".
            parametros.put("seccion",ConstantesFijas.SECCION_TEMATEST);
        cargarActivity(this, classDestinoEligeTestPorTemaActivity, parametros, this.getString(R.string.cargando));
    }


    /** Pide confirmación antes de reiniciar los estados. */
    public void onClickReiniciarEstados(View botton) {
        // reiniciarEstados runs from the dialog's listener, so nothing is reset until the user
        // confirms.
        DialogInterface.OnClickListener o= new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                reiniciarEstados();
            }
        };
        UtilidadesAlertDialog.generarAlertOKCancel(this, this.getString(R.string.ReiniciarEstados), this.getString(R.string.SeVanAmarcarTodosLosTest), this.getAnchoPantalla(), o);
    }


    /** Desmarca todos los temas. */
    public void reiniciarEstados() {

        TemaDAO temaDAO = new TemaDAO(this, this.parametrosApp);
        // Only the "seccion" the screen was opened for is reset, or every tema and TEMA_TEST state
        // without one. Here there is no table-existence check and no statistics cleanup.
        if (this.seccion == null) temaDAO.reiniciarEstados();
        else temaDAO.reiniciarEstadosDeLaSeccion(this.seccion);
        TemaTestDAO temaTestDAO = new TemaTestDAO(this, this.parametrosApp);
        if (this.seccion == null) temaTestDAO.reiniciarEstados();
        else temaTestDAO.reiniciarEstadosDeLaSeccion(this.seccion);

        DialogInterface.OnClickListener o= new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The info dialog is cancelled and onStart is re-run directly, so the reloaded
                // temas and re-checked filters show the reset states.
                dialog.cancel();
                MyEligeTemaDosColumnasActivity.this.onStart();
            }
        };
        UtilidadesAlertDialog.generarAlertOK(this, this.getString(R.string.ReiniciarEstados), this.getString(R.string.TodosLosTemasSeHanReiniciados), this.getAnchoPantalla(), o);

    }


    /** Filtra los Temas por su estado y lo vuelve a cargar. */
    public void filtraTemas() {
        List<Tema>  listaTemasFiltrados = new ArrayList<Tema> ();
        Set<Integer> estadosASeleccionados= new HashSet<Integer>();
        // The checkboxes map NoIniciado to 0, Iniciado to 1 and Completado to 2. For example,
        // NoIniciado and Completado checked gives {0, 2} and hides started temas. With no box
        // checked the adapter gets an empty list and getCount returns 0.
        if (eligeSoloTemaNoIniciado.isChecked()) estadosASeleccionados.add(new Integer (0));
        if (eligeSoloTemaIniciado.isChecked()) estadosASeleccionados.add(new Integer (1));
        if (eligeSoloTemaCompletado.isChecked()) estadosASeleccionados.add(new Integer (2));
        for (int indice = 0; indice < lineaTemas.size(); indice++){
            if (estadosASeleccionados.contains(lineaTemas.get(indice).getEstado())) listaTemasFiltrados.add(lineaTemas.get(indice));
        }

        // Orientation is read from the current configuration on each rebuild, and the adapter uses
        // it to size the icons.
        boolean isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Any exception while building or setting the adapter is only printed, which leaves the
        // previous adapter on screen.
        try {
            newAdpt = new MyEligeTemaDosColumnasListAdapter(this, android.R.layout.simple_list_item_1, listaTemasFiltrados, isOrientationPortrait, isModoNocturno);
            newAdpt.notifyDataSetChanged();
            this.setListAdapter(newAdpt);
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics( metrics );
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        this.getListView().setOnItemClickListener(this);
    }


    /** Obtiene el identificador de un componente. */
    private int getIdentificadorView(String prefijo, String elementoAbuscar, int indice) {
        // Looks up a resource of type elementoAbuscar in this package whose name is prefijo
        // followed by indice, e.g. "boton" and 3 give "boton3". getIdentifier returns 0 when no
        // such resource exists.
        return getResources().getIdentifier(prefijo+indice, elementoAbuscar, getPackageName());
    }

}
