/*
 * Shows the temas of one seccion, or of all of them when the launching intent has no "seccion"
 * extra, and lets the user filter them by state, open one, or reset every state. onCreate(Bundle,
 * ParametrosApp, Class) must run first: it stores the settings, the destination class and the
 * TemaDAO, wires three state checkboxes to filtraTemas, and draws the colour legend and the
 * night-mode look. onStart reloads lineaTemas from the database, attaches tests to started temas,
 * re-checks every filter and calls filtraTemas, which builds a new MyEligeTemaListAdapter over the
 * matching temas. accederTema opens the destination activity for a chosen tema. A reset goes
 * through a confirm dialog and the DAOs, then re-runs onStart.
 */
package com.base.testOpos.activity;

import android.content.DialogInterface;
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
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesAlertDialog;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;
import com.base.testOpos.util.UtilidadesRotulo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Clase que controla la selección de un Tema */
public class MyEligeTemaActivity extends MyListActivity implements AdapterView.OnItemClickListener {

    /**
     * Every tema loaded by the last onStart. filtraTemas only reads it, so the filters only hide
     * rows, and database changes show only after onStart runs again.
     */
    private List<Tema> lineaTemas;
    private MyEligeTemaListAdapter newAdpt = null;
    private DisplayMetrics metrics;

    /**
     * Activity that accederTema opens. It is set once in onCreate from the caller.
     */
    private Class<?> classDestinoEligeTestPorTemaActivity;
    private ParametrosApp parametrosApp;

    private TemaDAO temaDAO;
    /**
     * Value of the intent's "seccion" extra, or null when it is absent. Null lists every tema and
     * makes reiniciarEstados reset everything instead of one seccion.
     */
    private Integer seccion;
    private FrameExt frameExt;

    /**
     * Read once in onCreate. The legend, title and adapters all use this copy, so a change of the
     * setting shows only when onCreate runs again.
     */
    private boolean isModoNocturno;
    /**
     * The three checkboxes map to estado 0, 1 and 2 in filtraTemas, and onStart checks all of
     * them.
     */
    private CheckBox eligeSoloTemaNoIniciado;
    private CheckBox eligeSoloTemaIniciado;
    private CheckBox eligeSoloTemaCompletado;


    /**
     * This is not the framework's onCreate(Bundle): it also takes the app settings and the
     * destination class. It must run before onStart, which uses the DAO, frame and checkboxes set
     * here. The no-title feature is requested before setContentView because Android rejects
     * feature requests once content is set.
     */
    public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoEligeTestPorTemaActivity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState, parametrosApp);
        setContentView(R.layout.activity_elige_tema);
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
        // Each click refilters at once, rebuilding the adapter from lineaTemas with no database
        // read.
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

        // The legend width is the screen width over 3.5 in portrait or over 2.5 in landscape. For
        // example, 1080 px in portrait gives (int)308.57 = 308, and 1920 px in landscape gives
        // 768.
        UtilidadesImagenesCaracter utiles = new UtilidadesImagenesCaracter(this, leyenda, (int) ((float)this.getAnchoPantalla()/(this.isOrientationPortrait()?3.5f:2.5f)), isModoNocturno,TamContenedor);
        utiles.mostrarCadenasConImagenesCaracter(linearNoIniciado, getString(R.string.NoIniciado), null);
        utiles.mostrarCadenasConImagenesCaracter(linearIniciado, getString(R.string.Iniciado), null);
        utiles.mostrarCadenasConImagenesCaracter(linearCompletado, getString(R.string.Completado), null);
        //Para poner la imagen del botón "Reiniciar los estados"
        Utilidades.setIconoReiniciarEstados(this, this.getAnchoPantalla(), this.getAltoPantalla(), this.isModoNocturno);

        // Night mode recolours the main layout and swaps the title button image; day mode only
        // sets the day image.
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
        // The banner frame loads only when the settings ask for it on this screen; otherwise
        // pararCargando is called.
        if (parametrosApp.isCargarBannerEligeTema()) frameExt.cargarFrame();
        else pararCargando();
        // All three filters are re-checked on every start, so a filter the user cleared is lost on
        // return or after a reset.
        eligeSoloTemaNoIniciado.setChecked(true);
        eligeSoloTemaIniciado.setChecked(true);
        eligeSoloTemaCompletado.setChecked(true);

        // The temas are reloaded on each start so that states changed in the test screens show
        // when the user comes back.
        if (this.seccion != null) lineaTemas = temaDAO.getTemasPorSeccion(this.seccion);
        else lineaTemas = temaDAO.getTemas();

        //Muestra por consola los temas que no tienen imagen de rótulo.
        for (int indice = 0; indice < lineaTemas.size(); indice++) {
            // Diagnostic only: it logs each tema for which getIdDrawable returns 0 for its rótulo
            // path, and the list is not changed.
            if (Utilidades.getIdDrawable(this, UtilidadesRotulo.getRutaImagenRotuloTema(lineaTemas.get(indice).getTema()))==0)
                System.out.println("Tema: " + lineaTemas.get(indice).getTema() + ": (" + UtilidadesRotulo.getRutaImagenRotuloTema(lineaTemas.get(indice).getTema()) + ")");
        }


        TemaTestDAO temaTestDAO = new TemaTestDAO(this, this.parametrosApp);
        for (int indice = 0; indice < lineaTemas.size(); indice++) {
            // Only temas in estado 1 get their test list from TemaTestDAO, with one query each.
            // Temas in other states are left as TemaDAO returned them.
            if (lineaTemas.get(indice).getEstado().intValue()==1) {
                List<Test> listaTemaTest = temaTestDAO.getTemaTest(lineaTemas.get(indice));
                lineaTemas.get(indice).setTests(listaTemaTest);
            }
        }


        // This must come after lineaTemas is assigned, because filtraTemas iterates over it.
        filtraTemas();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }


    public void accederTema(Tema temaSeleccionado) {
            //Cargará el Activity principal.
            Map<String, Serializable> parametros = new HashMap<String,  Serializable>();
            parametros.put("temaSeleccionado",temaSeleccionado);
            // The "seccion" sent is always ConstantesFijas.SECCION_TEMATEST, not this screen's
            // seccion field. The chosen tema travels under "temaSeleccionado".
            parametros.put("seccion",ConstantesFijas.SECCION_TEMATEST);
        cargarActivity(this, classDestinoEligeTestPorTemaActivity, parametros, this.getString(R.string.cargando));
    }


    /** Pide confirmación antes de reiniciar los estados. */
    public void onClickReiniciarEstados(View botton) {
        // The listener given to generarAlertOKCancel runs reiniciarEstados, so nothing is reset
        // from here directly.
        DialogInterface.OnClickListener o= new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                reiniciarEstados();
            }
        };
        UtilidadesAlertDialog.generarAlertOKCancel(this, this.getString(R.string.ReiniciarEstados), this.getString(R.string.SeVanAmarcarTodosLosTemas), this.getAnchoPantalla(), o);
    }


    /** Desmarca todos los temas. */
    public void reiniciarEstados() {
        // This local TemaDAO shadows the field and is built with the same arguments.
        TemaDAO temaDAO = new TemaDAO(this, this.parametrosApp);

        // With no seccion every tema is reset; otherwise only the temas of that seccion are reset.
        if (this.seccion == null) temaDAO.reiniciarEstados();
        else temaDAO.reiniciarEstadosDeLaSeccion(this.seccion);
        //Reinicia el estado del capítulo de la Biblia
        CapitulosBibliaDAO capitulosBibliaDAO= new CapitulosBibliaDAO(this);
        // Biblia chapter states are reset whole, whatever the seccion, and only when that table
        // exists.
        if (capitulosBibliaDAO.existeTabla()) capitulosBibliaDAO.reiniciarEstados();

        //Reinicia los estados de TEMA_TEST y elimina las estadísticas de los temas.
        TemaTestDAO temaTestDAO = new TemaTestDAO(this, this.parametrosApp);
        // TEMA_TEST states and tema statistics follow the same seccion rule, and each step is
        // skipped when its table does not exist.
        if (temaTestDAO.existeTabla()) {
          if (this.seccion == null) temaTestDAO.reiniciarEstados();
          else temaTestDAO.reiniciarEstadosDeLaSeccion(this.seccion);
        }
        EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, this.parametrosApp);
        if (estadisticasTemaTestDAO.existeTabla()) {
            if (this.seccion == null) estadisticasTemaTestDAO.eliminarEstadisticas();
            else estadisticasTemaTestDAO.eliminarEstadisticasDeLaSeccion(this.seccion);
        }

        DialogInterface.OnClickListener o= new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // onStart is called directly to reload lineaTemas and re-check the filters, so the
                // reset states show as soon as the dialog is closed.
                MyEligeTemaActivity.this.onStart();
            }
        };
        UtilidadesAlertDialog.generarAlertOK(this, this.getString(R.string.ReiniciarEstados), this.getString(R.string.TodosLosTemasSeHanReiniciados), this.getAnchoPantalla(), o);

    }


    /** Filtra los Temas por su estado y lo vuelve a cargar. */
    public void filtraTemas() {
        List<Tema>  listaTemasFiltrados = new ArrayList<Tema>();
        // The set of wanted estados is built from the checkboxes. For example, only Iniciado
        // checked gives {1} and keeps just temas in estado 1, and no box checked gives an empty
        // list. Set.contains compares Integers by value, so the boxed constants match each tema's
        // estado.
        Set<Integer> estadosASeleccionados= new HashSet<Integer>();
        if (eligeSoloTemaNoIniciado.isChecked()) estadosASeleccionados.add(new Integer (0));
        if (eligeSoloTemaIniciado.isChecked()) estadosASeleccionados.add(new Integer (1));
        if (eligeSoloTemaCompletado.isChecked()) estadosASeleccionados.add(new Integer (2));
        for (int indice = 0; indice < lineaTemas.size(); indice++){
            if (estadosASeleccionados.contains(lineaTemas.get(indice).getEstado())) listaTemasFiltrados.add(lineaTemas.get(indice));
        }

        // A new adapter replaces the old one on every call. Any exception while building or
        // setting it is only printed, which leaves the previous adapter on screen.
        try {
            newAdpt = new MyEligeTemaListAdapter(this, this.parametrosApp, android.R.layout.simple_list_item_1, listaTemasFiltrados, this.getAnchoPantalla(), this.isOrientationPortrait(), this.isModoNocturno);
            newAdpt.notifyDataSetChanged();
            this.setListAdapter(newAdpt);
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics( metrics );
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        this.getListView().setOnItemClickListener(this);
    }

}
