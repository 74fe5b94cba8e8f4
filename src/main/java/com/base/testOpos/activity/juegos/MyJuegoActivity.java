/*
 * Runs the shared screen logic of the quiz games: onCreate pulls the question list and current
 * selection from intent extras or from CargarDatos, builds the DAOs that the app type and section
 * need, marks a not-yet-started test or exam as started, loads the sounds and sets the title.
 * During play the Examen in the examen field is the score source; actualizarResultados compares
 * its counts with the last drawn ones and updates either digit-image counters or a star bar. In
 * star mode, reaching the pass or fail count calls terminar. Side characters are built once, on
 * the first window focus, and react to the result. The end panel, the close dialog and Back all
 * end in myInterstitialBase.mostrarPublicidad.
 */
package com.base.testOpos.activity.juegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.InterfaceInterstitialBase;
import com.base.testOpos.activity.MyActivity;
import com.base.testOpos.activity.MyInterstitialBase;
import com.base.testOpos.activity.TestActivityAcciones;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.CirculoFondoPersonaje;
import com.base.testOpos.persistence.ElementoMapa;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.PanelInstrucciones;
import com.base.testOpos.util.PanelesLayout;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesAlertDialog;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;
import com.base.testOpos.util.UtilidadesRotulo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Actividad BASE de los juegos de este App.
 */
public class MyJuegoActivity extends MyActivity implements InterfaceInterstitialBase, InterfazHabilitarVistas {
    /**
     * Pause in milliseconds, so 2000 is two seconds; static and public, so it is one value for
     * every game screen.
     */
    public static int TIEMPO_ESPERA_PARA_CARGAR_SIGUIENTE_PREGUNTA = 2000;

    /**
     * SoundPool volume for each channel on its 0.0 to 1.0 scale, so 0.5 is half volume.
     */
    public static float VOLUMEN_SONIDO_ACIERTO_FALLO = 0.5f;
    /**
     * Full volume for the fanfare that terminar plays when the exam is passed.
     */
    public static float VOLUMEN_SONIDO_FANFARRIAS = 1.0f;

    /**
     * The buttons are looked up in setParametrosJuego; any of them stays null when the current
     * layout has no view with that id, and each use checks for that.
     */
    protected Button buttonEstrellitas;
    protected Button buttonAltavoz;
    protected Button buttonCerrar;
    protected Button buttonVolverAhacer;

    /**
     * Maps a 1-based star position to the button published for it. publicarEstrellasAencontrar
     * fills it, and actualizaBarraEstrellasCorrectasIncorrectas uses the current number of hits as
     * the key, so the third hit fills star 3.
     */
    private Map<Integer, Button> imagenesEstrellasCorrectasAencontrar;
    /**
     * Same as the map above, for the red stars filled by misses.
     */
    private Map<Integer, Button> imagenesEstrellasIncorrectasAencontrar;

    //number of good and bad answers
    protected int preguntasAcertadas;
    /**
     * With the field above, holds the counts that were last drawn. actualizarResultados compares
     * them with the examen counts to spot a new hit or miss, plays the effect for it and then
     * copies the new value, so each change is animated once.
     */
    protected int preguntasFalladas;

    /**
     * The questions come from the "listaPreguntas" extra, or from CargarDatos when that extra is
     * missing; cargarDatosIntent skips loading when this is already set.
     */
    public ArrayList<Pregunta> listaPreguntas;
    public Test testSeleccionado;
    public Estadistica estadistica;
    public ExamenReal examenReal;
    /**
     * Live scoring state. Its hit and miss counts drive the counters, the stars and the end of the
     * game, and its terminado flag keeps terminar from running twice.
     */
    public Examen examen;
    /**
     * Chooses which DAO tables onCreate opens and which record is marked as started. It is
     * compared against int constants, so it is unboxed there.
     */
    public Integer seccion;
    public Integer modoTest;
    public CapituloBiblia capituloBibliaSeleccionado;
    public Tema temaSeleccionado;
    /**
     * When set, its game type takes priority over the one in temaSeleccionado in tipoJuego.
     */
    protected TipoTestPsico tipoTestSeleccionado;
    public TextView textSuperior;
    /**
     * Passed to MyInterstitialBase together with this activity when the ad helper is built in
     * onCreate.
     */
    public Class<?> classDestinoRespuestasActivity;
    /**
     * If imageViewPreguntasAcertadasDecenas exists in the layout, actualizarResultados draws the
     * score with these digit images; otherwise it uses the star bar.
     */
    public ImageView imageViewImagenPreguntasAcertadas;
    public ImageView imageViewImagenPreguntasFalladas;
    public ImageView imageViewPreguntasAcertadasDecenas;
    public ImageView imageViewPreguntasAcertadasUnidades;
    public ImageView imageViewPreguntasFalladasDecenas;
    public ImageView imageViewPreguntasFalladasUnidades;

    /**
     * Captured once in onCreate; actualizaResultadosDedosArribaAbajo queries
     * isOrientationPortrait() again each time instead of reading this field.
     */
    public boolean isOrientationPortrait;
    public CargarDatos cargarDatos;

    //dimensiones de la pantalla
    protected Rect dimensionesPantalla;
    /**
     * While false, each gain of window focus resizes buttonEstrellitas again.
     */
    protected boolean estanPublicadasLasEstrellasAencontrar;

    public TestActivityAcciones testActivityAcciones;
    protected ConfiguracionActivityAcciones configuracionActivityAcciones;
    protected PantallaTestUtilities pantallaTestUtilities;
    protected PanelInstrucciones panelInstrucciones;
    protected SupuestoMemoriaPsico supuestoMemoria;

    /**
     * Every exit path of the game ends in its mostrarPublicidad.
     */
    public MyInterstitialBase myInterstitialBase;

    public Pregunta pregunta;

    /**
     * Built in onCreate with room for five streams at once, and released in onDestroy.
     */
    protected SoundPool soundPool;

    /**
     * Sound ids returned by SoundPool.load; soundPool.play takes them to choose the clip.
     */
    protected int sonido_respuesta_correcta01;
    protected int sonido_respuesta_incorrecta01;
    protected int sonido_fanfarrias01;
    protected int sonido_fanfarrias02;

    /**
     * The user's sound setting. terminar checks it before each play call, and
     * onClickReproducirSonido updates it.
     */
    protected boolean reproducirSonido;

    // Boolean para controlar si se han creado los personajes laterales del juego
    public boolean isPersonajesCreados;

    /**
     * Set to 0 in onCreate.
     */
    protected int posicionYcontenidoImprimible;

    /**
     * Read once in onCreate from the stored configuration; it selects the night drawables and
     * transparency used by the effects, panels and counters.
     */
    protected boolean isModoNocturno;

    public String titulo;

    /**
     * Views added to capaContenido that reiniciarPantalla removes; the list is replaced after each
     * removal.
     */
    public List<View> listaViewBackground;

    public ScrollView scrollview;

    /**
     * One fifteenth of the screen width. It is both the star bar height and the upper bound on
     * star size; for example, a 1080 px wide screen gives 72.
     */
    protected int alturaBarraSuperior;

    /**
     * After onCreate this is never null, because a missing list is replaced with an empty one.
     * Entries may still be null, and every loop over it skips them.
     */
    public List<PersonajeJuego> personajesJuegos;

    /**
     * The DAOs are chosen in onCreate by app type and section. testDAO stays null in the English
     * translation and pronunciation sections.
     */
    public TestDAO testDAO;
    public TemaTestDAO temaTestDAO;
    public TemaDAO temaDAO;

    // tipo de juego del test o del tema seleccionado
    protected int tipoJuego = -1;

    /**
     * Set by generarCirculoFondoPersonaje.
     */
    public Button buttonCirculoFondoPersonaje;

    /**
     * One ninth of the square size from Utilidades.getTamanoRecuadro; for example, 720 gives icons
     * 80 px tall.
     */
    protected int tamanoAlturaIcono;
    /**
     * The layer that holds characters, stars, circles and background views; it is looked up again
     * in setParametrosJuego.
     */
    public RelativeLayout capaContenido;


    /**
     * Entry point the concrete game calls with its own layout id and characters. The steps run in
     * a fixed order: data loading, views, DAOs, the started mark, the title, sounds and then
     * setParametrosJuego, because later steps read fields that earlier ones set.
     */
    public void onCreate(Bundle savedInstanceState,
                         ParametrosApp myParametrosApp,
                         List<PersonajeJuego> myPersonajeJuegos,
                         Class<?> classDestinoRespuestasActivity, int content_view
                         ) {
        super.onCreate(savedInstanceState, myParametrosApp);

        // Runs before setContentView and before everything that reads seccion, examen or the
        // selected test, because it fills those fields.
        cargarDatosIntent();

        setContentView(content_view);

        personajesJuegos = myPersonajeJuegos;

        this.classDestinoRespuestasActivity = classDestinoRespuestasActivity;

        isOrientationPortrait = isOrientationPortrait();

        titulo = "";


        // On a fresh start the drawn counts begin at zero. On recreation they are taken from
        // examen, so the first redraw sees no change and does not replay the hit and miss effects.
        if (savedInstanceState == null) {
            preguntasAcertadas = 0;
            preguntasFalladas = 0;
        } else {
            preguntasAcertadas = examen.getPreguntasAcertadas();
            preguntasFalladas = examen.getPreguntasFalladas();
        }


        isPersonajesCreados = false;
        estanPublicadasLasEstrellasAencontrar = false;

        // For example, a 1080 px wide screen gives a 72 px bar.
        alturaBarraSuperior = getAnchoPantalla() / 15;

        imagenesEstrellasCorrectasAencontrar = new HashMap<Integer, Button>();

        imagenesEstrellasIncorrectasAencontrar = new HashMap<Integer, Button>();

        // A separate configuration helper, read only for the night-mode flag used by
        // PantallaTestUtilities below.
        ConfiguracionActivityAcciones configuracionActivityAccionesTemp = new ConfiguracionActivityAcciones(this);

        if (configuracionActivityAccionesTemp.isModoNocturno() == true){
            isModoNocturno = true;
        } else {
            isModoNocturno = false;
        }

        pantallaTestUtilities = new PantallaTestUtilities(this
                , parametrosApp
                , anchoPantalla
                , isOrientationPortrait
                , isModoNocturno);

        posicionYcontenidoImprimible = 0;

        testActivityAcciones = new TestActivityAcciones(this);

        // Receives this activity twice, as the context and as the InterfaceInterstitialBase
        // callback, plus the destination activity for after the ad.
        myInterstitialBase = new MyInterstitialBase(this,
                this, parametrosApp, classDestinoRespuestasActivity, getAnchoPantalla());

        capaContenido = (RelativeLayout) findViewById(R.id.capaContenido);

        textSuperior = (TextView) findViewById(R.id.textSuperior);

        imageViewImagenPreguntasAcertadas = (ImageView) findViewById(R.id.imageViewImagenPreguntasAcertadas);
        imageViewImagenPreguntasFalladas = (ImageView) findViewById(R.id.imageViewImagenPreguntasFalladas);

        imageViewPreguntasAcertadasDecenas = (ImageView) findViewById(R.id.imageViewPreguntasAcertadasDecenas);
        imageViewPreguntasAcertadasUnidades = (ImageView) findViewById(R.id.imageViewPreguntasAcertadasUnidades);

        imageViewPreguntasFalladasDecenas = (ImageView) findViewById(R.id.imageViewPreguntasFalladasDecenas);
        imageViewPreguntasFalladasUnidades = (ImageView) findViewById(R.id.imageViewPreguntasFalladasUnidades);

        // The id is ScrlView; terminar scrolls it back to the top when it exists.
        scrollview = (ScrollView) findViewById(R.id.ScrlView);

        // English app: the translation sections open the TemasTraducir tables, pronunciation opens
        // TemasPronunciacion, and any other section opens the default tables with a TestDAO. Other
        // app types also get the three default DAOs.
        if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
            if (seccion != ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS && seccion != ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                if (seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                    temaTestDAO = new TemaTestDAO(this
                            , "TemasPronunciacion"
                            , "TemaTestPronunciacion"
                            , parametrosApp
                    );

                    temaDAO = new TemaDAO(this, "TemasPronunciacion", parametrosApp);
                } else {
                    testDAO = new TestDAO(this, parametrosApp);
                    temaTestDAO = new TemaTestDAO(this, parametrosApp);
                    temaDAO = new TemaDAO(this, parametrosApp);
                }
            } else {
                temaTestDAO = new TemaTestDAO(this
                        , "TemasTraducir"
                        , "TemaTestTraducir"
                        , parametrosApp
                );

                temaDAO = new TemaDAO(this, "TemasTraducir", parametrosApp);
            }

        } else {
            testDAO = new TestDAO(this, parametrosApp);
            temaTestDAO = new TemaTestDAO(this, parametrosApp);
            temaDAO = new TemaDAO(this, parametrosApp);
        }

        listaViewBackground = new ArrayList<View>();


        // Used only by the real-exam branch below.
        ExamenRealDAO examenRealDAO = new ExamenRealDAO(this);

        // Marca como iniciado (1) el test o examen seleccionado si aun no lo estaba (0)
        if (parametrosApp.getTipoAplicacion() != ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
            // Bible and spelling apps mark their selected test through temaTestDAO. Psico apps
            // mark only a normal psico test. All other apps choose the DAO by section: plain test,
            // theme test or real exam.
            if (parametrosApp.getTipoAplicacion() != ConstantesFijas.TIPO_APLICACION_BIBLIA && parametrosApp.getTipoAplicacion() != ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA) {
                if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
                    if (seccion == ConstantesFijas.SECCION_PSICO_TEST_NORMAL && testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO) {
                        // The stored state and the in-memory object are both updated, so this
                        // screen and later saves agree that the test is started.
                        testDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);

                        testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                    }
                } else {
                    if (seccion == ConstantesFijas.SECCION_TEST && testSeleccionado != null) {
                        if (testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO) {
                            testDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);

                            testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                        }
                    } else if (seccion == ConstantesFijas.SECCION_TEMATEST && testSeleccionado != null) {
                        if (testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO) {
                            temaTestDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);

                            testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                        }
                    } else if (seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
                        if (examenReal != null && examenReal.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO) {
                            examenRealDAO.actualizarEstado(examenReal, ConstantesFijas.ESTADO_TEST_INICIADO);

                            examenReal.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                        }
                    }
                }
            } else {
                // Bible and spelling branch: any selected test that is not started is marked
                // through the theme-test DAO.
                if (testSeleccionado != null && testSeleccionado.getEstado() == ConstantesFijas.ESTADO_TEST_NO_INICIADO) {
                    temaTestDAO.actualizarEstado(testSeleccionado, ConstantesFijas.ESTADO_TEST_INICIADO);

                    testSeleccionado.setEstado(ConstantesFijas.ESTADO_TEST_INICIADO);
                }
            }
        }

        // A new CargarDatos kept in the field; here it supplies only the title. The one in
        // cargarDatosIntent is local and already discarded.
        cargarDatos = new CargarDatos(this, parametrosApp);

        titulo = cargarDatos.getTitulo();

        if (textSuperior != null) {
            // The title is parsed as HTML, and the text size is then chosen from the resulting
            // plain text.
            textSuperior.setText(Html.fromHtml(titulo));

            textSuperior.setTextSize(testActivityAcciones.getTamanoTitulo(textSuperior.getText().toString()));
        }

        tamanoAlturaIcono = Utilidades.getTamanoRecuadro(getAnchoPantalla(), getAltoPantalla()) / 9;

        // A theme with a non-empty icon name shows that icon to the right of the title. Without
        // it, the app icon is shown only when the game has no side characters.
        if (temaSeleccionado != null) {
            if (! temaSeleccionado.getIconoTema().equals("")) {
                Utilidades.setBotonConImagenAlaDerecha(textSuperior
                        , Utilidades.getDrawable(MyJuegoActivity.this, temaSeleccionado.getIconoTema())
                        , tamanoAlturaIcono
                );
            } else {
                if (personajesJuegos == null) {
                    Utilidades.cargarIconoApp(MyJuegoActivity.this
                            , textSuperior
                            , getAnchoPantalla()
                            , getAltoPantalla()
                    );
                }
            }
        } else {
            if (personajesJuegos == null) {
                Utilidades.cargarIconoApp(MyJuegoActivity.this
                    , textSuperior
                    , getAnchoPantalla()
                    , getAltoPantalla()
                );
            }
        }
        // Without characters the game goes on with none at its sides.
        if (personajesJuegos == null) {
            personajesJuegos = new ArrayList<PersonajeJuego>();
        }

        // Five streams at once on the music stream; the last argument is the sample-rate quality,
        // which SoundPool ignores.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        configuracionActivityAcciones = new ConfiguracionActivityAcciones(MyJuegoActivity.this);

        reproducirSonido = configuracionActivityAcciones.getReproducirSonido();

        // The last argument is the load priority; each call returns the id stored for later play
        // calls.
        sonido_respuesta_correcta01 = soundPool.load(this, R.raw.sonido_respuesta_correcta01, 0);

        sonido_respuesta_incorrecta01 = soundPool.load(this, R.raw.sonido_respuesta_incorrecta01, 0);

        sonido_fanfarrias01 = soundPool.load(this, R.raw.sonido_fanfarrias01, 0);

        sonido_fanfarrias02 = soundPool.load(this, R.raw.sonido_fanfarrias02, 0);

        panelInstrucciones = new PanelInstrucciones(this, parametrosApp, this);

        // Must come after the sound, setting and PantallaTestUtilities setup. It calls
        // actualizarResultados, and in star mode that can reach terminar, which plays sounds and
        // saves the result.
        setParametrosJuego();


        // The game type comes from the psico test type when one is set, otherwise from the theme,
        // and stays -1 when neither exists.
        tipoJuego = -1;

        if (tipoTestSeleccionado != null) {
            tipoJuego = tipoTestSeleccionado.getTipoJuego();
        } else {
            if (temaSeleccionado != null) {

                tipoJuego = temaSeleccionado.getTipoJuego();
            }
        }


    }


    /**
     * Finds and scales the top-bar buttons, draws the first score, and resets the background list.
     * Each button is optional, and it can be overridden.
     */
    protected void setParametrosJuego() {

        buttonAltavoz = (Button) findViewById(R.id.buttonAltavoz);

        if (buttonAltavoz != null) {

            // Square buttons one fifteenth of the screen width wide; for example, 1080 px gives
            // 72x72, the same as the bar height.
            Utilidades.escalarView(buttonAltavoz, getAnchoPantalla()/15, getAnchoPantalla()/15);

            setBotonReproducirSonido();
        }


        buttonVolverAhacer = (Button) findViewById(R.id.buttonVolverAhacer);

        if (buttonVolverAhacer != null) {

            Utilidades.escalarView(buttonVolverAhacer, getAnchoPantalla()/15, getAnchoPantalla()/15);

        }


        buttonCerrar = (Button) findViewById(R.id.buttonCerrar);

        if (buttonCerrar != null) {

            Utilidades.escalarView(buttonCerrar, getAnchoPantalla() / 15, getAnchoPantalla() / 15);

        }


        buttonEstrellitas = (Button) findViewById(R.id.buttonEstrellitas);

        // First draw of the score, before any answer has been given.
        actualizarResultados();

        // Starts a fresh list, so views recorded before this call are no longer removed by
        // reiniciarPantalla.
        listaViewBackground = new ArrayList<View>();

        capaContenido = (RelativeLayout) findViewById(R.id.capaContenido);

    }

    @Override
    protected void onDestroy() {
        // The pool is created on every start and loaded with this screen's clips, so it is
        // released when the screen is destroyed.
        super.onDestroy();
        // Each start loads its own pool, so it is released with the screen.
        soundPool.release();
    }

    /**
     * Focus is used as the point where the window is up, so the characters and the star button can
     * be sized against the real screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Este método puede llamarse más de una vez, por eso se controla con los booleanos
        if (hasFocus) {

            if (isPersonajesCreados == false) {

                // The flag is set before generation, so a later focus change cannot add a second
                // copy of the characters to capaContenido.
                isPersonajesCreados = true;

                generarPersonajesLaterales();
            }

            if (estanPublicadasLasEstrellasAencontrar == false) {

                if (buttonEstrellitas != null) {



                    // The cast assumes the button's parent is a LinearLayout; any other parent
                    // would throw ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buttonEstrellitas.getLayoutParams();
                    // Same height as alturaBarraSuperior, so the button fits the star bar.
                    params.height = getAnchoPantalla()/15;

                    params.gravity = Gravity.TOP | Gravity.CENTER;

                    buttonEstrellitas.setLayoutParams(params);

                    buttonEstrellitas.requestLayout();

                }

            }
        }
    }


    /**
     * Shows the end-of-game character for a pass or a fail and then disables the game controls
     * through setEnabledElements.
     */
    public void mostrarPersonajeFinPartida() {
        PantallaNivelCompletado.mostrarPersonajeAlFinDeJuego(this
                , this
                , capaContenido
                , examen.isAprobado()
                , personajesJuegos
                , isModoNocturno
        );

        setEnabledElements(false);
    }


    /**
     * Same as the overload below, with the character animation on.
     */
    public void mostrarMensajeFinPartida() {
        mostrarMensajeFinPartida(true);
    }


    /**
     * Disables input, shows the end panel with the summary, and saves the result; a click on the
     * panel hides the characters and shows the ad.
     */
    public void mostrarMensajeFinPartida(boolean realizarAnimacionPersonajes) {
        View.OnClickListener listener = null;

        setEnabledElements(false);

        // The click disables the elements again, because the panel stays up until the ad takes
        // over.
        listener = new View.OnClickListener() {
            public void onClick(View view) {


                MyJuegoActivity.this.ocultarPersonajes();

                setEnabledElements(false);

                myInterstitialBase.mostrarPublicidad();
            }
        };

        int iconoResultadoTest = testActivityAcciones.getIconoResultado(examen, isModoNocturno);

        // Free play with no test, no real exam and not an exam simulation: the grade is turned off
        // in the shared parametrosApp, which also changes the message built below, and -1 means no
        // result icon.
        if (testSeleccionado == null
                && examenReal == null
                && seccion != ConstantesFijas.SECCION_SIMULAREXAMEN
                ) {
            // sin test ni examen seleccionado no se muestra la nota
            parametrosApp.setMostrarNotaExamen(false);

            iconoResultadoTest = -1;
        } else {
            if (realizarAnimacionPersonajes) {
                if (examen.isAprobado()) {
                    // A wait of 2000 is not the special value 1, so this shows the very happy
                    // character for 2000 ms, unless the exact-pass case of publicarPersonajeFeliz
                    // applies.
                    publicarPersonajeFeliz(2000);
                } else {
                    publicarPersonajesTriste();
                }
            }
        }

        String mensajeFinTest = "";


        // The message is built from the exam counts and grade, and the grade appears only when
        // mostrarNotaExamen is still on.
        mensajeFinTest = testActivityAcciones.getMensajeFinPartida(examen.getPreguntasAcertadas()
                , examen.getPreguntasFalladas()
                , examen.getPreguntasEnBlanco()
                , examen.getNotaFormateada()
                , parametrosApp.isMostrarNotaExamen()
        );


        PanelesLayout.mostrarPanelLayout(this
                , MyJuegoActivity.this
                , getString(R.string.FinDelTest)
                , mensajeFinTest
                , getString(R.string.FinDelTest)
                , isOrientationPortrait
                , anchoPantalla
                , altoPantalla
                , iconoResultadoTest
                , listener
                , isModoNocturno
        );

        // The result is saved after the panel is built; grabarJuegoTerminado also marks the exam
        // as finished.
        grabarJuegoTerminado();
    }



    /**
     * Fills the game fields only when listaPreguntas is still null. If the intent carries the
     * list, every other field is read from its extras; if not, CargarDatos loads them all.
     */
    protected void cargarDatosIntent() {
        if (listaPreguntas == null) {
            listaPreguntas = (ArrayList<Pregunta>) getIntent().getSerializableExtra("listaPreguntas");

            if (listaPreguntas == null) {

                // The fallback loader. Each field it returns is copied, including supuestoMemoria
                // and the psico test type.
                CargarDatos cargarDatos = new CargarDatos(this, parametrosApp);
                cargarDatos.cargarDatos();
                listaPreguntas = cargarDatos.getListaPreguntas();
                testSeleccionado = cargarDatos.getTestSeleccionado();
                estadistica = cargarDatos.getEstadistica();
                examenReal = cargarDatos.getExamenReal();
                seccion = cargarDatos.getSeccion();
                modoTest = cargarDatos.getModoTest();
                examen = cargarDatos.getExamen();
                capituloBibliaSeleccionado = cargarDatos.getCapituloBibliaSeleccionado();
                temaSeleccionado = cargarDatos.getTemaSeleccionado();
                tipoTestSeleccionado = cargarDatos.getTipoTestSeleccionado();
                supuestoMemoria = cargarDatos.getSupuestoMemoria();
            } else {

                testSeleccionado = (Test) getIntent().getSerializableExtra("testSeleccionado");

                estadistica = (Estadistica) getIntent().getSerializableExtra("estadistica");

                examenReal = (ExamenReal) getIntent().getSerializableExtra("examenReal");

                // The cast accepts a missing extra, which leaves seccion null.
                seccion = (Integer) getIntent().getSerializableExtra("seccion");

                modoTest = (Integer) getIntent().getSerializableExtra("modoTest");

                examen = (Examen) getIntent().getSerializableExtra("examen");

                capituloBibliaSeleccionado = (CapituloBiblia) getIntent().getSerializableExtra("capituloBibliaSeleccionado");
                temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");

                tipoTestSeleccionado = (TipoTestPsico) getIntent().getSerializableExtra("tipoTestSeleccionado");

                supuestoMemoria = (SupuestoMemoriaPsico) getIntent().getSerializableExtra("supuestoMemoria");
            }
        }
    }


    /**
     * Chooses a day or night, right or wrong drawable by name and grows it from the screen centre.
     * getIdentifier returns 0 when no drawable has that name.
     */
    public void crearEfectoRespuesta(boolean respuestaAcertada) {

        int recursoImagen = 0;

        if (isModoNocturno) {
            if (respuestaAcertada) {

                recursoImagen = getResources().getIdentifier("ic_resp_correcta_nocturno", "drawable", this.getPackageName());

            } else {

                recursoImagen = getResources().getIdentifier("ic_resp_incorrecta_nocturno", "drawable", this.getPackageName());

            }

        } else {
            if (respuestaAcertada) {

                recursoImagen = getResources().getIdentifier("ic_resp_correcta", "drawable", this.getPackageName());


            } else {

                recursoImagen = getResources().getIdentifier("ic_resp_incorrecta", "drawable", this.getPackageName());
            }

        }

        // For example, a 1080 px wide screen gives a 360 px target; the image starts 2x2 at the
        // centre and the effect enlarges it.
        int anchoIcono = getAnchoPantalla() / 3;
        ImageView imagen = publicarImagen(recursoImagen, getAnchoPantalla()/2, getAltoPantalla()/2, 2, 2);

        EfectosImagen.efectoVistaMiniAumentada(imagen, anchoIcono);

    }

    /**
     * Adds an image over the whole window at the given top-left corner and size, and returns it so
     * the caller can animate or remove it.
     */
    protected ImageView publicarImagen(int recursoImagen, int posicionX
            , int posicionY, int ancho, int alto) {

        ImageView imagen = new ImageView(getBaseContext());
        imagen.setImageResource(recursoImagen);
        // The LinearLayout params are turned into FrameLayout params by the window's content
        // container, which is why the cast below succeeds.
        addContentView(imagen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imagen.getLayoutParams();

        params.leftMargin = posicionX;
        params.topMargin = posicionY;

        params.width = ancho;
        params.height = alto;

        // TOP|LEFT makes the margins count from the top-left corner, so leftMargin and topMargin
        // are the image position.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        imagen.setLayoutParams(params);

        imagen.requestLayout();

        return imagen;
    }


    /**
     * Removes the recorded background views from capaContenido and empties the list. Views not
     * added to capaContenido are not affected.
     */
    public void reiniciarPantalla() {

        for (int i = 0; i < listaViewBackground.size(); i++) {

            capaContenido.removeView(listaViewBackground.get(i));

        }

        listaViewBackground = new ArrayList<View>();
    }



    /**
     * Applies the visibility to every non-null character's image.
     */
    protected void modificarVisibilidadPersonajes(int visibility) {
        for (int i = 0; i < personajesJuegos.size(); i++) {
            if (personajesJuegos.get(i) != null) {
                personajesJuegos.get(i).getImageView().setVisibility(visibility);
            }
        }
    }

    /**
     * Each character is generated for the screen size with a start X of 2, added to capaContenido,
     * placed and set standing, and then all of them are hidden until a result or a layout shows
     * them.
     */
    protected void generarPersonajesLaterales() {
        for (int i = 0; i < personajesJuegos.size(); i++) {
            if (personajesJuegos.get(i) != null) {
                personajesJuegos.get(i).generarPersonajeJuego(this
                        , anchoPantalla
                        , altoPantalla
                        , 2 //posicionXComienzo
                );

                capaContenido.addView(personajesJuegos.get(i).getImageView());

                personajesJuegos.get(i).publicarCoordenadas();

                personajesJuegos.get(i).publicarPersonajeParado();


            }
        }

        ocultarPersonajes();
    }


    /**
     * Lets every character place itself against the given view at the given size.
     */
    protected void ajustarTamanoPersonajesAlView(View view, int tamanoPersonaje) {
        for (int i = 0; i < personajesJuegos.size(); i++) {
            if (personajesJuegos.get(i) != null) {
                personajesJuegos.get(i).ajustarPosicionAlView(view, tamanoPersonaje);
            }
        }
    }


    /**
     * Same as the method above, placing each character at the bottom.
     */
    protected void ajustarPosicionAlViewEnLaParteDeAbajo(int tamanoPersonaje) {
        for (int i = 0; i < personajesJuegos.size(); i++) {
            if (personajesJuegos.get(i) != null) {
                personajesJuegos.get(i).ajustarPosicionAlViewEnLaParteDeAbajo(tamanoPersonaje);
            }
        }
    }


    /**
     * A finished exam whose misses exactly equal the fail threshold makes the characters very sad
     * for 10 s; any other case makes them plainly sad. For example, threshold 3 with 3 misses and
     * the exam finished gives 10000 ms.
     */
    protected void publicarPersonajesTriste() {
        if (examen.getNumeroPreguntasAfallarParaSuspender() == examen.getPreguntasFalladas()
                && examen.isTerminado() == true) {
            for (int i = 0; i < personajesJuegos.size(); i++) {
                if (personajesJuegos.get(i) != null) {
                    personajesJuegos.get(i).publicarPersonajeMuyTriste(10 * 1000);
                }
            }
        } else {
            for (int i = 0; i < personajesJuegos.size(); i++) {
                if (personajesJuegos.get(i) != null) {
                    personajesJuegos.get(i).publicarPersonajeTriste();
                }
            }
        }
    }


    /**
     * Exactly the pass count with the grade hidden means 10 s very happy. Otherwise a wait of 1 is
     * the marker for plain happy, and any other value is used as the very-happy duration, such as
     * 10000 from terminar.
     */
    protected void publicarPersonajeFeliz(int milisegundosEspera) {
        //Si ha acertado justo las necesarias para aprobar y no se muestra la nota, el personaje se pone muy feliz
        if (examen.getNumeroPreguntasAacertarParaAprobar() == examen.getPreguntasAcertadas()
                && examen.isMostrarNota() == false
                ) {
            publicarPersonajeMuyFeliz(10 * 1000);
        } else {

            if (milisegundosEspera == 1) {
                for (int i = 0; i < personajesJuegos.size(); i++) {
                    if (personajesJuegos.get(i) != null) {
                        personajesJuegos.get(i).publicarPersonajeFeliz();
                    }
                }
            } else {
                publicarPersonajeMuyFeliz(milisegundosEspera);
            }
        }
    }


    /**
     * Passes the duration in milliseconds to each non-null character.
     */
    protected void publicarPersonajeMuyFeliz(int milisegundosEspera) {
        for (int i = 0; i < personajesJuegos.size(); i++) {
            if (personajesJuegos.get(i) != null) {
                personajesJuegos.get(i).publicarPersonajeMuyFeliz(milisegundosEspera);
            }
        }
    }


    /**
     * The welcome text uses the question count, the exam and the statistics.
     */
    protected String getMensajeBienvenida(Examen examen) {

        return testActivityAcciones.getMensajeBienvenida(listaPreguntas.size(), examen, estadistica, true, false);
    }


    /**
     * Widens the title margin only when there are side characters, to the given width minus 20 px,
     * so the title clears them.
     */
    protected void establecerMargenTitulo(int anchoMargenTitulo) {
        TextView margenTitulo = (TextView)findViewById(R.id.margenTitulo);
        if (margenTitulo != null) {
            if (personajesJuegos.size() > 0) {
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)margenTitulo.getLayoutParams();
                params2.width = anchoMargenTitulo - 20;

                params2.gravity = Gravity.TOP | Gravity.LEFT;
                margenTitulo.setLayoutParams(params2);

                margenTitulo.requestLayout();
                margenTitulo.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The circle is twice the given size and shifted up and left by the size, so it is centred at
     * (0, 20). For example, 100x80 gives left -100, top -60 and 200x160.
     */
    protected void generarCirculoFondoPersonaje(int anchoCirculo, int altoCirculo) {


        buttonCirculoFondoPersonaje = new CirculoFondoPersonaje(
                -anchoCirculo
                , -altoCirculo + 20
                , 2*anchoCirculo
                , 2*altoCirculo
        ).publicarElementoMapa(this, capaContenido);
    }


    /**
     * Unlike the int overload, this checks that the exam is finished rather than that the grade is
     * hidden, and otherwise shows plain happy with no duration.
     */
    protected void publicarPersonajeFeliz(Examen examen) {

        //Si ha acertado justo las necesarias para aprobar y el examen ha terminado, el personaje se pone muy feliz
        if (examen.getNumeroPreguntasAacertarParaAprobar() == examen.getPreguntasAcertadas()
                && examen.isTerminado() == true) {
            for (int i = 0; i < personajesJuegos.size(); i++) {
                if (personajesJuegos.get(i) != null) {
                    personajesJuegos.get(i).publicarPersonajeMuyFeliz(10 * 1000);
                }
            }
        } else {
            for (int i = 0; i < personajesJuegos.size(); i++) {
                if (personajesJuegos.get(i) != null) {
                    personajesJuegos.get(i).publicarPersonajeFeliz();
                }
            }
        }
    }


    protected void ocultarPersonajes() {
        modificarVisibilidadPersonajes(View.GONE);
    }




    @Override
    public Examen getExamen() {
        return examen;
    }

    @Override
    public boolean getTestTerminado() {
        return examen.isTerminado();
    }

    /**
     * Lazily builds the screen rectangle; later calls keep the first size.
     */
    protected void setDimensionesPantalla() {

        if (dimensionesPantalla == null) {
            dimensionesPantalla = new Rect(0
                    , 0
                    , getAnchoPantalla()
                    , getAltoPantalla()
            );
        }
    }


    /**
     * Shows the speaker on or off to match reproducirSonido.
     */
    private void setBotonReproducirSonido() {
        if (buttonAltavoz != null) {
            if (reproducirSonido == true) {
                buttonAltavoz.setBackgroundResource(Utilidades.getIdDrawable(this, "altavoz_on"));
            } else {
                buttonAltavoz.setBackgroundResource(Utilidades.getIdDrawable(this, "altavoz_off"));
            }
        }
    }

    /**
     * Flips the stored setting, keeps the value it returns, and redraws the button; the new value
     * then applies to sounds played by terminar.
     */
    public void onClickReproducirSonido(View botton) {
        ConfiguracionActivityAcciones configuracionActivityAccionesTemp = new ConfiguracionActivityAcciones(MyJuegoActivity.this);

        reproducirSonido = configuracionActivityAccionesTemp.cambiarReproducirSonido();

        setBotonReproducirSonido();
    }


    /**
     * Resets the exam, then closes this screen and starts it again with the same intent, so
     * onCreate runs again from the extras.
     */
    @Override
    public void onClickVolverAhacer(View botton) {

        examen.reiniciarExamen();

        finish();
        startActivity(getIntent());
    }


    /**
     * Asks before leaving. The dialog cannot be dismissed by touching outside, Cancel just closes
     * it, and Ok goes to hacerAlFinalizarJuego.
     */
    public void onClickCerrar(View botton) {

        String salirDelJuego = getString(R.string.SiPulsasOKteSaldrasDelJuego);

        AlertDialog.Builder builder = new AlertDialog.Builder(MyJuegoActivity.this);
        builder.setTitle(getString(R.string.Salir));
        builder.setMessage(salirDelJuego);

        builder.setCancelable(false);

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        hacerAlFinalizarJuego();
                    }
                });

        builder.setNegativeButton(getString(R.string.Cancelar),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                    }
                });


        AlertDialog alertDialogSalirJuego = builder.create();

        // The dialog buttons exist only once the dialog is shown, so icons and colours are applied
        // in onShow.
        alertDialogSalirJuego.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                AlertDialog dialogTemp = (AlertDialog) dialog;
                Button buttonPositivo = dialogTemp.getButton(AlertDialog.BUTTON_POSITIVE);
                Utilidades.setBotonConImagenAlaIzquierda(buttonPositivo
                        , Utilidades.getDrawable(MyJuegoActivity.this, "icono_ok")
                        , anchoPantalla / 10);
                //pongo color de fondo
                buttonPositivo.setBackgroundColor(getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());

                Button button = dialogTemp.getButton(AlertDialog.BUTTON_NEGATIVE);
                Utilidades.setBotonConImagenAlaIzquierda(button
                        , Utilidades.getDrawable(MyJuegoActivity.this, "icono_mapa")
                        , anchoPantalla/10);
                //pongo color de fondo
                button.setBackgroundColor(getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
            }
        });

        alertDialogSalirJuego.show();


    }

    /**
     * Back is caught here: it opens the close-game dialog, whose confirm hides the characters and
     * ends the game. Returning true stops the default Back action from closing the screen at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {

            DialogInterface.OnClickListener listenerTemp = (new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    MyJuegoActivity.this.ocultarPersonajes();

                    hacerAlFinalizarJuego();
                }
            });

            UtilidadesAlertDialog.generarAlertCerrarJuego(this
                    , getAnchoPantalla()
                    , isModoNocturno
                    , listenerTemp
            );

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static form of publicarImagen for any activity, with the same steps.
     */
    public static ImageView crearImagen(Activity activity, int recursoImagen, int posicionX
            , int posicionY, int ancho, int alto) {

        ImageView imagen = new ImageView(activity.getBaseContext());
        imagen.setImageResource(recursoImagen);
        activity.addContentView(imagen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imagen.getLayoutParams();

        params.leftMargin = posicionX;
        params.topMargin = posicionY;

        params.width = ancho;
        params.height = alto;

        params.gravity = Gravity.TOP | Gravity.LEFT;

        imagen.setLayoutParams(params);

        imagen.requestLayout();

        return imagen;
    }




    //************ Gestionar estrellas
    public void publicarEstrellasAencontrar(View marco, int numeroEstrellasVerdes, int numeroEstrellasRojas) {

        // The bar holds the green stars, then one empty slot, then the red ones, each star 7 px
        // apart. For example, a 600 px frame with 3 green and 2 red and a 72 px bar gives a max of
        // 66 and w = (600-35-6)/6 = 93, so the size is 66. The margin is (600-73*6)/2 = 81, and
        // the y offset is top + 3.
        int cantidadCasillas = numeroEstrellasVerdes + numeroEstrellasRojas;

        Rect dimensionesView = new Rect();
        marco.getDrawingRect(dimensionesView);

        int tamanoMaximoEstrella = alturaBarraSuperior - 6;

        int wEstrellas = ((dimensionesView.width() - 7 * cantidadCasillas - 6) / (cantidadCasillas + 1));
        int tamanoEstrella = (wEstrellas > tamanoMaximoEstrella?tamanoMaximoEstrella:wEstrellas);

        int margenHorizontal = ((dimensionesView.width() - (tamanoEstrella + 7) * (cantidadCasillas + 1)) / 2);

        // Places the bar from the right edge of the screen, so the frame's width is measured from
        // the screen's right side.
        int posicionXinicial = getAnchoPantalla() - dimensionesView.width() + margenHorizontal;

        int posicionY = dimensionesView.top + (alturaBarraSuperior - tamanoEstrella)/ 2;

        for (int i = 0; i < numeroEstrellasVerdes; i++) {

            // Green star i sits i steps of size + 7 px from the first position.
            ElementoMapa correctasAencontrar = new ElementoMapa(
                    1
                    , "estrella_correcta_a_rellenar"
                    , posicionXinicial + i * 7 + i * tamanoEstrella
                    , posicionY
                    , tamanoEstrella
                    , tamanoEstrella
            );

            // Keys run from 1 to the number of green stars, matching hit counts.
            imagenesEstrellasCorrectasAencontrar.put(i + 1, correctasAencontrar.publicarElementoMapa(this, capaContenido));
        }


        // las estrellas rojas se colocan a continuación de las verdes, dejando un hueco
        for (int i = 0; i < numeroEstrellasRojas; i++) {

            // Skips the slot at index numeroEstrellasVerdes as a gap; with 3 green stars the red
            // ones use slots 4 and 5, and slot 3 stays empty.
            int posicion = i + numeroEstrellasVerdes + 1;

            ElementoMapa incorrectasAencontrar = new ElementoMapa(
                    1
                    , "estrella_incorrecta_a_rellenar"
                    , posicionXinicial + posicion * 7 + posicion * tamanoEstrella
                    , posicionY
                    , tamanoEstrella
                    , tamanoEstrella
            );

            // Red keys also start at 1, so a miss count looks up its own star.
            imagenesEstrellasIncorrectasAencontrar.put(i + 1, incorrectasAencontrar.publicarElementoMapa(this, capaContenido));
        }


    }


    /**
     * The answer count is the map key, so the star with that number is filled and animated. Zero,
     * or a count with no published star, changes nothing.
     */
    public void actualizaBarraEstrellasCorrectasIncorrectas(int numeroRespuestas, boolean actualizarRespuestaCorrectas) {

        if (numeroRespuestas > 0) {

            Map<Integer, Button> imagenesEstrellas = null;

            if (actualizarRespuestaCorrectas == true) {
                imagenesEstrellas = imagenesEstrellasCorrectasAencontrar;
            } else {
                imagenesEstrellas = imagenesEstrellasIncorrectasAencontrar;
            }

            if (imagenesEstrellas.get(numeroRespuestas) != null) {

                if (actualizarRespuestaCorrectas == true) {
                    imagenesEstrellas.get(numeroRespuestas).setBackgroundResource(R.drawable.estrella_correcta_rellenada);
                } else {
                    imagenesEstrellas.get(numeroRespuestas).setBackgroundResource(R.drawable.estrella_incorrecta_rellenada);
                }
                imagenesEstrellas.get(numeroRespuestas).requestLayout();

                // Shrinks the star from 4x to its normal size around its centre in 300 ms, as a
                // pop-in.
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        4f, 1f, 4f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                scaleAnimation.setDuration(300);
                scaleAnimation.setRepeatMode(Animation.RESTART);

                imagenesEstrellas.get(numeroRespuestas).startAnimation(scaleAnimation);
            }

        }
    }


    /**
     * Clears the background, scrolls to the top, and then runs the end sequence once, guarded by
     * the exam's terminado flag.
     */
    protected void terminar() {


        reiniciarPantalla();

        if (scrollview != null) {
            // Posted so the scroll runs after the current layout pass.
            scrollview.post(new Runnable() {
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_UP);
                }
            });

        }


        if (examen.isTerminado() == false) {

            // Set before the effects, so a second call during the sequence skips all of this.
            examen.setTerminado(true);

            setEnabledElements(false);

            if (examen.isAprobado() == true) {

                // The characters react only if they were already created on window focus.
                if (isPersonajesCreados == true) {
                    publicarPersonajeFeliz(10 * 1000);
                }


                if (reproducirSonido == true) {

                    // Arguments: sound id, left and right volume, priority 1, no loop, normal
                    // rate.
                    soundPool.play(sonido_fanfarrias01, VOLUMEN_SONIDO_FANFARRIAS, VOLUMEN_SONIDO_FANFARRIAS, 1, 0, 1);

                }

            } else {

                if (reproducirSonido == true) {

                    // A fail plays the wrong-answer clip at full volume.
                    soundPool.play(sonido_respuesta_incorrecta01, 1.0f, 1.0f, 1, 0, 1);

                }


                if (isPersonajesCreados == true) {
                    publicarPersonajesTriste();
                }


            }


            grabarJuegoTerminado();


            // Shows the end character and disables input after the result is saved.
            mostrarPersonajeFinPartida();
        }
    }


    /**
     * Marks the exam finished. The result is saved through PantallaTestUtilities only when no
     * Estadistica was passed in.
     */
    public void grabarJuegoTerminado() {
        examen.setTerminado(true);

        if (estadistica == null) {

            // cosas de guardar test
            pantallaTestUtilities.grabarTest(testSeleccionado
                    , seccion
                    , examen
                    , capituloBibliaSeleccionado
                    , temaSeleccionado
                    , tipoTestSeleccionado
                    , examenReal
            );
        }

    }


    /**
     * Closing from the dialog or from Back both show the interstitial here.
     */
    @Override
    public void hacerAlFinalizarJuego() {


        myInterstitialBase.mostrarPublicidad();

    }


    @Override
    public int getScreenWidth() {
        return getAnchoPantalla();
    }


    @Override
    public int getScreenHeight() {
        return getAltoPantalla();
    }


    public void actualizarPreguntasAcertadasFalladas() {
        actualizarResultados();
    }



    /**
     * Uses the digit counters when the layout has them, otherwise the star bar; only the star path
     * can end the game.
     */
    public void actualizarResultados() {

        if (imageViewPreguntasAcertadasDecenas != null) {
            actualizaResultadosDedosArribaAbajo();
        } else {
            actualizaResultadosEstrellas();
        }
    }


    /**
     * Square thumb icons of the given size, placed at top-left.
     */
    private void formatearImageViewDedosArribaAbajo(ImageView imageViewDedos, int tamano) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageViewDedos.getLayoutParams();
        params.width = tamano;
        params.height = tamano;

        params.gravity = Gravity.TOP | Gravity.LEFT;
        imageViewDedos.setLayoutParams(params);

        imageViewDedos.requestLayout();
    }


    /**
     * Digit images twice as tall as they are wide.
     */
    private void formatearImageViewNumeros(ImageView imageView, int tamano) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        params.width = tamano;
        params.height = 2*tamano;

        params.gravity = Gravity.TOP | Gravity.LEFT;
        imageView.setLayoutParams(params);

        imageView.requestLayout();
    }


    //muestra los aciertos y fallos con imágenes de decenas y unidades
    private void actualizaResultadosDedosArribaAbajo() {

        // Portrait uses 1/10 and 1/20 of the width, landscape 1/15 and 1/30; for example, 1080 px
        // in portrait gives 108 px icons and 54 px digits.
        int tamanoDedos;
        int tamanoNumeros;

        if (isOrientationPortrait()) {
            tamanoDedos = getAnchoPantalla() / 10;
            tamanoNumeros = getAnchoPantalla()/ 20;
        } else {
            tamanoDedos = getAnchoPantalla() / 15;
            tamanoNumeros = getAnchoPantalla() / 30;
        }

        // Splits a count into tens and units for the digit drawables; for example, 37 gives
        // "numero_verde_3" and "numero_verde_7". Two digits cover 0 to 99.
        int decenasPreguntasAcertadas = examen.getPreguntasAcertadas() / 10;
        int unidadesPreguntasAcertadas = examen.getPreguntasAcertadas() - decenasPreguntasAcertadas * 10;

        int decenasPreguntasFalladas = examen.getPreguntasFalladas() / 10;
        int unidadesPreguntasFalladas = examen.getPreguntasFalladas() - decenasPreguntasFalladas * 10;

        formatearImageViewDedosArribaAbajo(imageViewImagenPreguntasAcertadas, tamanoDedos);
        formatearImageViewNumeros(imageViewPreguntasAcertadasDecenas, tamanoNumeros);
        formatearImageViewNumeros(imageViewPreguntasAcertadasUnidades, tamanoNumeros);

        formatearImageViewDedosArribaAbajo(imageViewImagenPreguntasFalladas, tamanoDedos);
        formatearImageViewNumeros(imageViewPreguntasFalladasDecenas, tamanoNumeros);
        formatearImageViewNumeros(imageViewPreguntasFalladasUnidades, tamanoNumeros);

        imageViewImagenPreguntasAcertadas.setBackgroundResource(Utilidades.getIdDrawable(this, "ic_resp_correcta_mini"));
        imageViewImagenPreguntasFalladas.setBackgroundResource(Utilidades.getIdDrawable(this, "ic_resp_incorrecta_mini"));

        imageViewPreguntasAcertadasDecenas.setBackgroundResource(Utilidades.getIdDrawable(this
                , "numero_verde_" + decenasPreguntasAcertadas));

        imageViewPreguntasAcertadasUnidades.setBackgroundResource(Utilidades.getIdDrawable(this
                , "numero_verde_" + unidadesPreguntasAcertadas));

        imageViewPreguntasFalladasDecenas.setBackgroundResource(Utilidades.getIdDrawable(this
                , "numero_rojo_" + decenasPreguntasFalladas));

        imageViewPreguntasFalladasUnidades.setBackgroundResource(Utilidades.getIdDrawable(this
                , "numero_rojo_" + unidadesPreguntasFalladas));


        // Only a change since the last draw plays the effect, and the new count is then
        // remembered, so redraws without a new answer stay quiet.
        if (preguntasAcertadas != examen.getPreguntasAcertadas()) {

            crearEfectoRespuesta(true);

            if (imageViewImagenPreguntasAcertadas != null) {
                EfectosImagen.efectoDeInvisibleAVisible(imageViewImagenPreguntasAcertadas);
            }

            EfectosImagen.efectoDeInvisibleAVisible(imageViewPreguntasAcertadasDecenas);
            EfectosImagen.efectoDeInvisibleAVisible(imageViewPreguntasAcertadasUnidades);

            preguntasAcertadas = examen.getPreguntasAcertadas();

        }

        if (preguntasFalladas != examen.getPreguntasFalladas()) {

            crearEfectoRespuesta(false);

            if (imageViewImagenPreguntasFalladas != null) {
                EfectosImagen.efectoDeInvisibleAVisible(imageViewImagenPreguntasFalladas);
            }

            EfectosImagen.efectoDeInvisibleAVisible(imageViewPreguntasFalladasDecenas);
            EfectosImagen.efectoDeInvisibleAVisible(imageViewPreguntasFalladasUnidades);

            preguntasFalladas = examen.getPreguntasFalladas();
        }

        // The transparency is applied after the effects so every counter image ends with the day
        // or night default.
        UtilidadesNocturno.setTransparenciaDefecto(imageViewImagenPreguntasAcertadas, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(imageViewPreguntasAcertadasDecenas, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(imageViewPreguntasAcertadasUnidades, isModoNocturno);

        UtilidadesNocturno.setTransparenciaDefecto(imageViewImagenPreguntasFalladas, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(imageViewPreguntasFalladasDecenas, isModoNocturno);
        UtilidadesNocturno.setTransparenciaDefecto(imageViewPreguntasFalladasUnidades, isModoNocturno);
    }


    /**
     * Fills the star for each new hit or miss. It ends the game when the hits equal the pass count
     * or the misses equal the fail count; for example, with 5 needed to pass, the fifth hit fills
     * star 5 and calls terminar.
     */
    private void actualizaResultadosEstrellas() {
        //rellena la estrella verde correspondiente a la nueva pregunta acertada
        if (preguntasAcertadas != examen.getPreguntasAcertadas()) {

            actualizaBarraEstrellasCorrectasIncorrectas(examen.getPreguntasAcertadas(), true);

            preguntasAcertadas = examen.getPreguntasAcertadas();

        }

        //rellena la estrella roja correspondiente a la nueva pregunta fallada
        if (preguntasFalladas != examen.getPreguntasFalladas()) {

            actualizaBarraEstrellasCorrectasIncorrectas(examen.getPreguntasFalladas(), false);

            preguntasFalladas = examen.getPreguntasFalladas();

        }

        if (preguntasAcertadas == examen.getNumeroPreguntasAacertarParaAprobar()
                || preguntasFalladas == examen.getNumeroPreguntasAfallarParaSuspender()) {
            terminar();
        }
    }


    /**
     * Rebuilds the title bar only if the layout has linearLayoutBotonTitulo; it assumes
     * barraTitulo exists in that case.
     */
    public void setBarraTitulo() {

        LinearLayout linearLayoutBotonTitulo = (LinearLayout)findViewById(R.id.linearLayoutBotonTitulo);

        if (linearLayoutBotonTitulo != null) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayoutBotonTitulo.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;

            linearLayoutBotonTitulo.setLayoutParams(params);

            linearLayoutBotonTitulo.requestLayout();

            LinearLayout barraTitulo = (LinearLayout)findViewById(R.id.barraTitulo);
            barraTitulo.setVisibility(View.VISIBLE);

            // Old views are cleared first, so repeated calls do not stack titles.
            linearLayoutBotonTitulo.removeAllViews();

            UtilidadesRotulo.setTitulo(this
                    , getAnchoPantalla()
                    , linearLayoutBotonTitulo
                    , seccion
                    , titulo
                    , null
                    , isOrientationPortrait
                    , isModoNocturno
            );

        }

    }



    /****
     *
     * @param linearLayoutCasillasQueQuedanPorAcertar : el linearLayout en el que se muestra el mensaje
     * @param cantidadCasillasQueQuedanPorAcertar : la cantidad de casillas a mostrar en el mensaje
     * @param anchoConjuntoCasillas : el ancho del layout
     * @param haMarcadoAlgunaCasilla : indica qué mensaje se muestra
     * @param tipoContenedor : tipo de contenedor de las imágenes de caracteres
     */
    protected void imprimirCuentaAtras(LinearLayout linearLayoutCasillasQueQuedanPorAcertar
            , int cantidadCasillasQueQuedanPorAcertar
            , int anchoConjuntoCasillas
            , boolean haMarcadoAlgunaCasilla
            , int tipoContenedor
    ) {
        // A positive count shows a message drawn with character images in a blue box; zero or less
        // hides the box but keeps its space.
        if (cantidadCasillasQueQuedanPorAcertar > 0) {

            linearLayoutCasillasQueQuedanPorAcertar.removeAllViews();

            linearLayoutCasillasQueQuedanPorAcertar.setVisibility(View.VISIBLE);

            // Leaves 20 px inside the box for the text.
            int anchoTextoTemp = anchoConjuntoCasillas - 20;

            String mensajeCasillas = "";

            // The flag chooses the wording, and the count chooses singular or plural; for example,
            // 3 after a mark gives "Tienes que marcar <br>3 casillas.".
            if (haMarcadoAlgunaCasilla) {
                if (cantidadCasillasQueQuedanPorAcertar > 1) {
                    mensajeCasillas = "Tienes que marcar <br>" + cantidadCasillasQueQuedanPorAcertar + " casillas.";
                } else {
                    mensajeCasillas = "Tienes que marcar <br>" + cantidadCasillasQueQuedanPorAcertar + " casilla.";
                }
            } else {
                if (cantidadCasillasQueQuedanPorAcertar > 1) {
                    mensajeCasillas = "Solo te quedan<br>" + cantidadCasillasQueQuedanPorAcertar + " casillas.";
                } else {
                    mensajeCasillas = "Solo te queda<br>" + cantidadCasillasQueQuedanPorAcertar + " casilla.";
                }

            }

            // The whole message, line break tag included, is passed as a single string.
            List<String> palabras = Arrays.asList(mensajeCasillas);

            UtilidadesImagenesCaracter utilidadesImagenesCaracter = new UtilidadesImagenesCaracter(this
                    , palabras
                    , anchoTextoTemp
                    , false
                    , tipoContenedor
            );

            utilidadesImagenesCaracter.mostrarCadenasConImagenesCaracter(linearLayoutCasillasQueQuedanPorAcertar
                    , mensajeCasillas
                    , null
            );

            linearLayoutCasillasQueQuedanPorAcertar.setBackgroundResource(R.drawable.botton_resultado_azul_con_margen);

            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayoutCasillasQueQuedanPorAcertar.getLayoutParams();
            linearLayoutParams.width = anchoConjuntoCasillas;

            linearLayoutCasillasQueQuedanPorAcertar.setLayoutParams(linearLayoutParams);

            linearLayoutCasillasQueQuedanPorAcertar.requestLayout();

            // Pops the box in each time the count is redrawn.
            EfectosImagen.efectoVistaMiniAumentada(linearLayoutCasillasQueQuedanPorAcertar);



        } else {
            linearLayoutCasillasQueQuedanPorAcertar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing here; the end-of-game code calls it to lock input, so a game that needs its
     * controls disabled overrides it.
     */
    @Override
    public void setEnabledElements(boolean enabled) {}

}
