/*
 * Drives the app's report and check utilities, the math question generators, the classes that lay
 * out an operation's digits and keys, the section DAO, the night-mode filter, the database file
 * helper and the base expandable-list screen. Tests that read question tables open the question
 * database through basePreguntas, empty the tables with vaciar, add their own rows with insertar
 * and close the connection. Only then do they call the utility, which opens the database itself.
 * The printed report is captured by salida and split by lineas, so each check compares exact lines
 * or, where order is not fixed, sets of lines. crearBases runs before each test and provides the
 * context and ParametrosApp the utilities take.
 */
package com.base.testOpos.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.activity.MyExpandableListActivity;
import com.base.testOpos.activity.juegos.MyOperacionMatematicaSumaRestaActivity;
import com.base.testOpos.bd.SeccionBD;
import com.base.testOpos.bd.SeccionDAO;
import com.base.testOpos.persistence.BotonCaracter;
import com.base.testOpos.persistence.OperacionMatematica;
import com.base.testOpos.persistence.OperacionMatematicaDivision;
import com.base.testOpos.persistence.OperacionMatematicaMultiplicacion;
import com.base.testOpos.persistence.OperacionMatematicaSumaResta;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Seccion;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.GeneraPreguntasMatematicas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesBD;
import com.base.testOpos.util.UtilidadesDepuracion;
import com.base.testOpos.util.UtilidadesDepuracionImagenes;
import com.base.testOpos.util.UtilidadesNocturno;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The public calls that no screen makes: each is called as a caller would, on data made for it,
 * and what it prints or returns is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilidadesTest {

    /**
     * The activity is created but not started. It serves as the Context for databases and as the
     * activity whose started intents are read back.
     */
    private Activity contexto;
    private ParametrosApp parametrosApp;

    @Before
    public void crearBases() {
        contexto = Robolectric.buildActivity(CargandoActivity.class).create().get();
        parametrosApp = Parametros.getParametrosApp();
    }

    private SQLiteDatabase basePreguntas() {
        // Opens a new connection to the question database on each call; callers close it before
        // the utility under test runs.
        return contexto.openOrCreateDatabase(ConstantesFijas.nombreBDpreguntas, Context.MODE_PRIVATE, null);
    }

    private static void vaciar(SQLiteDatabase bd, String... tablas) {
        for (String tabla : tablas) {
            // A null where clause deletes every row and keeps the table.
            bd.delete(tabla, null, null);
        }
    }

    private static void insertar(SQLiteDatabase bd, String tabla, String columnas, Object... valores) {
        // One ? per value, so values are bound rather than written into the SQL, while the table
        // and column names are pasted as given. With three values the placeholders are ?,?,?. A
        // null binds as SQL NULL, and the value count must match the columns.
        String marcas = String.join(",", Collections.nCopies(valores.length, "?"));
        bd.execSQL("INSERT INTO " + tabla + " (" + columnas + ") VALUES (" + marcas + ")", valores);
    }

    /**
     * Thirteen columns, in the order in which every question row below passes its values.
     */
    private static final String PREGUNTA = "idPregunta, pregunta, pregunta2, respuestaA, respuestaB, respuestaC, respuestaD, respuesta, imagen, mensajeRespuestaCorrecta, tema, temaTest, idTipoTest";

    /** What the call prints on the standard output. */
    private static String salida(Runnable llamada) {
        // The previous stream is put back in finally, so a call that throws does not leave later
        // output captured.
        PrintStream antes = System.out;
        ByteArrayOutputStream texto = new ByteArrayOutputStream();
        // Autoflush is on; the bytes are read back as UTF-8 once the call returns.
        System.setOut(new PrintStream(texto, true));
        try {
            llamada.run();
        } finally {
            System.setOut(antes);
        }
        return new String(texto.toByteArray(), StandardCharsets.UTF_8);
    }

    private static List<String> lineas(String salida) {
        // Splits on \n or \r\n. split drops trailing empty strings, so a\nb\n gives [a, b], while
        // empty output gives one empty string.
        return Arrays.asList(salida.split("\r?\n"));
    }

    @Test
    public void informesSobreLosTextosDeLasPreguntas() {
        SQLiteDatabase bd = basePreguntas();
        // All six tables are emptied so the reports see only the rows below.
        vaciar(bd, "Temas", "TemaTest", "Preguntas", "TemasTraducir", "TemaTestTraducir", "PreguntasTraducir");
        insertar(bd, "Temas", "idTema, tema, seccion", 3, "La Corona", 1);
        // Topic 5 belongs to the dictation section that the marking-word check reads.
        insertar(bd, "Temas", "idTema, tema, seccion", 5, "Dictado", ConstantesFijas.ORTOGRAFIA_SECCION_CORRIGE_EL_DICTADO);
        insertar(bd, "TemaTest", "idRelacion, idTema, idTest", 1, 3, 1);
        insertar(bd, "Preguntas", PREGUNTA, 1, "Completa la frase", "El rey _ el Jefe del Estado", "es", "son", null, null, "es", "icono_lenguaje", "", 3, 1, 0);
        insertar(bd, "Preguntas", PREGUNTA, 2, "Completa la frase", "La Corona es hereditaria", "sí", "no", null, null, "sí", "", "", 3, 1, 0);
        insertar(bd, "Preguntas", PREGUNTA, 3, "Completa la frase", "El rey _ el Jefe del Estado", "es", "son", null, null, "es", "", "otro", 3, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 4, "Capital de Italia", "", "Roma", "Milán", null, null, "Roma", "", "", 3, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 5, "Capital de Italia", "", "Roma", "Milán", null, null, "Roma", "", "", 3, 0, 0);
        // Questions 6 and 7 are dictation sentences with a marked word as the answer. Haber
        // appears in its sentence, but haber does not appear in Vamos a ver, and only the second
        // is reported below.
        insertar(bd, "Preguntas", PREGUNTA, 6, "Corrige", "Haber si vienes mañana", "", "", null, null, "Haber", "", "", 5, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 7, "Corrige", "Vamos a ver", "", "", null, null, "haber", "", "", 5, 0, 0);
        // 41 questions share the prefix ¿Cuál es la capital and 40 share ¿Cuántos habitantes
        // tiene. agruparPreguntas reports the first group with its count and not the second.
        for (int i = 0; i < 41; i++) {
            insertar(bd, "Preguntas", PREGUNTA, 100 + i, "¿Cuál es la capital del país " + i + "?", "", "Sí", "No", null, null, "Sí", "", "", 3, 0, 0);
        }
        for (int i = 0; i < 40; i++) {
            insertar(bd, "Preguntas", PREGUNTA, 200 + i, "¿Cuántos habitantes tiene " + i + "?", "", "Sí", "No", null, null, "Sí", "", "", 3, 0, 0);
        }
        // 61 characters long, reported below with its length, while Hello is not.
        String larga = "I would like to book a table for four people at eight o'clock";
        insertar(bd, "TemasTraducir", "idTema, tema, seccion", 1, "Frases", 2);
        insertar(bd, "TemaTestTraducir", "idRelacion, idTema, idTest", 1, 1, 1);
        insertar(bd, "PreguntasTraducir", PREGUNTA, 1, "Traduce", "", larga, "Hola", null, null, larga, "", "", 1, 1, 0);
        insertar(bd, "PreguntasTraducir", PREGUNTA, 2, "Traduce", "", "Hello", "Hola", null, null, "Hello", "", "", 1, 1, 0);
        // Closed before the calls so the utilities read the rows through their own connections.
        bd.close();

        // Most reports end with a closing line, which the expected lists include.
        assertEquals(Arrays.asList("3: La Corona es hereditaria", "Comprobación terminada"),
                lineas(salida(() -> UtilidadesDepuracion.preguntasDeTemasConMasDe35Caracteres(contexto, parametrosApp))));
        assertEquals(Arrays.asList("Texto pregunta: Completa la frase", "Comprobación terminada"),
                lineas(salida(() -> UtilidadesDepuracion.listaRotulosPreguntas(contexto, parametrosApp))));
        assertEquals(Arrays.asList("Tema: La Corona (idTema: 3) ", "1. Completa la frase El rey _ el Jefe del Estado",
                "   a) es", "   b) son", "   Respuesta: es", "Comprobación terminada"),
                lineas(salida(() -> UtilidadesDepuracion.imprimirPreguntasPorTemas(contexto, parametrosApp))));
        // Rows 1 and 3 share the text and pregunta2 but not the message; rows 4 and 5 are alike.
        assertEquals(Collections.singletonList("Completa la frase"),
                lineas(salida(() -> UtilidadesDepuracion.detectarPreguntasRepetidas(contexto))));
        assertEquals(Collections.singletonList("Prefijo: '¿Cuál es la capital ': 41"),
                lineas(salida(() -> UtilidadesDepuracion.agruparPreguntas(contexto, parametrosApp))));
        assertEquals(Arrays.asList("1: " + larga + ": 61", "Comprobación terminada"),
                lineas(salida(() -> UtilidadesDepuracion.preguntasTraducirPalabrasYfrasesConMasDeXCaracteres(contexto, parametrosApp))));
        assertEquals(Arrays.asList("Hay 1 temas.", "Fallo en la marcación de la frase: Vamos a ver", "Vamos por el tema 0", "Fin"),
                lineas(salida(() -> UtilidadesDepuracion.comprobarQueExistenTodasLasPalabrasDeMarcacionDePalabras(contexto, parametrosApp))));
    }

    @Test
    public void informesDeLasImagenesQueFaltan() {
        SQLiteDatabase bd = basePreguntas();
        vaciar(bd, "Preguntas");
        // Question 1 names an image in respuestaA, and question 2 names one in respuestaD and one
        // in imagen. imagen_caracter_a and icono_volver.png are not reported as missing.
        insertar(bd, "Preguntas", PREGUNTA, 1, "Escribe lo que ves", "", "imagen_que_falta", "imagen_caracter_a", null, null, "imagen_caracter_a", "icono_volver.png", "volver", 1, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 2, "Escribe lo que ves", "Cuesta 5 €", "Roma", "París", "Lisboa", "imagen_otra_que_falta", "Roma", "foto_que_falta", "foto", 1, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 3, "¿Capital de Italia?", "", "Roma", "París", null, null, "Roma", "", "", 1, 0, 0);
        bd.close();

        // Compared as sets because the report order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Imagen que falta: imagen_que_falta", "Imagen que falta: foto_que_falta",
                        "Imagen que falta: imagen_otra_que_falta")),
                new HashSet<>(lineas(salida(() -> UtilidadesDepuracion.estanTodasLasImagenesDisponibles(contexto, parametrosApp)))));
        // This report names the answer column of each missing image, A and D here.
        assertEquals(Arrays.asList("No tenemos la respuestaA: imagen_que_falta", "No tenemos la respuestaD: imagen_otra_que_falta"),
                lineas(salida(() -> UtilidadesDepuracion.detectarQueLasImagenesEnRespuestasEstanTodas(contexto))));
        assertEquals(Collections.singletonList("No tenemos la imagen: foto_que_falta"),
                lineas(salida(() -> UtilidadesDepuracion.detectarQueLasImagenesEstanTodas(contexto))));
        // Questions 1 and 2 share the text Escribe lo que ves, which is printed once and counted
        // as one; question 3 is not listed.
        assertEquals(Arrays.asList("Escribe lo que ves", "Número de preguntas distintas: 1"),
                lineas(salida(() -> UtilidadesDepuracion.comprobarQueExistenTodasLasImagenesDePreguntaDeComprobarPalabra(contexto))));

        // Every text is drawn; only "€" has no character image.
        assertEquals(Arrays.asList("Caracter sin imagen: '€' en: Cuesta 5 €", "fin"),
                lineas(salida(() -> UtilidadesDepuracionImagenes.comprobarQueTodosLosCaracteresTenganSuImagen(contexto))));
    }

    @Test
    public void informesDeLasTeclasSinImagen() {
        SQLiteDatabase bd = basePreguntas();
        vaciar(bd, "TemasTraducir", "TemaTestTraducir", "PreguntasTraducir");
        // Two translation topics, each with one test and one question.
        insertar(bd, "TemasTraducir", "idTema, tema, seccion", 1, "Letras", 1);
        insertar(bd, "TemasTraducir", "idTema, tema, seccion", 2, "Frases", 2);
        insertar(bd, "TemaTestTraducir", "idRelacion, idTema, idTest", 1, 1, 1);
        insertar(bd, "TemaTestTraducir", "idRelacion, idTema, idTest", 2, 2, 1);
        insertar(bd, "PreguntasTraducir", PREGUNTA, 1, "Escribe", "", "Llama", "Cama", null, null, "Llama", "", "Llama", 1, 1, 0);
        insertar(bd, "PreguntasTraducir", PREGUNTA, 2, "Traduce", "", "Ñu 5", "Ñu", null, null, "Ñu 5", "", "", 2, 2, 0);
        bd.close();

        // Letter groups are one key: "ll" is doble_l; the keys of both answer rows are named once each.
        assertEquals(new HashSet<>(Arrays.asList("doble_l", "a", "m", "Fin")),
                new HashSet<>(lineas(salida(() -> UtilidadesDepuracion.comprobarLetrasTyping(contexto, parametrosApp)))));
        // Ñu 5 needs the keys ñ, u, space and 5, reported under their image names; the letters
        // come out lower case, as letra_ene and letra_u.
        assertEquals(new HashSet<>(Arrays.asList("Falta imagen: letra_ene", "Falta imagen: letra_u", "Falta imagen: letra_en_blanco",
                        "Falta imagen: numero_5", "Comprobación terminada")),
                new HashSet<>(lineas(salida(() -> UtilidadesDepuracion.preguntasTraducirPalabrasYfrasesConTodasLasImagenesCasillas(contexto, parametrosApp)))));
    }

    @Test
    public void laRespuestaCorrectaSeColocaPrimera() {
        SQLiteDatabase bd = basePreguntas();
        vaciar(bd, "Temas", "Preguntas");
        // Topic 1 has no questions; the three questions belong to topic 22.
        insertar(bd, "Temas", "idTema, tema, seccion", 1, "Otro", 1);
        insertar(bd, "Temas", "idTema, tema, seccion", 22, "Capitales", 1);
        insertar(bd, "Preguntas", PREGUNTA, 1, "¿Capital de Italia?", "", "Madrid", "París", "Roma", "Lisboa", "Roma", "", "", 22, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 2, "¿Capital de Francia?", "", "Madrid", "Roma", null, "París", "París", "", "", 22, 0, 0);
        insertar(bd, "Preguntas", PREGUNTA, 3, "¿Capital de España?", "", "Roma", "Madrid", null, null, "Madrid", "", "", 22, 0, 0);
        bd.close();

        // Parses the report. A line N. text starts a question keyed by its text, lines starting
        // pregunta2) are skipped, and any other line is an option of the current question. An
        // option before the first numbered line would hit the null list.
        Map<String, List<String>> preguntas = new LinkedHashMap<>();
        List<String> opciones = null;
        for (String linea : lineas(salida(() -> UtilidadesDepuracion.colocarLaRespuestaAprimera(contexto, parametrosApp)))) {
            Matcher numero = Pattern.compile("\\d+\\. (.*)").matcher(linea);
            if (numero.matches()) {
                opciones = new ArrayList<>();
                preguntas.put(numero.group(1), opciones);
            } else if (!linea.startsWith("pregunta2)")) {
                opciones.add(linea);
            }
        }
        // The correct answer moves to a) and the others keep their order, with empty columns
        // dropped. Madrid, París, Roma, Lisboa with Roma correct gives Roma, Madrid, París,
        // Lisboa; Madrid, Roma, null, París gives París, Madrid, Roma.
        assertEquals(Arrays.asList("a) Roma", "b) Madrid", "c) París", "d) Lisboa"), preguntas.get("¿Capital de Italia?"));
        assertEquals(Arrays.asList("a) París", "b) Madrid", "c) Roma"), preguntas.get("¿Capital de Francia?"));
        assertEquals(Arrays.asList("a) Madrid", "b) Roma"), preguntas.get("¿Capital de España?"));

        List<Pregunta> lista = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Pregunta pregunta = new Pregunta();
            pregunta.setPregunta("" + i);
            lista.add(pregunta);
        }
        Set<Pregunta> antes = new HashSet<>(lista);
        // desordenarLista reorders in place: it returns the same list with the same elements,
        // compared as a set.
        assertSame(lista, UtilidadesDepuracion.desordenarLista(lista));
        assertEquals(antes, new HashSet<>(lista));
    }

    @Test
    public void audiosDePronunciacionAbrenLaFraseEntera() {
        SQLiteDatabase bd = basePreguntas();
        vaciar(bd, "PreguntasPronunciacion");
        // The ampersand checks that the phrase is encoded into the query: read back with
        // getQueryParameter, it comes out whole instead of ending the parameter.
        insertar(bd, "PreguntasPronunciacion", PREGUNTA, 1, "Pronuncia", "", "Fish & chips", "x", null, null, "Fish & chips", "", "Fish & chips", 1, 0, 0);
        bd.close();

        UtilidadesDepuracion.getAudiosPronunciacion(contexto, parametrosApp);
        // The report opens a viewer intent on the context activity; its Uri carries the phrase as
        // text and en as lang.
        Intent intent = shadowOf(contexto).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("audio/mp3", intent.getType());
        assertEquals("Fish & chips", intent.getData().getQueryParameter("text"));
        assertEquals("en", intent.getData().getQueryParameter("lang"));
    }

    @Test
    public void sumasGeneradasYoperacionesDeLasPreguntas() {
        String sumas = salida(UtilidadesDepuracion::generarSumas);
        Set<String> operaciones = new HashSet<>();
        // Each sum is printed as N. a + b, followed by a) and the total.
        Matcher suma = Pattern.compile("(\\d+)\\. (\\d+) \\+ (\\d+)\na\\) (\\d+)\n").matcher(sumas);
        while (suma.find()) {
            int a = Integer.parseInt(suma.group(2));
            int b = Integer.parseInt(suma.group(3));
            // Numbering runs 1, 2, 3 without gaps, each total is right, the units digit of a is
            // below that of b, and no pair repeats; 201 distinct sums are printed.
            assertEquals(operaciones.size() + 1, Integer.parseInt(suma.group(1)));
            assertEquals(a + b, Integer.parseInt(suma.group(4)));
            assertTrue(a % 10 < b % 10);
            assertTrue(operaciones.add(a + " + " + b));
        }
        assertEquals(201, operaciones.size());

        SQLiteDatabase bd = basePreguntas();
        vaciar(bd, "Preguntas");
        // The rows of types 223 and 226 hold operations and the last row holds a plain question.
        // The check prints the first two texts on lines of their own and leaves the third out.
        insertar(bd, "Preguntas", PREGUNTA, 1, "1234.45 + 567.85", "", "1802.3", "1812.3", null, null, "1802.3", "", "", -1, 0, 223);
        insertar(bd, "Preguntas", PREGUNTA, 2, "12 x 34", "", "408", "418", null, null, "408", "", "", -1, 0, 226);
        insertar(bd, "Preguntas", PREGUNTA, 3, "Capital de Italia", "", "Roma", "Milán", null, null, "Roma", "", "", -1, 0, 1);
        bd.close();
        String comprobadas = salida(() -> UtilidadesDepuracion.comprobarSiTodasLasOperacionesMatematicasSePuedenConvertirADouble(contexto));
        assertTrue(comprobadas.contains("\n1234.45 + 567.85\n"));
        assertTrue(comprobadas.contains("\n12 x 34\n"));
        assertFalse(comprobadas.contains("Capital"));
    }

    @Test
    public void generadorDePreguntasMatematicasPoneLaRespuestaCorrectaPrimera() {
        // multiplicacionConDecimales is asked for 400 questions and the others for 40.
        List<Runnable> generadores = Arrays.asList(
                () -> GeneraPreguntasMatematicas.sumaConDecimales(40),
                () -> GeneraPreguntasMatematicas.restasSencillas(40),
                () -> GeneraPreguntasMatematicas.restasConDecimales(40),
                () -> GeneraPreguntasMatematicas.multiplicacionConSoloUnaCifraEnElMultiplicador(40),
                () -> GeneraPreguntasMatematicas.multiplicacionConDosCifrasEnElMultiplicador(40),
                () -> GeneraPreguntasMatematicas.multiplicacionConDecimales(400),
                () -> GeneraPreguntasMatematicas.divisionesSimples(40));
        // Each question is N. a op b, then the answer a), which may be negative, then three more
        // options b) to d) with no spaces.
        Pattern pregunta = Pattern.compile("(\\d+)\\. ([\\d.]+) ([-+x:]) ([\\d.]+)\na\\) (-?[\\d.]+)\nb\\) \\S+\nc\\) \\S+\nd\\) \\S+\n");
        for (Runnable generador : generadores) {
            Matcher m = pregunta.matcher(salida(generador));
            int numero = 0;
            while (m.find()) {
                assertEquals(++numero, Integer.parseInt(m.group(1)));
                // BigDecimal keeps decimals exact, and compareTo ignores scale, so 1802.3 and
                // 1802.30 count as equal. divide without a MathContext throws on a quotient that
                // does not terminate, so every printed division has to come out exact.
                BigDecimal a = new BigDecimal(m.group(2));
                BigDecimal b = new BigDecimal(m.group(4));
                BigDecimal correcta;
                switch (m.group(3)) {
                    case "+": correcta = a.add(b); break;
                    case "-": correcta = a.subtract(b); break;
                    case "x": correcta = a.multiply(b); break;
                    default: correcta = a.divide(b);
                }
                assertEquals(m.group(0), 0, correcta.compareTo(new BigDecimal(m.group(5))));
            }
            // The numbering must end at the count asked for, 40 or 400.
            assertTrue(numero == 40 || numero == 400);
        }
    }

    /**
     * A question with only its text set, which the operation classes below parse.
     */
    private static Pregunta pregunta(String texto) {
        Pregunta pregunta = new Pregunta();
        pregunta.setPregunta(texto);
        return pregunta;
    }

    @Test
    public void operacionesMatematicasDanSusFilasYcasillas() {
        OperacionMatematica producto = new OperacionMatematica("12 x 34", 0, 1000, 1600);
        // Partial rows are joined by _ and x pads a shifted row. 12 x 4 is 48, 12 x 3 is 36
        // shifted one place as 36x, and the total is 408, which gives three rows and one x cell.
        assertEquals("48_36x_408", producto.getResultado());
        assertEquals(3, producto.getNumeroLineasDeCasillasResultados());
        assertEquals(1, producto.getNumeroCaracteresVacios());
        assertEquals("multiplicar", producto.getTextoOperacion());
        // 7 digit cells across 1000 px with their margins; 5 columns centred.
        producto.setTamanoBoton(producto.getResultado().length());
        assertEquals(132, producto.getTamanoBoton());
        assertEquals(145, producto.getPosicionXizquierda());

        OperacionMatematica suma = new OperacionMatematica("1234.45 + 567.85", 0, 1000, 1600);
        // Results use a decimal comma and keep two decimals: 1234.45 + 567.85 gives 1802,30 with
        // one comma.
        assertEquals("1802,30", suma.getResultado());
        assertEquals(1, suma.getNumeroComasDecimales());
        // The shorter term is padded with x to the width of the longer one: 5 against 1.75 becomes
        // 5xxx.
        assertEquals(Arrays.asList("5xxx", "1.75"), new OperacionMatematica("5 + 1.75", 0, 1000, 1600).getTerminosImprimibles());
        // 600.20 - 500.80 gives 99,40, and 12345 : 3 gives 4115.
        assertEquals("99,40", new OperacionMatematica("600.20 - 500.80", 0, 1000, 1600).getResultado());
        assertEquals("4115", new OperacionMatematica("12345 : 3", 0, 1000, 1600).getResultado());

        OperacionMatematicaSumaResta sumaResta = new OperacionMatematicaSumaResta(pregunta("457 + 385"));
        // 457 + 385 gives 842, and 900 - 457 gives 443.
        assertEquals("842", sumaResta.getCaracteresNumerosRespuesta01());
        assertEquals("443", new OperacionMatematicaSumaResta(pregunta("900 - 457")).getResultado());
        assertEquals(240, sumaResta.getTamanoLineaDivisoria(50, 10));
        // The filler is exactly NUMERO_NUMEROS_RELLENOS digits; it is reused as decoy keys for the
        // keypad at the end.
        String relleno = sumaResta.getTextoRelleno();
        assertTrue(relleno.matches("\\d{" + MyOperacionMatematicaSumaRestaActivity.NUMERO_NUMEROS_RELLENOS + "}"));

        OperacionMatematicaMultiplicacion multiplicacion = new OperacionMatematicaMultiplicacion(pregunta("1234 x 56"));
        // 1234 x 56: 1234 x 6 = 7404, 1234 x 5 = 6170 shifted as 6170x, and the total is 69104. A
        // one-digit multiplier gives a single row: 4321 x 7 = 30247.
        assertEquals("7404", multiplicacion.getCaracteresNumerosRespuesta01());
        assertEquals("6170x", multiplicacion.getCaracteresNumerosRespuesta02());
        assertEquals("69104", multiplicacion.getCaracteresNumerosRespuesta03());
        assertEquals(5, multiplicacion.getNumeroCasillasSegundaLineaDivisores());
        assertEquals("30247", new OperacionMatematicaMultiplicacion(pregunta("4321 x 7")).getCaracteresNumerosRespuesta01());
        // Three partial rows and the total: the first three rows are kept.
        OperacionMatematicaMultiplicacion tresCifras = new OperacionMatematicaMultiplicacion(pregunta("1234 x 567"));
        // 1234 x 7 = 8638, then 1234 x 6 as 7404x and 1234 x 5 as 6170xx.
        assertEquals(Arrays.asList("8638", "7404x", "6170xx"), Arrays.asList(tresCifras.getCaracteresNumerosRespuesta01(),
                tresCifras.getCaracteresNumerosRespuesta02(), tresCifras.getCaracteresNumerosRespuesta03()));

        // Each remainder row stands under the dividend digits it comes from.
        OperacionMatematicaDivision division = new OperacionMatematicaDivision(pregunta("60 : 5"));
        // 60 : 5 is 12. Taking 5 from 6 leaves 1, and bringing down 0 gives 10. That leaves 0
        // under the last digit, shown as x0, and there is no third row.
        assertEquals("12", division.getCociente());
        assertEquals(Arrays.asList("10", "x0", ""), Arrays.asList(division.getResto(1), division.getResto(2), division.getResto(3)));
        division = new OperacionMatematicaDivision(pregunta("105 : 5"));
        // 105 : 5: 10 - 10 leaves 0 and 5 comes down, giving x05, then xx0.
        assertEquals(Arrays.asList("x05", "xx0"), Arrays.asList(division.getResto(1), division.getResto(2)));
        division = new OperacionMatematicaDivision(pregunta("1848 : 7"));
        assertEquals(Arrays.asList("x44x", "xx28", "xxx0"), Arrays.asList(division.getResto(1), division.getResto(2), division.getResto(3)));
        // 1848 : 7 is 264 with rows 44, 28 and 0; with the x cells dropped, all the characters
        // read 264, 44, 28, 0, that is 26444280.
        assertEquals("26444280", division.getTodosLosCaracteres());
        // A row below the divisor brings down the next digit as well (a 0 in the quotient).
        division = new OperacionMatematicaDivision(pregunta("1005 : 5"));
        // 1005 : 5 is 201.
        assertEquals("201", division.getCociente());
        assertEquals(Arrays.asList("x005", "xxx0", ""), Arrays.asList(division.getResto(1), division.getResto(2), division.getResto(3)));

        // The keypad: the keys to type (letter groups are one key) and the decoys, shuffled.
        BotonCaracter teclas = new BotonCaracter("Llave 7", "ab");
        // crearBotonesTyping builds the keys, so the counts are read after it.
        teclas.crearBotonesTyping();
        // Llave 7 gives doble_l, a, v, e, en_blanco for the space, and 7. The decoys ab add a and
        // b, and the repeated a stays, so there are 8 keys; they are sorted because their order is
        // shuffled.
        assertEquals(8, teclas.numeroBotonesTotales());
        List<String> todas = new ArrayList<>(teclas.getBotonesTotales());
        Collections.sort(todas);
        assertEquals(Arrays.asList("7", "a", "a", "b", "doble_l", "e", "en_blanco", "v"), todas);
        // Image names add letra_ or numero_, and ñ maps to letra_ene.
        assertEquals("letra_doble_l", teclas.getNombreImagenBoton("doble_l"));
        assertEquals("letra_ene", teclas.getNombreImagenBoton("ñ"));
        assertEquals("numero_7", teclas.getNombreImagenBoton("7"));
        // The keypad for the answer 842, with the filler digits as decoys.
        BotonCaracter teclado = new BotonCaracter(sumaResta.getCaracteresNumerosRespuesta01(), relleno);
        teclado.crearBotonesTyping();
        assertEquals(5, teclado.numeroBotonesTotales());
    }

    @Test
    public void nocturnidadSeQuitaDelFondo() {
        View vista = new View(RuntimeEnvironment.getApplication());
        vista.setBackground(new ColorDrawable(Color.WHITE));
        // Night mode puts a colour filter on the background drawable, and removing night mode
        // clears it.
        UtilidadesNocturno.aplicarNocturnidad(vista);
        assertNotNull(vista.getBackground().getColorFilter());
        UtilidadesNocturno.quitarNocturnidad(vista);
        assertNull(vista.getBackground().getColorFilter());
    }

    @Test
    public void seccionesPorBloqueYporId() {
        SeccionDAO seccionDAO = new SeccionDAO(contexto);
        // Five sections; block 2 holds sections 4 and 5, in that order.
        assertEquals(5, seccionDAO.getListSecciones().size());
        List<Integer> bloque2 = new ArrayList<>();
        for (Seccion seccion : seccionDAO.getListSeccionesPorBloque(2)) {
            bloque2.add(seccion.getIdSeccion());
        }
        assertEquals(Arrays.asList(4, 5), bloque2);
        assertEquals("Exámenes reales", seccionDAO.getSeccion(3).getSeccion());
        // An unknown id gives a Seccion with no name rather than null.
        assertNull(seccionDAO.getSeccion(99).getSeccion());

        Seccion renombrada = new Seccion();
        renombrada.setIdSeccion(2);
        renombrada.setSeccion("Tests por temas");
        // actualizarValores renames by id: section 2 changes, section 1 keeps its name, and the
        // same DAO reads the new name.
        new SeccionBD(contexto).actualizarValores(Collections.singletonList(renombrada));
        assertEquals("Tests por temas", seccionDAO.getSeccion(2).getSeccion());
        assertEquals("Test", seccionDAO.getSeccion(1).getSeccion());
    }

    /**
     * UtilidadesBD reads the folder a device keeps the databases in, /data/data/PACKAGE/databases:
     * the test puts a copy of the main database there, under a package of its own, and removes it.
     */
    @Test
    public void utilidadesBDcompruebaFechaYcopia() throws Exception {
        // The package name is unique per run, so mkdirs makes a fresh folder and returns true.
        String paquete = contexto.getPackageName() + ".prueba" + System.nanoTime();
        File datos = new File("/data");
        // Whether /data existed is kept so the cleanup removes only folders the test made.
        boolean habiaDatos = datos.exists();
        File carpeta = new File("/data/data/" + paquete + "/databases");
        assertTrue(carpeta.mkdirs());
        try {
            File base = new File(carpeta, ConstantesFijas.nombreBD);
            // The main database, not the question one, is copied in.
            Files.copy(contexto.getDatabasePath(ConstantesFijas.nombreBD).toPath(), base.toPath());
            // A fixed modification time. fechaBD prints it as day/month/year hour:minute:second,
            // with no zero padding and the month counted from 1.
            base.setLastModified(new GregorianCalendar(2021, Calendar.MARCH, 5, 9, 5, 3).getTimeInMillis());

            UtilidadesBD utilidadesBD = new UtilidadesBD(paquete);
            assertTrue(utilidadesBD.existeBD(ConstantesFijas.nombreBD));
            // A file that is not in the folder gives false and an empty date.
            assertFalse(utilidadesBD.existeBD("otra.mp3"));
            assertEquals("5/3/2021 9:5:3", utilidadesBD.fechaBD(ConstantesFijas.nombreBD));
            assertEquals("", utilidadesBD.fechaBD("otra.mp3"));

            File copias = new File(Environment.getExternalStorageDirectory(), "copiasbd/db");
            // copyDataBase writes a copy under the given name and getDataBase writes one under the
            // database's own name, both in copiasbd/db on external storage; getDataBase returns
            // the file Uri of its copy.
            utilidadesBD.copyDataBase(ConstantesFijas.nombreBD, "copia.db");
            Uri uri = utilidadesBD.getDataBase(ConstantesFijas.nombreBD);
            assertEquals(Uri.fromFile(new File(copias, ConstantesFijas.nombreBD)), uri);
            for (File copia : new File[]{new File(copias, "copia.db"), new File(uri.getPath())}) {
                // Both copies match the source byte for byte and open as SQLite with rows in apps.
                assertArrayEquals(Files.readAllBytes(base.toPath()), Files.readAllBytes(copia.toPath()));
                SQLiteDatabase bd = SQLiteDatabase.openDatabase(copia.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor c = bd.rawQuery("SELECT count(*) FROM apps", null);
                assertTrue(c.moveToFirst() && c.getInt(0) > 0);
                c.close();
                bd.close();
            }
        } finally {
            // The database file goes first, then the databases folder, then the package folder,
            // since File.delete removes only empty folders.
            for (File f : new File[]{new File(carpeta, ConstantesFijas.nombreBD), carpeta, carpeta.getParentFile()}) {
                f.delete();
            }
            if (!habiaDatos) {
                new File("/data/data").delete();
                datos.delete();
            }
        }
    }

    /** A screen built on MyExpandableListActivity, as an app's expandable list would be. */
    public static class PantallaExpandible extends MyExpandableListActivity {
        /**
         * Hands creation to the base class's two-argument onCreate with the app's ParametrosApp.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            onCreate(savedInstanceState, Parametros.getParametrosApp());
        }
    }

    @Test
    public void pantallaExpandibleArrancaYabreOtraUnaVez() throws Exception {
        // The default locale is set to US first, so the es checks show that the screen switched
        // both the default locale and the resource configuration.
        Locale.setDefault(Locale.US);
        // setup runs the lifecycle through resume before the window is checked.
        PantallaExpandible pantalla = Robolectric.buildActivity(PantallaExpandible.class).setup().get();
        // The screen has no title bar, runs full screen, reports the display size and reads as
        // portrait.
        assertTrue(pantalla.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((pantalla.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(pantalla.getResources().getDisplayMetrics().widthPixels, pantalla.getAnchoPantalla());
        assertEquals(pantalla.getResources().getDisplayMetrics().heightPixels, pantalla.getAltoPantalla());
        assertTrue(pantalla.isOrientationPortrait());
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", pantalla.getResources().getConfiguration().locale.getLanguage());

        // When called twice in a row, cargarActivity starts one activity: the first is read, and
        // after a short wait and an idle looper no second one appears.
        pantalla.cargarActivity(pantalla, PrincipalActivity.class, "Cargando...");
        pantalla.cargarActivity(pantalla, PrincipalActivity.class, "Cargando...");
        assertEquals(PrincipalActivity.class.getName(), Pantallas.siguiente(pantalla).getComponent().getClassName());
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(pantalla).getNextStartedActivity());
    }
}
