/*
 * Central table of fixed values shared by the app: settings key strings, numeric codes for stores,
 * ad providers, game types, app types, sections and test states, plus file and table names,
 * colours and remote endpoints. Everything is static, so the values are read straight from the
 * class without creating an instance. Fields that are final and have constant primitive or String
 * values are compile-time constants. Java copies these into each class that reads them, so
 * changing one needs every user recompiled. Several groups reuse the same small numbers, so a bare
 * int only has meaning together with the group it came from.
 */
package com.base.testOpos.util;

public class ConstantesFijas {
	public static final String TEXTO_SIN_ENCRIPTAR="";

	/**
	 * Fields named Configuracion_ hold key strings, not the values themselves. A lookup depends on
	 * the string on the right, not on the field name. Some keys repeat the prefix
	 * (reproducirSonido, tiempo) while most drop it.
	 */
	public static final String Configuracion_idioma="idioma";
	/**
	 * Store codes run 1 to 6 and then 11 to 15, and 7 to 10 are not assigned here. A new code must
	 * avoid every existing one rather than simply follow the last.
	 */
	public static final int PLAY_STORE_OPOS_GOOGLE_PLAY=1;			
	public static final int PLAY_STORE_OCIO_GOOGLE_PLAY=2;	
	public static final int PLAY_STORE_DGT_GOOGLE_PLAY=3;
	public static final int PLAY_STORE_INGLES_GOOGLE_PLAY=4;
	public static final int PLAY_STORE_MEDICINA_GOOGLE_PLAY=5;
	public static final int PLAY_STORE_OFICIOS_GOOGLE_PLAY=6;
	public static final int PLAY_STORE_INFANTIL_GOOGLE_PLAY=11;
	public static final int PLAY_STORE_PRIMARIA_MATEMATICAS_GOOGLE_PLAY=12;
	public static final int PLAY_STORE_PRIMARIA_LENGUAJE_GOOGLE_PLAY=13;
	public static final int PLAY_STORE_PRIMARIA_INGLES_GOOGLE_PLAY=14;
	public static final int PLAY_STORE_COMPLETA_GOOGLE_PLAY=15;
	
	public static final String PREFIJO_IMAGEN="imagen_";
	public static final String PREFIJO_ICONO_APP="icono_app_";
	
	/**
	 * Ad provider codes 1 to 3. They share values with other groups in this class, so compare them
	 * only with one another.
	 */
	public static final int TIPO_PUBLICIDAD_ADMOB = 1;
	public static final int TIPO_PUBLICIDAD_REVMOB = 2;
	public static final int TIPO_PUBLICIDAD_LEADBOLTADS = 3;
	
	public static final String Configuracion_version_completa="version_completa";
    public static final String Configuracion_ultimoIDactualizado="ultimoIDactualizado";
    public static final String Configuracion_ultimaFechactualizada="ultimaFechactualizada";
    public static final String Configuracion_textoInstrucciones1="textoInstrucciones1";
    public static final String Configuracion_textoInstrucciones2="textoInstrucciones2";
    public static final String Configuracion_reproducirSonido="Configuracion_reproducirSonido";
    public static final String Configuracion_mostrar_mensaje_publicidad="mostrar_mensaje_publicidad";
    public static final String Configuracion_publicidad_filtrar_por_location="publicidad_filtrar_por_location";
    
    public static final String Configuracion_admob_inter="admob_inter";
    public static final String Configuracion_admob_banner="admob_banner";
    /**
     * Each className string pairs with the adUnit key on the next line. The class name is plain
     * text, so renaming the activity it spells leaves this string unchanged.
     */
    public static final String Configuracion_admob_inter_pregunta_className="PreguntaActivity";
    public static final String Configuracion_admob_inter_pregunta_adUnit="admob_inter_pregunta";
    public static final String Configuracion_admob_inter_simularExamenListado_className="SimularExamenListadoActivity";
    public static final String Configuracion_admob_inter_simularExamenListado_adUnit="admob_inter_simularExamenListado";
    public static final String Configuracion_admob_banner_principal_className="PrincipalActivity";
    public static final String Configuracion_admob_banner_principal_adUnit="admob_banner_principal";
    public static final String Configuracion_admob_video_recompensado_adUnit="admob_video_recompensado";
    
	
	/**
	 * Game type codes are not contiguous. 5, 7, 13, 15 and 26 to 40 are not used here, and the
	 * exam mode sits apart at 100.
	 */
	public static final int TIPOJUEGO_REALIZAR_EXAMEN=100;
	public static final int TIPOJUEGO_ENCUENTRA_LAS_PAREJAS=1;
	public static final int TIPOJUEGO_ENCUENTRA_LAS_DIFERENCIAS=2;
	public static final int TIPOJUEGO_PUZZLES_MOVE=3;
	public static final int TIPOJUEGO_PUZZLES_ROTATORIO=4;
	public static final int TIPOJUEGO_OBJETOS_OCULTOS=6;
	public static final int TIPOJUEGO_PUZZLES_EXPERTO=8;
	public static final int TIPOJUEGO_VERDADERO_FALSO=9;
	public static final int TIPOJUEGO_LISTENING=10;
	public static final int TIPOJUEGO_PREGUNTAS_ARCADE=11;
	public static final int TIPOJUEGO_RELLENAR_TODA_LA_PALABRA=12;
	public static final int TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA=14;
	public static final int TIPOJUEGO_RELACIONA_ELEMENTOS_PALABRAS=16;
	public static final int TIPOJUEGO_JUEGO_ANILLOS=17;
	public static final int TIPOJUEGO_RELACIONA_ELEMENTOS_IMAGENES=18;
	public static final int TIPOJUEGO_ORDENACION=19;
	public static final int TIPOJUEGO_ORGANIZAR_POR_GRUPOS=20;
	public static final int TIPOJUEGO_COMPRENSION_LECTORA=21;
	public static final int TIPOJUEGO_MARCACION_DE_PALABRAS=22;
	public static final int TIPOJUEGO_CALCULA_EL_VALOR=23;
	public static final int TIPOJUEGO_TRAZA_EL_CAMINO=24;
	public static final int TIPOJUEGO_SELECCIONA_UN_CONJUNTO_DE_CASILLAS=25;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA_SUMA=41;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA_RESTA=42;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA_MULTIPLICACION=43;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA_DIVISION=44;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA_SERIE_DE_OPERACIONES=45;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA_CALCULO_DE_OPERADORES=46;
	/**
	 * Comma-separated list of game type codes: 9, 10, 11, 14, 41, 42 and 43 are VERDADERO_FALSO,
	 * LISTENING, PREGUNTAS_ARCADE, COMPLETAR_UN_CARACTER_DE_PALABRA, SUMA, RESTA and
	 * MULTIPLICACION. The value -1 matches no constant here. Because it is text, it does not
	 * follow changes to those int fields, so both must be edited together.
	 */
	public static final String TIPO_DE_JUEGOS_APTOS_PARA_HACER_EXAMEN="-1,9,10,11,14,41,42,43";
	
	public static final int TIPO_APLICACION_OPOS=1;
	public static final int TIPO_APLICACION_BIBLIA=2;
	public static final int TIPO_APLICACION_COMPETICION=3;
	public static final int TIPO_APLICACION_COMPETICION_FUTBOL=4;
	public static final int TIPO_APLICACION_INGLES=5;
	public static final int TIPO_APLICACION_PSICO=6;
	public static final int TIPO_APLICACION_ORTOGRAFIA=7;
	public static final int TIPO_APLICACION_APRENDE_BIBLIA=8;
	
	/**
	 * These are two different scales. TAMANO_TEXTO_GRANDE and TAMANO_TEXTO_NORMAL are choice codes
	 * 2 and 1, while the two SIZE fields are the sizes 25 and 20. Passing a code where a size is
	 * expected gives a size of 1 or 2.
	 */
	public static final int TAMANO_TEXTO_GRANDE=2;
	public static final int TAMANO_TEXTO_NORMAL=1;
	public static final int TAMANO_TEXTO_SIZE_GRANDE=25;
	public static final int TAMANO_TEXTO_SIZE_NORMAL=20;
	
	/**
	 * Character size codes count down as the size shrinks: 1 is the largest and 3 the smallest.
	 */
	public static final int TAMANO_PERSONAJE_GRANDE=1;
	public static final int TAMANO_PERSONAJE_MEDIANO=2;
	public static final int TAMANO_PERSONAJE_PEQUENO=3;
	
	
	public static final String Configuracion_fechaInstalacionAplicacion="fechaInstalacionAplicacion";
	public static final String Configuracion_ultimaFechaClickBanner="ultimaFechaClickBanner";
	public static final String Configuracion_ultimaFechaClickIntersticial="ultimaFechaClickIntersticial";
	public static final String Configuracion_ultimaFechaClickVideo="ultimaFechaClickVideo";	
	public static final String Configuracion_mostrar_AppEnlacesPantallaPrincipal="mostrar_AppEnlacesPantallaPrincipal";
	public static final String Configuracion_allowLicense="allowLicense";
	public static final String Configuracion_versionBD="versionBD";
	
    public static final String Configuracion_modo_nocturno="modo_nocturno";
    public static final String Configuracion_tamano_textos="tamano_textos";
    public static final String Configuracion_mayusculasMinusculas="mayusculasMinusculas";
    public static final String Configuracion_tipo_publicidad="tipo_publicidad";
    public final static String Configuracion_modoContestarSimularExamen="modoContestarSimularExamen";
    public static final String Configuracion_numeroPreguntas="numeroPreguntas";
    public static final String Configuracion_ordenarPreguntas="ordenarPreguntas";
    public static final String Configuracion_mi_mejor_puntuacion="mi_mejor_puntuacion";
    public static final String Configuracion_mi_ultima_puntuacion="mi_ultima_puntuacion";
    public static final String Configuracion_tiempo="Configuracion_tiempo";
    public static final String Configuracion_eligeElTantoPorCientoDePreguntasAacertarParaAprobar="tanto_por_ciento_de_preguntas_acertar_aprobar";
    public static final String Configuracion_milisegundos_espera_carga_frame="milisegundos_espera_carga_frame";
    public static final String Configuracion_visualizacionesInstrucciones="visualizacionesInstrucciones";
    public static final String Configuracion_visualizacionesMensajePuntuaciones="visualizacionesMensajePuntuaciones";
    public static final String Configuracion_actualizarBD="actualizarBD";
    public static final String Configuracion_designed_for_families="designed_for_families";
    
    public static final int MODO_PREGUNTA_RESPUESTA=1;
	public static final int MODO_LEER_BIBLIA=11;
	
	/**
	 * Two-letter ISO 639-1 language codes, the form Locale uses for a language.
	 */
	public static final String IDIOMA_ESPANYA="es";
	public static final String IDIOMA_INGLES="en";
	public static final String IDIOMA_PORTUGUES="pt";
	public static final String IDIOMA_RUSO="ru";
	public static final String IDIOMA_ALEMAN="de";
	public static final String IDIOMA_INDONESIO="id";
	public static final String IDIOMA_ITALIANO="it";
	public static final String IDIOMA_TURCO="tr";
		
	/**
	 * Section numbers restart at 1 for each family of sections, so SECCION_TEST and
	 * SECCION_BIBLIA_ANTIGUO_TESTAMENTO are both 1. Keep a section value together with its family.
	 */
	public static final int SECCION_TEST=1;
	public static final int SECCION_TEMATEST=2;
	public static final int SECCION_EXAMEN_REAL=3;
	public static final int SECCION_SIMULAREXAMEN=4;
	public static final int SECCION_EXAMEN_DE_FALLOS=5;
	
	public static final int SECCION_BIBLIA_ANTIGUO_TESTAMENTO=1;
	public static final int SECCION_BIBLIA_NUEVO_TESTAMENTO=2;
	public static final int SECCION_BIBLIA_PERSONAJES_BIBLICOS=3;
	public static final int SECCION_BIBLIA_CITAS_BIBLICAS=4;
	public static final int SECCION_BIBLIA_PREGUNTAS_GENERALES=5;
	
	public static final int SECCION_PSICO_TEST_NORMAL=1;
	public static final int SECCION_PSICO_TEST_PREGUNTAS_FALLADAS=2;
	public static final int SECCION_PSICO_TEST_REPASAR_TEMA=3;
	public static final int SECCION_PSICO_TEST_RETENCION_MEMORIA=4;
	public static final int SECCION_PSICO_SIMULAR_EXAMEN=5;
	/**
	 * These use the same 1 to 4 numbering as the SECCION_PSICO_BLOQUE constants below. They are
	 * not final, so they are read at run time instead of being copied into callers, and an
	 * assignment anywhere changes them for the whole process.
	 */
	public static int ID_BLOQUE_VERBAL=1;
	public static int ID_BLOQUE_NUMERICO=2;
	public static int ID_BLOQUE_ADMINISTRATIVO=3;
	public static int ID_BLOQUE_RAZONAMIENTO=4;
	
	public static final int SECCION_PSICO_BLOQUE_VERBAL=1;
	public static final int SECCION_PSICO_BLOQUE_NUMERICO=2;
	public static final int SECCION_PSICO_BLOQUE_ADMINISTRATIVO=3;
	public static final int SECCION_PSICO_BLOQUE_RAZONAMIENTO=4;
	public static final int SECCION_PSICO_BLOQUE_SIMULAR_EXAMEN=5;
	
	/**
	 * Also not final, numbered 1 to 6. The MAYÚSCULAS identifier contains an accented capital,
	 * which Java allows but which must be typed exactly to refer to it.
	 */
	public static int ORTOGRAFIA_SECCION_ELIGE_LA_OPCION_CORRECTA=1;
	public static int ORTOGRAFIA_SECCION_COMPLETA_LA_PALABRA=2;
	public static int ORTOGRAFIA_SECCION_COMPLETA_LA_FRASE=3;
	public static int ORTOGRAFIA_SECCION_MAYÚSCULAS=4;
	public static int ORTOGRAFIA_SECCION_CORRIGE_EL_DICTADO=5;
	public static int ORTOGRAFIA_SECCION_REALIZAR_EXAMEN=6;
	
	/**
	 * English sections start at 22, clear of the 1 to 5 ranges used by the other section groups.
	 */
	public static final int SECCION_INGLES_PRONUNCIACION=22;
	public static final int SECCION_INGLES_TRADUCIR_PALABRAS=23;
	public static final int SECCION_INGLES_TRADUCIR_FRASES=24;
	
	public static final int TIPO_TEXTO_TEST_CARACTER_IMAGEN=1;
	public static final int TIPO_TEXTO_TEST_TEXTVIEW=2;
	

	/**
	 * Two distinct database file names. Code that opens or copies either file has to use them
	 * exactly as written.
	 */
	public static final String nombreBD="temp_kakjdfiu_1lkjsdaf.mp3";
	public static final String nombreBDpreguntas="temp_kakjdfiu_2lkjsdaf.mp3";
	/**
	 * The pronunciation and translation sets share the same four-part layout: topics, topic tests,
	 * questions and per-test statistics. Their names differ only in the suffix.
	 */
	public static final String nombreTablaTemaPronunciacionIngles="TemasPronunciacion";
	public static final String nombreTablaTemaTestPronunciacionIngles="TemaTestPronunciacion";
	public static final String nombreTablaPreguntaPronunciacionIngles="PreguntasPronunciacion";
	public static final String nombreTablaEstadisticasTemaTestPronunciacionIngles="TemaTest_EstadisticasPronunciacion";
	
	public static final String nombreTablaTemaTraducirIngles="TemasTraducir";
	public static final String nombreTablaTemaTestTraducirIngles="TemaTestTraducir";
	public static final String nombreTablaPreguntaTraducirIngles="PreguntasTraducir";	
	public static final String nombreTablaEstadisticasTemaTestTraducirIngles="TemaTest_EstadisticasTraducir";
	
	/**
	 * Colours as #RRGGBB strings, the form Color.parseColor accepts.
	 */
	public static final String ColorNegro="#000000";
	public static final String ColorBlanco="#FFFFFF";
	public static final String ColorGrisOscuro="#888888";
	
	/**
	 * Relative path with a slash at both ends, so a file name can be appended directly and the
	 * path can be joined onto a base.
	 */
	public static final String rutaDescarga="/quizhub/db/";
	/**
	 * Base address ending in a slash, so an icon file name can be appended directly. IP_Server
	 * below holds the same host without scheme or path.
	 */
	public static final String rutaIconosApps="https://www.quizhub.example/iconosApps/png/";
	public static final String IP_Server="www.quizhub.example";
	
    /**
     * Result texts kept as whole strings. An equality test against them needs the same characters,
     * spaces and case.
     */
    public static final String resultadoBDCorrecto="Correcto";  
	public static final String resultadoBDNoEsDeLos50Primeros="No es de los 50 primeros";
    public static final String resultadoBDError="Error";
    public static final String errorConexionBD="Error: No tienes conexión a internet o no hay conexión con el servidor de datos";
    public static final String myIdMmedia_testOpos="YOUR_MMEDIA_APP_ID";
    
    /**
     * Each test holds 20 questions.
     */
    public static final int numeroPreguntasPorTest=20;
    
    /**
     * Test states 0 to 2 mean not started, started and done, and 21 and 22 are the two outcomes.
     * All five values are distinct, so one switch can tell them apart.
     */
    public static final int ESTADO_TEST_NO_INICIADO=0;
    public static final int ESTADO_TEST_INICIADO=1;
    public static final int ESTADO_TEST_REALIZADO=2;
    public static final int ESTADO_TEST_APROBADO=21;
    public static final int ESTADO_TEST_SUSPENDIDO=22;
	
    /**
     * Direction codes 1 to 4 in the order right, left, up, down. The FLECHA group below uses the
     * same values in the same order.
     */
    public static final int POSICION_HACIA_DERECHA=1;
    public static final int POSICION_HACIA_IZQUIERDA=2;
    public static final int POSICION_HACIA_ARRIBA=3;
    public static final int POSICION_HACIA_ABAJO=4;
    
	public static final int FLECHA_HACIA_DERECHA=1;
    public static final int FLECHA_HACIA_IZQUIERDA=2;
    public static final int FLECHA_HACIA_ARRIBA=3;
    public static final int FLECHA_HACIA_ABAJO=4;
    
    /**
     * Dotted package identifiers of the per-language apps, not paths on disk.
     */
    public static final String rutaVersionBibliaEspanyol="com.base.biblia.game.espanol";
    public static final String rutaVersionBibliaIngles="com.test.biblia.ingles";
    public static final String rutaVersionBibliaPortugues="com.test.biblia.portugues";  
    
    public static final String email = "contacto@quizhub.example";
    
	/**
	 * Remote endpoints are full HTTPS addresses used as they are, and their host matches
	 * IP_Server.
	 */
	public static final String urlConnectListConfiguracionesPubli="https://www.quizhub.example/Apps/getConfiguracionesPubli.php";
	public static final String urlDestinoOpera="https://apps.opera.com/es_es/";
	
	/**
	 * Compile-time booleans: their values are copied into callers when those are compiled, so
	 * switching one on takes a rebuild of those classes.
	 */
	public final static boolean activarProcesoAutorizadoVersionCompleta=false;
	public final static boolean marcarRespuestaCorrecta=false;
	
	public static final String urlConnectListPreguntasActualizadas="https://www.quizhub.example/PreguntasActualizadas/getPreguntasActualizadas.php";
	public static final String urlConnectListApps="https://www.quizhub.example/Apps/getListAppsYenlaces.php";
	
}
