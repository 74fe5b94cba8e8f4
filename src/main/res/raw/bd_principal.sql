-- Tables and sample rows of the main database (ConstantesFijas.nombreBD), run by CargarBD on the first start.
-- configuracion holds the settings (clave, valor); the statistics tables hold one row per finished test, keyed by
-- the test's idRelacion (the real exam's idExamen), with the failed question ids as "3, 7".
CREATE TABLE configuracion (clave TEXT PRIMARY KEY, valor TEXT);
INSERT INTO configuracion (clave, valor) VALUES ('version_completa', 'no');
INSERT INTO configuracion (clave, valor) VALUES ('Configuracion_reproducirSonido', 'no');
INSERT INTO configuracion (clave, valor) VALUES ('ordenarPreguntas', 'no');
INSERT INTO configuracion (clave, valor) VALUES ('modoContestarSimularExamen', 'examen');
INSERT INTO configuracion (clave, valor) VALUES ('tamano_textos', '1');
INSERT INTO configuracion (clave, valor) VALUES ('numeroPreguntas', '50');
INSERT INTO configuracion (clave, valor) VALUES ('Configuracion_tiempo', '30');
INSERT INTO configuracion (clave, valor) VALUES ('modo_nocturno', '0');
INSERT INTO configuracion (clave, valor) VALUES ('tipo_publicidad', '1');
INSERT INTO configuracion (clave, valor) VALUES ('milisegundos_espera_carga_frame', '6000');
INSERT INTO configuracion (clave, valor) VALUES ('mostrar_mensaje_publicidad', '0');
INSERT INTO configuracion (clave, valor) VALUES ('publicidad_filtrar_por_location', '1');
INSERT INTO configuracion (clave, valor) VALUES ('designed_for_families', '0');
INSERT INTO configuracion (clave, valor) VALUES ('mostrar_AppEnlacesPantallaPrincipal', '0');
INSERT INTO configuracion (clave, valor) VALUES ('visualizacionesInstrucciones', '0');
INSERT INTO configuracion (clave, valor) VALUES ('visualizacionesMensajePuntuaciones', '0');
INSERT INTO configuracion (clave, valor) VALUES ('admob_banner', '');
INSERT INTO configuracion (clave, valor) VALUES ('admob_banner_principal', '');
INSERT INTO configuracion (clave, valor) VALUES ('admob_inter', '');
INSERT INTO configuracion (clave, valor) VALUES ('admob_inter_pregunta', '');
INSERT INTO configuracion (clave, valor) VALUES ('admob_inter_simularExamenListado', '');
INSERT INTO configuracion (clave, valor) VALUES ('admob_video_recompensado', '');
CREATE TABLE Test_Estadisticas (id INTEGER PRIMARY KEY, idRelacion INTEGER NOT NULL, fecha TEXT, preguntasAcertadas INTEGER DEFAULT 0, preguntasFalladas INTEGER DEFAULT 0, preguntasEnBlanco INTEGER DEFAULT 0, nota REAL DEFAULT 0, idsPreguntasFalladas TEXT DEFAULT '');
CREATE TABLE TemaTest_Estadisticas (id INTEGER PRIMARY KEY, idRelacion INTEGER NOT NULL, fecha TEXT, preguntasAcertadas INTEGER DEFAULT 0, preguntasFalladas INTEGER DEFAULT 0, preguntasEnBlanco INTEGER DEFAULT 0, nota REAL DEFAULT 0, idsPreguntasFalladas TEXT DEFAULT '');
CREATE TABLE ExamenReal_Estadisticas (id INTEGER PRIMARY KEY, idRelacion INTEGER NOT NULL, fecha TEXT, preguntasAcertadas INTEGER DEFAULT 0, preguntasFalladas INTEGER DEFAULT 0, preguntasEnBlanco INTEGER DEFAULT 0, nota REAL DEFAULT 0, idsPreguntasFalladas TEXT DEFAULT '');
CREATE TABLE TemaTest_EstadisticasTraducir (id INTEGER PRIMARY KEY, idRelacion INTEGER NOT NULL, fecha TEXT, preguntasAcertadas INTEGER DEFAULT 0, preguntasFalladas INTEGER DEFAULT 0, preguntasEnBlanco INTEGER DEFAULT 0, nota REAL DEFAULT 0, idsPreguntasFalladas TEXT DEFAULT '');
CREATE TABLE TemaTest_EstadisticasPronunciacion (id INTEGER PRIMARY KEY, idRelacion INTEGER NOT NULL, fecha TEXT, preguntasAcertadas INTEGER DEFAULT 0, preguntasFalladas INTEGER DEFAULT 0, preguntasEnBlanco INTEGER DEFAULT 0, nota REAL DEFAULT 0, idsPreguntasFalladas TEXT DEFAULT '');
-- General test 1 played twice; topic tests 1, 2 and 3 once; real exam 1 once.
INSERT INTO Test_Estadisticas (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (1, 1, '12/3/2024 18:05', 4, 2, 0, 52.78, '3, 5');
INSERT INTO Test_Estadisticas (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (2, 1, '14/3/2024 10:20', 6, 0, 0, 100.0, '');
INSERT INTO TemaTest_Estadisticas (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (1, 1, '2/4/2024 09:15', 5, 0, 0, 100.0, '');
INSERT INTO TemaTest_Estadisticas (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (2, 2, '3/4/2024 19:40', 3, 1, 1, 55.0, '25');
INSERT INTO TemaTest_Estadisticas (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (3, 3, '5/4/2024 12:00', 4, 1, 0, 73.33, '32');
INSERT INTO ExamenReal_Estadisticas (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (1, 1, '20/4/2024 17:30', 3, 1, 1, 55.0, '55');
-- h1b: other apps (apps: this app and the others, shown by group numGrupo in their orden; icono names the drawable
-- icono_app_<icono without .png>) and sections (secciones, grouped in blocks); sample statistics of the English tables.
CREATE TABLE apps (idApp INTEGER PRIMARY KEY, nombre TEXT NOT NULL, rutaVersionPago TEXT NOT NULL, bottonColor TEXT DEFAULT '#FFFFFF', orden INTEGER DEFAULT 0, icono TEXT DEFAULT '', numGrupo INTEGER DEFAULT 1);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (1, 'Test Oposiciones', 'market://details?id=com.base.testOpos', '#90CAF9', 1, 'auxiliar_admon_estado.png', 1);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (2, 'Policía Nacional', 'market://details?id=com.quizhub.policianacional', '#9FA8DA', 4, 'policia_nacional.png', 1);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (3, 'Guardia Civil', 'market://details?id=com.quizhub.guardiacivil', '#A5D6A7', 3, 'guardia_civil.png', 1);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (4, 'Correos', 'market://details?id=com.quizhub.correos', '#FFE082', 2, 'correos.png', 1);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (5, 'Aprende inglés con tests', 'market://details?id=com.quizhub.ingles', '#EF9A9A', 1, 'aprende_ingles_con_tests.png', 2);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (6, 'Aprende ortografía con tests', 'market://details?id=com.quizhub.ortografia', '#CE93D8', 2, 'aprende_ortografia_con_tests.png', 2);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (7, 'Aprende psicotécnicos con test', 'market://details?id=com.quizhub.psicotecnicos', '#80DEEA', 3, 'aprende_psicotecnicos_con_test.png', 2);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (8, 'Aprende la Biblia', 'market://details?id=com.quizhub.biblia', '#BCAAA4', 4, 'aprende_la_biblia.png', 2);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (9, 'Dinosaurios puzzles', 'market://details?id=com.quizhub.dinosaurios', '#FFCC80', 1, 'dinosaurios_puzzles.png', 3);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (10, 'Piratas: busca las diferencias', 'market://details?id=com.quizhub.piratas', '#B0BEC5', 2, 'piratas_busca_diferencias.png', 3);
INSERT INTO apps (idApp, nombre, rutaVersionPago, bottonColor, orden, icono, numGrupo) VALUES (11, 'El gran juego de la cultura', 'market://details?id=com.quizhub.cultura', '#F48FB1', 3, 'el_gran_juego_de_la_cultura.png', 3);
CREATE TABLE secciones (idSeccion INTEGER PRIMARY KEY, seccion TEXT NOT NULL, idBloque INTEGER DEFAULT 1);
INSERT INTO secciones (idSeccion, seccion, idBloque) VALUES (1, 'Test', 1);
INSERT INTO secciones (idSeccion, seccion, idBloque) VALUES (2, 'Test por temas', 1);
INSERT INTO secciones (idSeccion, seccion, idBloque) VALUES (3, 'Exámenes reales', 1);
INSERT INTO secciones (idSeccion, seccion, idBloque) VALUES (4, 'Simular examen', 2);
INSERT INTO secciones (idSeccion, seccion, idBloque) VALUES (5, 'Examen de fallos', 2);
-- Translation topic test 1 (words) and pronunciation topic test 1 played once each.
INSERT INTO TemaTest_EstadisticasTraducir (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (1, 1, '6/5/2024 11:00', 2, 1, 0, 55.56, '2');
INSERT INTO TemaTest_EstadisticasPronunciacion (id, idRelacion, fecha, preguntasAcertadas, preguntasFalladas, preguntasEnBlanco, nota, idsPreguntasFalladas) VALUES (1, 1, '7/5/2024 16:45', 3, 0, 0, 100.0, '');
