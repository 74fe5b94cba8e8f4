/*
 * Holds the configuration of one build of the test application as a plain serializable bean:
 * identity strings, content flags, which settings and ad slots to show, visual layout options and
 * update switches. The no-argument constructor fills most fields with defaults, and callers then
 * override them through the setters, none of which validate or clamp their input. Fields the
 * constructor leaves alone keep the Java defaults, so the name, acronym and language strings are
 * null and several booleans are false until set. The text style used in tests has only a setter
 * and is read back through two predicates that compare it to constants from ConstantesFijas.
 */
package com.base.testOpos.util;

import java.io.Serializable;

public class ParametrosApp implements Serializable {

    /**
     * Under standard Java serialization, keeping this number fixed lets a stream written by an
     * instance still read back after fields are added or removed. On such a read the constructor
     * below does not run, so a field added later comes back as 0, false or null rather than its
     * constructor default. Changing the number makes earlier streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    //TIPO APLICACION
    private int tipoAplicacion;
    /**
     * The constructor never assigns this or siglasAPPPro, so a caller that reads them before the
     * setters run gets null.
     */
    private String nombreApp;
    private String siglasAPPPro;

    /**
     * Left false by the constructor, as versionBD is left at 0 and idioma at null.
     */
    private boolean contieneExamenes;


    private int versionBD;//para saber que version tiene la base de datos

    private String idioma;

    // CONFIGURACIONES MODO TEST
    private boolean mostrarBotonModoNocturno;//nos marca si mostramos el botón de modo nocturno
    /**
     * This flag, verModoContestarSimularExamen, verConfiguracionReiniciarEstados,
     * verConfiguracionNumeroPreguntas, verConfiguracionTiempo and mostrarBotonModoNocturno are not
     * assigned in the constructor, so they start false; verConfiguracionTamanoTextos is the only
     * flag in this group that the constructor sets to true.
     */
    private boolean verConfiguracionDesordenarPreguntas;
    private boolean verConfiguracionTamanoTextos;//nos marca si mostramos el boton para poder elegir el tamaño de las letras de las preguntas
    private boolean verModoContestarSimularExamen;
    private boolean verConfiguracionReiniciarEstados;//nos marca si mostramos el boton para poder reiniciar los estados de las preguntas
    private boolean verConfiguracionNumeroPreguntas;
    private boolean verConfiguracionTiempo;//para mostrar la configuracion del tiempo para el examen
    private boolean mostrarNotaExamen;//nos marca si mostramos la nota del examen una vez realizado

    private boolean tieneCategoriaTemas;//nos sirve saber si tenemos que coger las preguntas por temas de categoria

    /**
     * This field, propertyIdAnalytic and applicationCode start as empty strings rather than null.
     */
    private String myInterstitialUnitIdGooglePlay;
    private String propertyIdAnalytic;
    private String applicationCode;

    /**
     * Copied from ConstantesFijas.numeroPreguntasPorTest when the object is built, so as a copied
     * int it does not follow later changes to that field; the setter accepts any value, including
     * zero or a negative number.
     */
    private int numeroPreguntasPorTest;
    /**
     * Public, unlike every other field, so code can read or write it directly as well as through
     * isImpugnarPregunta and setImpugnarPregunta; the constructor starts it true.
     */
    public boolean impugnarPregunta;
    /**
     * All three update switches start true.
     */
    private boolean actualizarApps;
    private boolean actualizarPreguntas;
    private boolean actualizarConfiguraciones;

    /**
     * Both this declaration and the constructor give it
     * ConstantesFijas.PLAY_STORE_COMPLETA_GOOGLE_PLAY; the setter stores any int without comparing
     * it to the constants.
     */
    private int playStoreSubido=ConstantesFijas.PLAY_STORE_COMPLETA_GOOGLE_PLAY;

    /**
     * The constructor sets it to 90; the setter stores any int, with no range check.
     */
    private int tantoPorCientoDePreguntasAacertarParaAprobarPorDefecto;

    /**
     * Interstitial and rewarded-video loading start off, while each of the eight banner flags
     * below starts on.
     */
    private boolean cargarPubliInterAlfinal;
    private boolean cargarVideoRecompensado;
    private boolean cargarBannerPrincipal;
    private boolean cargarBannerEligeExamenReal;
    private boolean cargarBannerEligeModo;
    private boolean cargarBannerEligeTema;
    private boolean cargarBannerEligeTemaSimularExamen;
    private boolean cargarBannerEligeTest;
    private boolean cargarBannerEligeTestPorTema;
    private boolean cargarBannerEligeTipoTest;


    private boolean ordenarTablaTemaPorId;//para ordenar la tabla de temas por id

//*******************************************************************//
    // CONFIGURACIONES ESTETICAS
    private boolean botonPrincipalConTransparencia;
    private boolean botoneraInferiorAlCentro;//para que la botonera inferior este al centro de la pantalla
    private boolean botonPrincipalBackgroundSecundario;//para que el botón principal tenga un fondo secundario
    /**
     * Starts false, while the four button-layout flags in this group start true.
     */
    private boolean mostrarEfectosPregunta;
    private boolean botonTestAlCentro;
    /**
     * Defaults to 0.6f; the setter accepts any float, including zero or negatives.
     */
    private float altoImagenConRespectoAlAnchoImagen;
    private boolean isPrimeraLetraEnMayusculas;
    private String prefijoImagen;
    /**
     * Starts as an empty string, as does nombreImagenIconoMensajeBienvenidaPreguntas;
     * textoBiblicoCorrespondeConPreguntas starts false.
     */
    private String rutaMicrosoftApp;
    private boolean textoBiblicoCorrespondeConPreguntas;
    /**
     * Starts at ConstantesFijas.POSICION_HACIA_ABAJO; the setter takes any int.
     */
    private int orientacionImagenRespectoAlaPregunta;
//*******************************************************************//
    private boolean forzarActualizacionDiaria;

    private String nombreImagenIconoMensajeBienvenidaPreguntas;
    //TIPO TEXTO EN LOS TESTS
    // 1->TIPO TEXTO CARACTER IMAGEN 2-> TIPO TEXTO TEXTVIEW
    private int tipoTextoEnLosTests;
    /**
     * Starts false while the related pass percentage starts at 90.
     */
    private boolean verConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar;



    public String getMyInterstitialUnitIdGooglePlay() {
        return myInterstitialUnitIdGooglePlay;
    }

    public void setMyInterstitialUnitIdGooglePlay(String myInterstitialUnitIdGooglePlay) {
        this.myInterstitialUnitIdGooglePlay = myInterstitialUnitIdGooglePlay;
    }

    /**
     * Assigns defaults group by group, but it does not touch nombreApp, siglasAPPPro, idioma,
     * contieneExamenes, versionBD or most of the test-mode flags. It also does not run when an
     * instance is rebuilt by Java deserialization, which restores the fields from the stream
     * instead.
     */
    public ParametrosApp() {
        this.playStoreSubido = ConstantesFijas.PLAY_STORE_COMPLETA_GOOGLE_PLAY;
        this.tipoAplicacion = ConstantesFijas.TIPO_APLICACION_OPOS;
        this.mostrarNotaExamen = false;
        this.tantoPorCientoDePreguntasAacertarParaAprobarPorDefecto = 90;
        this.tieneCategoriaTemas = true;
        this.numeroPreguntasPorTest = ConstantesFijas.numeroPreguntasPorTest;
        this.impugnarPregunta = true;
        this.actualizarApps = true;
        this.actualizarPreguntas = true;
        this.actualizarConfiguraciones = true;
        this.myInterstitialUnitIdGooglePlay = "";
        this.propertyIdAnalytic = "";
        this.cargarPubliInterAlfinal = false;
        this.cargarVideoRecompensado = false;
        this.applicationCode = "";

        this.cargarBannerPrincipal = true;
        this.cargarBannerEligeExamenReal = true;
        this.cargarBannerEligeModo = true;
        this.cargarBannerEligeTema = true;
        this.cargarBannerEligeTemaSimularExamen = true;
        this.cargarBannerEligeTest = true;
        this.cargarBannerEligeTestPorTema = true;
        this.cargarBannerEligeTipoTest = true;


        this.ordenarTablaTemaPorId = true;
        this.botonPrincipalConTransparencia = true;
        this.botoneraInferiorAlCentro = true;//para que la botonera inferior este al centro de la pantalla
        this.mostrarEfectosPregunta = false;//Para que muestre el tipo efecto de las preguntas
        this.botonPrincipalBackgroundSecundario = true;
        this.botonTestAlCentro = true;
        this.forzarActualizacionDiaria = false;
        this.isPrimeraLetraEnMayusculas = true;
        this.prefijoImagen = "imagen_";
        this.rutaMicrosoftApp = "";
        this.textoBiblicoCorrespondeConPreguntas = false;
        this.verConfiguracionTamanoTextos = true;
        this.verConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar = false;
        this.altoImagenConRespectoAlAnchoImagen = 0.6f;
        this.orientacionImagenRespectoAlaPregunta = ConstantesFijas.POSICION_HACIA_ABAJO;
        this.nombreImagenIconoMensajeBienvenidaPreguntas = "";
        // The TextView style, so isTipoTextoTestTextView is true by default.
        this.tipoTextoEnLosTests = ConstantesFijas.TIPO_TEXTO_TEST_TEXTVIEW;

    }

    public int getPlayStoreSubido() {
        return playStoreSubido;
    }

    public void setPlayStoreSubido(int playStoreSubido) {
        this.playStoreSubido = playStoreSubido;
    }

    public String getNombreApp() {
        return nombreApp;
    }

    public void setNombreApp(String nombreApp) {
        this.nombreApp = nombreApp;
    }

    public String getSiglasAPPPro() {
        return siglasAPPPro;
    }

    public void setSiglasAPPPro(String siglasAPPPro) {
        this.siglasAPPPro = siglasAPPPro;
    }

    public boolean isContieneExamenes() {
        return contieneExamenes;
    }

    public void setContieneExamenes(boolean contieneExamenes) {
        this.contieneExamenes = contieneExamenes;
    }

    public int getVersionBD() {
        return versionBD;
    }

    public void setVersionBD(int versionBD) {
        this.versionBD = versionBD;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public boolean isVerConfiguracionDesordenarPreguntas() {
        return verConfiguracionDesordenarPreguntas;
    }

    public void setVerConfiguracionDesordenarPreguntas(boolean verConfiguracionDesordenarPreguntas) {
        this.verConfiguracionDesordenarPreguntas = verConfiguracionDesordenarPreguntas;
    }

    public boolean isVerConfiguracionTamanoTextos() {
        return verConfiguracionTamanoTextos;
    }

    public void setVerConfiguracionTamanoTextos(boolean verConfiguracionTamanoTextos) {
        this.verConfiguracionTamanoTextos = verConfiguracionTamanoTextos;
    }

    public boolean isVerModoContestarSimularExamen() {
        return verModoContestarSimularExamen;
    }

    public void setVerModoContestarSimularExamen(boolean verModoContestarSimularExamen) {
        this.verModoContestarSimularExamen = verModoContestarSimularExamen;
    }

    public boolean isVerConfiguracionReiniciarEstados() {
        return verConfiguracionReiniciarEstados;
    }

    public void setVerConfiguracionReiniciarEstados(boolean verConfiguracionReiniciarEstados) {
        this.verConfiguracionReiniciarEstados = verConfiguracionReiniciarEstados;
    }

    public boolean isVerConfiguracionNumeroPreguntas() {
        return verConfiguracionNumeroPreguntas;
    }

    public void setVerConfiguracionNumeroPreguntas(boolean verConfiguracionNumeroPreguntas) {
        this.verConfiguracionNumeroPreguntas = verConfiguracionNumeroPreguntas;
    }

    public boolean isVerConfiguracionTiempo() {
        return verConfiguracionTiempo;
    }

    public void setVerConfiguracionTiempo(boolean verConfiguracionTiempo) {
        this.verConfiguracionTiempo = verConfiguracionTiempo;
    }

    public boolean isMostrarNotaExamen() {
        return mostrarNotaExamen;
    }

    public void setMostrarNotaExamen(boolean mostrarNotaExamen) {
        this.mostrarNotaExamen = mostrarNotaExamen;
    }

    public boolean isTieneCategoriaTemas() {
        return tieneCategoriaTemas;
    }

    public void setTieneCategoriaTemas(boolean tieneCategoriaTemas) {
        this.tieneCategoriaTemas = tieneCategoriaTemas;
    }

    /**
     * A second reader of the interstitial id field that returns exactly what
     * getMyInterstitialUnitIdGooglePlay returns; it has no setter of its own, so
     * setMyInterstitialUnitIdGooglePlay changes both.
     */
    public String getMyInterstitialUnitId() {
        return myInterstitialUnitIdGooglePlay;
    }

    public int getNumeroPreguntasPorTest() {
        return numeroPreguntasPorTest;
    }

    public void setNumeroPreguntasPorTest(int numeroPreguntasPorTest) {
        this.numeroPreguntasPorTest = numeroPreguntasPorTest;
    }

    public boolean isActualizarApps() {
        return actualizarApps;
    }

    public void setActualizarApps(boolean actualizarApps) {
        this.actualizarApps = actualizarApps;
    }

    public boolean isActualizarPreguntas() {
        return actualizarPreguntas;
    }

    public void setActualizarPreguntas(boolean actualizarPreguntas) {
        this.actualizarPreguntas = actualizarPreguntas;
    }

    public boolean isActualizarConfiguraciones() {
        return actualizarConfiguraciones;
    }

    public void setActualizarConfiguraciones(boolean actualizarConfiguraciones) {
        this.actualizarConfiguraciones = actualizarConfiguraciones;
    }

    public int getTipoAplicacion() {
        return tipoAplicacion;
    }

    public void setTipoAplicacion(int tipoAplicacion) {
        this.tipoAplicacion = tipoAplicacion;
    }

    public boolean isImpugnarPregunta() {
        return impugnarPregunta;
    }

    public void setImpugnarPregunta(boolean impugnarPregunta) {
        this.impugnarPregunta = impugnarPregunta;
    }

    public String getPropertyIdAnalytic() {
        return propertyIdAnalytic;
    }

    public void setPropertyIdAnalytic(String propertyIdAnalytic) {
        this.propertyIdAnalytic = propertyIdAnalytic;
    }

    public int getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto() {
        return tantoPorCientoDePreguntasAacertarParaAprobarPorDefecto;
    }

    public void setTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto(int tantoPorCientoDePreguntasAacertarParaAprobarPorDefecto) {
        this.tantoPorCientoDePreguntasAacertarParaAprobarPorDefecto = tantoPorCientoDePreguntasAacertarParaAprobarPorDefecto;
    }

    public boolean isCargarPubliInterAlfinal() {
        return cargarPubliInterAlfinal;
    }

    public void setCargarPubliInterAlfinal(boolean cargarPubliInterAlfinal) {
        this.cargarPubliInterAlfinal = cargarPubliInterAlfinal;
    }

    public boolean isCargarVideoRecompensado() {
        return cargarVideoRecompensado;
    }

    public void setCargarVideoRecompensado(boolean cargarVideoRecompensado) {
        this.cargarVideoRecompensado = cargarVideoRecompensado;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public boolean isCargarBannerPrincipal() {
        return cargarBannerPrincipal;
    }

    public void setCargarBannerPrincipal(boolean cargarBannerPrincipal) {
        this.cargarBannerPrincipal = cargarBannerPrincipal;
    }

    public boolean isCargarBannerEligeExamenReal() {
        return cargarBannerEligeExamenReal;
    }

    public void setCargarBannerEligeExamenReal(boolean cargarBannerEligeExamenReal) {
        this.cargarBannerEligeExamenReal = cargarBannerEligeExamenReal;
    }

    public boolean isCargarBannerEligeModo() {
        return cargarBannerEligeModo;
    }

    public void setCargarBannerEligeModo(boolean cargarBannerEligeModo) {
        this.cargarBannerEligeModo = cargarBannerEligeModo;
    }

    public boolean isCargarBannerEligeTema() {
        return cargarBannerEligeTema;
    }

    public void setCargarBannerEligeTema(boolean cargarBannerEligeTema) {
        this.cargarBannerEligeTema = cargarBannerEligeTema;
    }

    public boolean isCargarBannerEligeTemaSimularExamen() {
        return cargarBannerEligeTemaSimularExamen;
    }

    public void setCargarBannerEligeTemaSimularExamen(boolean cargarBannerEligeTemaSimularExamen) {
        this.cargarBannerEligeTemaSimularExamen = cargarBannerEligeTemaSimularExamen;
    }

    public boolean isCargarBannerEligeTest() {
        return cargarBannerEligeTest;
    }

    public void setCargarBannerEligeTest(boolean cargarBannerEligeTest) {
        this.cargarBannerEligeTest = cargarBannerEligeTest;
    }

    public boolean isCargarBannerEligeTestPorTema() {
        return cargarBannerEligeTestPorTema;
    }

    public void setCargarBannerEligeTestPorTema(boolean cargarBannerEligeTestPorTema) {
        this.cargarBannerEligeTestPorTema = cargarBannerEligeTestPorTema;
    }

    public boolean isCargarBannerEligeTipoTest() {
        return cargarBannerEligeTipoTest;
    }

    public void setCargarBannerEligeTipoTest(boolean cargarBannerEligeTipoTest) {
        this.cargarBannerEligeTipoTest = cargarBannerEligeTipoTest;
    }

    public boolean isOrdenarTablaTemaPorId() {
        return ordenarTablaTemaPorId;
    }

    public void setOrdenarTablaTemaPorId(boolean ordenarTablaTemaPorId) {
        this.ordenarTablaTemaPorId = ordenarTablaTemaPorId;
    }

    public boolean isBotonPrincipalConTransparencia() {
        return botonPrincipalConTransparencia;
    }

    public void setBotonPrincipalConTransparencia(boolean botonPrincipalConTransparencia) {
        this.botonPrincipalConTransparencia = botonPrincipalConTransparencia;
    }

    public boolean isBotoneraInferiorAlCentro() {
        return botoneraInferiorAlCentro;
    }

    public void setBotoneraInferiorAlCentro(boolean botoneraInferiorAlCentro) {
        this.botoneraInferiorAlCentro = botoneraInferiorAlCentro;
    }

    public boolean isMostrarEfectosPregunta() {
        return mostrarEfectosPregunta;
    }

    public void setMostrarEfectosPregunta(boolean mostrarEfectosPregunta) {
        this.mostrarEfectosPregunta = mostrarEfectosPregunta;
    }

    public boolean isBotonPrincipalBackgroundSecundario() {
        return botonPrincipalBackgroundSecundario;
    }

    public void setBotonPrincipalBackgroundSecundario(boolean botonPrincipalBackgroundSecundario) {
        this.botonPrincipalBackgroundSecundario = botonPrincipalBackgroundSecundario;
    }

    public boolean isBotonTestAlCentro() {
        return botonTestAlCentro;
    }

    public void setBotonTestAlCentro(boolean botonTestAlCentro) {
        this.botonTestAlCentro = botonTestAlCentro;
    }

    public boolean isForzarActualizacionDiaria() {
        return forzarActualizacionDiaria;
    }

    public void setForzarActualizacionDiaria(boolean forzarActualizacionDiaria) {
        this.forzarActualizacionDiaria = forzarActualizacionDiaria;
    }

    public float getAltoImagenConRespectoAlAnchoImagen() {
        return altoImagenConRespectoAlAnchoImagen;
    }

    public void setAltoImagenConRespectoAlAnchoImagen(float altoImagenConRespectoAlAnchoImagen) {
        this.altoImagenConRespectoAlAnchoImagen = altoImagenConRespectoAlAnchoImagen;
    }

    /**
     * The getter has the same name as the boolean field it returns, which Java allows because
     * fields and methods are looked up separately; the setter drops the is prefix and assigns that
     * same field.
     */
    public boolean isPrimeraLetraEnMayusculas() {
        return isPrimeraLetraEnMayusculas;
    }

    public void setPrimeraLetraEnMayusculas(boolean primeraLetraEnMayusculas) {
        isPrimeraLetraEnMayusculas = primeraLetraEnMayusculas;
    }

    public String getPrefijoImagen() {
        return prefijoImagen;
    }

    public void setPrefijoImagen(String prefijoImagen) {
        this.prefijoImagen = prefijoImagen;
    }

    public String getRutaMicrosoftApp() {
        return rutaMicrosoftApp;
    }

    public void setRutaMicrosoftApp(String aux_rutaMicrosoftApp) {
        this.rutaMicrosoftApp = aux_rutaMicrosoftApp;
    }

    public boolean isTextoBiblicoCorrespondeConPreguntas() {
        return textoBiblicoCorrespondeConPreguntas;
    }

    public void setTextoBiblicoCorrespondeConPreguntas(boolean textoBiblicoCorrespondeConPreguntas) {
        this.textoBiblicoCorrespondeConPreguntas = textoBiblicoCorrespondeConPreguntas;
    }

    public boolean isVerConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar() {
        return verConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar;
    }

    public void setVerConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar(boolean verConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar) {
        this.verConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar = verConfiguracionTantoPorCientoDePreguntasAacertarParaAprobar;
    }

    public int getOrientacionImagenRespectoAlaPregunta() {
        return orientacionImagenRespectoAlaPregunta;
    }

    public void setOrientacionImagenRespectoAlaPregunta(int orientacionImagenRespectoAlaPregunta) {
        this.orientacionImagenRespectoAlaPregunta = orientacionImagenRespectoAlaPregunta;
    }

    public String getNombreImagenIconoMensajeBienvenidaPreguntas() {
        return nombreImagenIconoMensajeBienvenidaPreguntas;
    }

    public void setNombreImagenIconoMensajeBienvenidaPreguntas(String nombreImagenIconoMensajeBienvenidaPreguntas) {
        this.nombreImagenIconoMensajeBienvenidaPreguntas = nombreImagenIconoMensajeBienvenidaPreguntas;
    }

    public boolean isMostrarBotonModoNocturno() {
        return mostrarBotonModoNocturno;
    }

    public void setMostrarBotonModoNocturno(boolean mostrarBotonModoNocturno) {
        this.mostrarBotonModoNocturno = mostrarBotonModoNocturno;
    }

    /**
     * The only way to change the test text style, since there is no getter; callers read it
     * through the two predicates below. Any value other than their two constants makes both
     * predicates return false.
     */
    public void setTipoTextoEnLosTests(int aux_tipoTextoEnLosTests) {
        tipoTextoEnLosTests=aux_tipoTextoEnLosTests;
    }

    /**
     * Compares with ==, so it matches only the exact constant: after
     * setTipoTextoEnLosTests(ConstantesFijas.TIPO_TEXTO_TEST_CARACTER_IMAGEN) this returns true
     * and isTipoTextoTestTextView returns false, provided the two constants differ.
     */
    public boolean isTipoTextoTestCaracterImagen(){
        return (tipoTextoEnLosTests==ConstantesFijas.TIPO_TEXTO_TEST_CARACTER_IMAGEN);
    }
    /**
     * Mirror of the predicate above for the TextView constant; both can be true together only if
     * ConstantesFijas gives the two constants the same value.
     */
    public boolean isTipoTextoTestTextView(){
        return (tipoTextoEnLosTests==ConstantesFijas.TIPO_TEXTO_TEST_TEXTVIEW);
    }

}
