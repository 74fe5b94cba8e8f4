/*
 * Builds the question list and the pass/fail exam settings for a test screen from the values in
 * the launching activity's Intent. The constructor copies the extras into fields once. cargarDatos
 * then picks a question source by application type and section, and fills listaPreguntas, examen
 * and, for the memory-retention section, supuestoMemoria. Those three getters return null until
 * cargarDatos has run. The other getters return the original extras. getTitulo builds the header
 * text from the same fields and does not depend on cargarDatos.
 */
package com.base.testOpos.util;

import android.app.Activity;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.bd.RondaPreguntas;
import com.base.testOpos.bd.RondaPreguntasCompeticion;
import com.base.testOpos.bd.RondaPreguntasPsico;
import com.base.testOpos.bd.SupuestosMemoriasDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;

/**
 * cargar preguntas y opciones de la preguntas,segun las normas del test
 */
public class CargarDatos {

    /**
     * Activity whose Intent supplies every extra; it is also the context for the DAOs, string
     * resources and configuration reads.
     */
    private Activity activity;
    private ArrayList<Pregunta> listaPreguntas;
    private Examen examen;
    private ParametrosApp parametrosApp;
    private SupuestoMemoriaPsico supuestoMemoria;
    private Test testSeleccionado;
    private ExamenReal examenReal;
    /**
     * Section code compared against the ConstantesFijas section constants; it selects both the
     * question source in cargarDatos and the title in getTitulo.
     */
    private Integer seccion;
    private Integer modoTest;
    private String listadoIdentificadoresTemas;
    private Estadistica estadistica;
    private CapituloBiblia capituloBibliaSeleccionado;
    private Tema temaSeleccionado;
    private Integer idSupuestoMemoria;
    private TipoTestPsico tipoTestSeleccionado;
    /**
     * Question ids for the competition mode. When empty, cargarDatos replaces them with a random
     * selection, so afterwards this getter returns the ids actually used.
     */
    private String listaIdsPreguntas;
    private Integer posicionActual;

    public CargarDatos(Activity activity, ParametrosApp parametrosApp) {
        this.activity = activity;
        this.parametrosApp = parametrosApp;
        // getSerializableExtra returns null for an absent key, so any of these fields may be null.
        // Which ones must be present depends on the application type and section that later
        // branches read.
        this.testSeleccionado = (Test) activity.getIntent().getSerializableExtra("testSeleccionado");
        this.examenReal = (ExamenReal) activity.getIntent().getSerializableExtra("examenReal");
        this.seccion = (Integer) activity.getIntent().getSerializableExtra("seccion");
        this.modoTest = (Integer) activity.getIntent().getSerializableExtra("modoTest");
        this.listadoIdentificadoresTemas = (String) activity.getIntent().getSerializableExtra("listadoIdentificadoresTemas");
        this.estadistica = (Estadistica)activity.getIntent().getSerializableExtra("estadistica");
        this.capituloBibliaSeleccionado = (CapituloBiblia) activity.getIntent().getSerializableExtra("capituloBibliaSeleccionado");
        this.temaSeleccionado = (Tema) activity.getIntent().getSerializableExtra("temaSeleccionado");
        this.idSupuestoMemoria = (Integer) activity.getIntent().getSerializableExtra("idSupuestoMemoria");
        this.tipoTestSeleccionado = (TipoTestPsico) activity.getIntent().getSerializableExtra("tipoTestSeleccionado");
        this.listaIdsPreguntas = (String) activity.getIntent().getSerializableExtra("listaIdsPreguntas");
        this.posicionActual = (Integer) activity.getIntent().getSerializableExtra("posicionActual");
    }

    /**
     * Cargar las preguntas del test desde la base de datos
     */
    public void cargarDatos() {
        // Exactly one branch runs per call, chosen by application type. Only the psychotechnic
        // branch can leave listaPreguntas unassigned, when seccion matches none of its five codes;
        // the list then keeps its previous value, which is null on a first call.
        if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
            // A non-null estadistica means a review of failed questions. The ids come from
            // estadistica, and the section only chooses which DAO source is read:
            // 'PreguntasTraducir', 'PreguntasPronunciacion' or the default one.
            if(estadistica != null) {
                PreguntaDAO preguntasDAO = null;
                if(seccion != ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS && seccion != ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                    if(seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                        preguntasDAO = new PreguntaDAO(activity, "PreguntasPronunciacion");
                    }
                    else {
                        preguntasDAO = new PreguntaDAO(activity);
                    }
                }
                else {
                    preguntasDAO = new PreguntaDAO(activity, "PreguntasTraducir");
                }
                // This path is never shuffled, so failed questions keep the order the DAO returns.
                listaPreguntas = new ArrayList<>(preguntasDAO.getListPreguntasFalladas(estadistica.getPreguntasFalladas()));
            }
            else {
                if(seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                    PreguntaDAO preguntasDAO = new PreguntaDAO(activity, "PreguntasTraducir");
                    listaPreguntas = new ArrayList<>(preguntasDAO.getListPreguntasPorTemaTest(testSeleccionado));
                }
                else if(seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                    PreguntaDAO preguntasDAO = new PreguntaDAO(activity, "PreguntasPronunciacion");
                    listaPreguntas = new ArrayList<>(preguntasDAO.getListPreguntasPorTemaTest(testSeleccionado));
                }
                else if(seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                    // Exam simulation hands the selection to RondaPreguntas, which receives the
                    // chosen topics in listadoIdentificadoresTemas.
                    RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, testSeleccionado,
                            examenReal, seccion, listadoIdentificadoresTemas);
                    listaPreguntas = rondaPreguntas.getPreguntas();
                }
                else {
                    PreguntaDAO preguntasDAO = new PreguntaDAO(activity);
                    // The remaining English sections load by the test's relation id, not by topic
                    // and test as the translation and pronunciation sections do.
                    listaPreguntas = new ArrayList<>(preguntasDAO.getListPreguntasPorIdTest(testSeleccionado.getIdRelacion()));
                }
                //Desordenar preguntas
                ConfiguracionActivityAcciones configuracionActivityAcciones = new  ConfiguracionActivityAcciones(activity);
                // This is the only place where questions are shuffled. When getOrdenarPreguntas
                // returns true the source order is kept. desordenarLista reorders the list in
                // place, including the list obtained from RondaPreguntas.
                boolean ordenarPreguntas = configuracionActivityAcciones.getOrdenarPreguntas();
                if(ordenarPreguntas == false) {
                    listaPreguntas = desordenarLista(listaPreguntas);
                }
            }
        }
        else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
            // Every psychotechnic section goes through RondaPreguntasPsico, except memory
            // retention, which reads a stored memory case instead.
            RondaPreguntasPsico rondaPreguntasPsico = new RondaPreguntasPsico(activity);
            if(seccion == ConstantesFijas.SECCION_PSICO_TEST_PREGUNTAS_FALLADAS) {
                // estadistica is read here without a null check, so this section requires it in
                // the Intent.
                listaPreguntas = new ArrayList<>(rondaPreguntasPsico.getListaPreguntasFalladas(estadistica.getPreguntasFalladas()));
            }
            else if(seccion == ConstantesFijas.SECCION_PSICO_TEST_NORMAL) {
                listaPreguntas = new ArrayList<>(rondaPreguntasPsico.getPreguntasPorTest(testSeleccionado, tipoTestSeleccionado));
            }
            else if(seccion == ConstantesFijas.SECCION_PSICO_TEST_REPASAR_TEMA) {
                listaPreguntas = new ArrayList<>(rondaPreguntasPsico.getPreguntasRepasar(tipoTestSeleccionado));
            }
            else if(seccion == ConstantesFijas.SECCION_PSICO_TEST_RETENCION_MEMORIA) {
                SupuestosMemoriasDAO supuestosMemoriasDAO = new SupuestosMemoriasDAO(activity);
                // The loaded case is stored in supuestoMemoria and exposed by getSupuestoMemoria;
                // every other path leaves that field untouched.
                supuestoMemoria = supuestosMemoriasDAO.getSupuestoMemoria(idSupuestoMemoria);
                listaPreguntas = new ArrayList<>(supuestoMemoria.getPreguntas());
            }
            else if(seccion == ConstantesFijas.SECCION_PSICO_SIMULAR_EXAMEN) {
                // This extra is read only here, not in the constructor, so no getter exposes it.
                String listadoIdentificadoresTipoTests = (String) activity.getIntent().getSerializableExtra("listadoIdentificadoresTipoTests");
                listaPreguntas = new ArrayList<>(rondaPreguntasPsico.getPreguntasSimularExamen(listadoIdentificadoresTipoTests));
            }
        }
        else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_COMPETICION) {
            // listaIdsPreguntas must be non-null here. An empty string triggers a random draw, and
            // the result is written back to the field.
            if(listaIdsPreguntas.equals("")) {
                listaIdsPreguntas  = RondaPreguntasCompeticion.getListaPreguntasAlAzar(activity, parametrosApp);
            }

            // The round is built from the id list, either received or just drawn, together with
            // posicionActual from the Intent.
            RondaPreguntasCompeticion rondaPreguntasCompeticion = new RondaPreguntasCompeticion(activity, parametrosApp, listaIdsPreguntas, posicionActual);
            listaPreguntas = rondaPreguntasCompeticion.getPreguntas();
        }
        else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA) {
            // In the spelling app the exam section uses the same RondaPreguntas selection as exam
            // simulation; every other section loads by topic and test.
            if(seccion == ConstantesFijas.ORTOGRAFIA_SECCION_REALIZAR_EXAMEN) {
                RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, testSeleccionado,
                        examenReal, seccion, listadoIdentificadoresTemas);
                listaPreguntas = rondaPreguntas.getPreguntas();
            }
            else {
                PreguntaDAO preguntasDAO = new PreguntaDAO(activity);
                listaPreguntas =  new ArrayList<>(preguntasDAO.getListPreguntasPorTemaTest(testSeleccionado));
            }
        }
        else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
            PreguntaDAO preguntasDAO = new PreguntaDAO(activity);
            // The Bible-learning app filters by topic and chapter, so both temaSeleccionado and
            // capituloBibliaSeleccionado must be set.
            listaPreguntas = new ArrayList<>(preguntasDAO.getListPreguntasPorTemaYcapitulo(temaSeleccionado, capituloBibliaSeleccionado));
        }
        else {
            if (estadistica != null) {
                // Any other application type uses RondaPreguntas. With estadistica it rebuilds
                // only the failed questions; otherwise it selects by test, real exam, section and
                // topic list.
                RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, estadistica.getPreguntasFalladas());
                listaPreguntas = rondaPreguntas.getPreguntas();
            }
            else {
                RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, testSeleccionado,
                        examenReal, seccion, listadoIdentificadoresTemas);
                listaPreguntas = rondaPreguntas.getPreguntas();
            }
        }

        //Parametros de un examen test
        ConfiguracionActivityAcciones configuracionActivityAcciones = new  ConfiguracionActivityAcciones(activity);
        // The exam is rebuilt on every call. It takes the localized pass and fail labels and the
        // default pass percentage that the configuration gives for these app parameters.
        examen = new Examen(activity.getString(R.string.APROBADO), activity.getString(R.string.SUSPENDIDO),
                configuracionActivityAcciones.getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto(parametrosApp));
        // The question count is set only when a list was produced; otherwise examen keeps whatever
        // default Examen has.
        if (listaPreguntas != null) {
            examen.setNumeroPreguntas(listaPreguntas.size());
        }
    }


    /**
     * Desordena una lista
     */
    private ArrayList<Pregunta> desordenarLista(ArrayList<Pregunta> list) {
        int j;
        //Intercambiar posiciones
        for (int i = list.size() - 1; i >= 0; i--) {
            // Fisher–Yates shuffle from the end. j is uniform in 0..i: for three items, i=2 picks
            // j from {0,1,2}, i=1 from {0,1}, and i=0 always swaps with itself. An empty list
            // skips the loop, and the same instance is returned.
            j = (int) Math.floor(Math.random() * (i + 1));
            Pregunta tmp = list.get(i);
            list.set(i, list.get(j));
            list.set(j, tmp);
        }
        return list;
    }


    public ArrayList<Pregunta> getListaPreguntas() {
        return listaPreguntas;
    }

    public Examen getExamen() {
        return examen;
    }

    public SupuestoMemoriaPsico getSupuestoMemoria() {
        return supuestoMemoria;
    }

    public Test getTestSeleccionado() {
        return testSeleccionado;
    }

    public ExamenReal getExamenReal() {
        return examenReal;
    }

    public Integer getSeccion() {
        return seccion;
    }

    public Integer getModoTest() {
        return modoTest;
    }

    public String getListadoIdentificadoresTemas() {
        return listadoIdentificadoresTemas;
    }

    public Estadistica getEstadistica() {
        return estadistica;
    }

    public CapituloBiblia getCapituloBibliaSeleccionado() {
        return capituloBibliaSeleccionado;
    }

    public Tema getTemaSeleccionado() {
        return temaSeleccionado;
    }

    public Integer getIdSupuestoMemoria() {
        return idSupuestoMemoria;
    }

    public TipoTestPsico getTipoTestSeleccionado() {
        return tipoTestSeleccionado;
    }

    public String getListaIdsPreguntas() {
        return listaIdsPreguntas;
    }

    public Integer getPosicionActual() {
        return posicionActual;
    }

    /**
     * Returns an empty string when no case applies. Several titles wrap the test name with an HTML
     * '<br>' line break and a trailing ' -'.
     */
    public String getTitulo() {
        String titulo = "";
        // The Bible and spelling apps share this branch, and for either type the exam title is
        // chosen by the spelling exam section constant.
        if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA || parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA) {
            if(seccion == ConstantesFijas.ORTOGRAFIA_SECCION_REALIZAR_EXAMEN) {
                titulo = activity.getString(R.string.simular_examen) + ". ";
            }
            else {
                if (testSeleccionado != null) {
                    if(temaSeleccionado != null) {
                        // With a topic the title reads 'topic - test name -'; without one it is
                        // just the test name.
                        titulo = temaSeleccionado.getTema() + " - " + testSeleccionado.getNombreTest(activity.getString(R.string.Test)) + " -";
                    }
                    else {
                        if(testSeleccionado != null) {
                            titulo = testSeleccionado.getNombreTest(activity.getString(R.string.Test));
                        }
                    }
                }
                else {
                    // Without a selected test the title comes from estadistica, which must then be
                    // set.
                    titulo = this.estadistica.getNombreTest();
                }
            }
        }
        else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
            // Both the topic and the chapter must be present; the result reads 'topic<br>- chapter
            // -'.
            titulo = temaSeleccionado.getTema() + "<br>- " + capituloBibliaSeleccionado.getCapitulo() + " -";
        }
        else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
            // A null section leaves the title empty, here and in the English branch.
            if(seccion != null) {
                if(seccion == ConstantesFijas.SECCION_PSICO_TEST_PREGUNTAS_FALLADAS) {
                    titulo = estadistica.getNombreTest();
                }
                else if(seccion == ConstantesFijas.SECCION_PSICO_TEST_NORMAL) {
                    titulo = tipoTestSeleccionado.getTipoTest() + ". " + this.testSeleccionado.getNombreTest(activity.getString(R.string.Test));
                }
                else if(seccion == ConstantesFijas.SECCION_PSICO_TEST_REPASAR_TEMA) {
                    titulo = tipoTestSeleccionado.getTipoTest() + ". ";
                }
                else if(seccion == ConstantesFijas.SECCION_PSICO_TEST_RETENCION_MEMORIA) {
                    titulo = activity.getString(R.string.RetencionDeMemoria) + ". ";
                }
                else if(seccion == ConstantesFijas.SECCION_PSICO_SIMULAR_EXAMEN) {
                    titulo = activity.getString(R.string.simular_examen) + ". ";
                }
            }
        }
        else if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
            if(seccion != null) {
                if(seccion == ConstantesFijas.SECCION_TEST) {
                    if(testSeleccionado != null) {
                        titulo = testSeleccionado.getNombreTest(activity.getString(R.string.Test));
                    }
                    else {
                        titulo = estadistica.getNombreTest();
                    }
                }
                else if(seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                    // The translation and pronunciation sections use temaSeleccionado whenever a
                    // test is selected, so both must arrive together.
                    if(testSeleccionado != null) {
                        titulo = temaSeleccionado.getTema() + "<br>- " + this.testSeleccionado.getNombreTest(activity.getString(R.string.Test)) + " -";
                    }
                    else {
                        titulo = estadistica.getNombreTest();
                    }
                }
                else if(seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                    if(testSeleccionado != null) {
                        titulo = temaSeleccionado.getTema() + "<br>- " + this.testSeleccionado.getNombreTest(activity.getString(R.string.Test)) + " -";
                    }
                    else {
                        titulo = estadistica.getNombreTest();
                    }
                }
                else if(seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                    titulo = activity.getString(R.string.simular_examen);
                }
            }
        }
        else {
            // estadistica takes priority over the section: a failed-question review is titled by
            // its test name, whatever seccion holds.
            if(estadistica != null) {
                titulo = estadistica.getNombreTest();
            }
            else {
                if (seccion != null) {
                    if (seccion == ConstantesFijas.SECCION_TEST) {
                        titulo = this.testSeleccionado.getNombreTest(activity.getString(R.string.Test));
                    } else if (seccion == ConstantesFijas.SECCION_TEMATEST) {
                        titulo = temaSeleccionado.getTema() + "<br>- " + this.testSeleccionado.getNombreTest(activity.getString(R.string.Test)) + " -";
                    } else if (seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
                        // A real-exam title comes from examenReal, which must be set for this
                        // section.
                        titulo = examenReal.getExamenReal();
                    } else if (seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                        titulo = activity.getString(R.string.simular_examen);
                    } else if (seccion == ConstantesFijas.SECCION_EXAMEN_DE_FALLOS) {
                        titulo = activity.getString(R.string.examen_de_fallos);
                    }
                }
            }
        }
        return titulo;
    }
}
