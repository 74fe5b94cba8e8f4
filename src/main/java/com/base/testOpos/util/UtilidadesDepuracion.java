/*
 * Runs content checks over the quiz data and prints to standard output each record that fails:
 * missing drawables for question, answer or typing-key images, long or unmarked texts, repeated
 * questions with differing data, shared text prefixes, and marked-word solutions that cannot be
 * found. Most checks follow one path: topics come from TemaDAO, their tests from TemaTestDAO, and
 * the questions of each test from PreguntaDAO. Each DAO is built either over the default tables or
 * over the named translation tables. Two routines generate or reorder quiz content instead of
 * checking it. The static imagenes set is shared between estanTodasLasImagenesDisponibles, which
 * creates and prints it, and buscarImagenDisponibleEnRespuesta, which fills it.
 */
package com.base.testOpos.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.BotonTyping;
import com.base.testOpos.persistence.BotonesTyping;
import com.base.testOpos.persistence.BotonCaracter;
import com.base.testOpos.persistence.MarcacionDePalabras;
import com.base.testOpos.persistence.OperacionMatematica;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.RellenarPalabra;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and holds no state apart from imagenes, so each routine builds its own
 * DAOs from the Context and ParametrosApp it receives.
 */
public class UtilidadesDepuracion {

    /**
     * Holds "Imagen que falta: ..." messages; being a Set, an image missing from many questions is
     * printed once. Within this class it is only created by estanTodasLasImagenesDisponibles, so
     * buscarImagenDisponibleEnRespuesta must run after that assignment or its add fails on null.
     */
    public static Set<String> imagenes;

    /**
     * Walks the section-2 topics of the translation tables (TemasTraducir, TemaTestTraducir,
     * PreguntasTraducir) and prints each question whose answer is longer than 60 characters, with
     * its topic id and length; an answer of 61 characters is printed, one of exactly 60 is not.
     */
    public static void preguntasTraducirPalabrasYfrasesConMasDeXCaracteres(Context context, ParametrosApp parametrosApp) {

        TemaDAO mTemaDAO = new TemaDAO(context, "TemasTraducir", parametrosApp);
        TemaTestDAO mTemaTestDAO = new TemaTestDAO(context, "TemasTraducir", "TemaTestTraducir", parametrosApp);
        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context, "PreguntasTraducir");

        List<Tema> temas = mTemaDAO.getTemasPorSeccion(2);
        List<Test> tests = null;
        List<Pregunta> preguntas = null;
        for (Iterator<Tema> itTemas = temas.iterator(); itTemas.hasNext(); ) {
            Tema tema = itTemas.next();
            tests = mTemaTestDAO.getTemaTest(tema);
            for (Iterator<Test> itTests = tests.iterator(); itTests.hasNext(); ) {
                // The DAO result is copied into a new ArrayList, so the inner loop iterates its
                // own list.
                preguntas = new ArrayList<Pregunta>(mPreguntaDAO.getListPreguntasPorTemaTest(itTests.next()));
                for (Iterator<Pregunta> itPreguntas = preguntas.iterator(); itPreguntas.hasNext(); ) {
                    Pregunta pregunta = itPreguntas.next();
                    // getRespuesta must be non-null for every question here, since length() is
                    // called on it directly.
                    if (pregunta.getRespuesta().length() > 60) {
                        System.out.println(tema.getIdTema() + ": " + pregunta.getRespuesta() + ": " + pregunta.getRespuesta().length());
                    }
                }
            }
        }

        System.out.println("Comprobación terminada");
    }

    /**
     * The test applied is the absence of an underscore in pregunta2, over every topic in the
     * default tables; no length is measured, and each matching text is printed with its topic id.
     */
    public static void preguntasDeTemasConMasDe35Caracteres(Context context, ParametrosApp parametrosApp) {

        TemaDAO mTemaDAO = new TemaDAO(context, parametrosApp);
        TemaTestDAO mTemaTestDAO = new TemaTestDAO(context, parametrosApp);
        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);

        List<Tema> temas = mTemaDAO.getTemas();
        List<Test> tests = null;
        List<Pregunta> preguntas = null;
        for (Iterator<Tema> itTemas = temas.iterator(); itTemas.hasNext(); ) {
            Tema tema = itTemas.next();
            tests = mTemaTestDAO.getTemaTest(tema);
            for (Iterator<Test> itTests = tests.iterator(); itTests.hasNext(); ) {
                preguntas = new ArrayList<Pregunta>(mPreguntaDAO.getListPreguntasPorTemaTest(itTests.next()));
                for (Iterator<Pregunta> itPreguntas = preguntas.iterator(); itPreguntas.hasNext(); ) {
                    Pregunta pregunta = itPreguntas.next();
                    if (!pregunta.getPregunta2().contains("_")) {
                        System.out.println(tema.getIdTema() + ": " + pregunta.getPregunta2());
                    }
                }
            }
        }

        System.out.println("Comprobación terminada");

    }

    /**
     * Gathers the pregunta text of every question under every topic and test into a HashSet, so
     * each distinct text is printed once, in no fixed order.
     */
    public static void listaRotulosPreguntas(Context context, ParametrosApp parametrosApp) {

        TemaDAO mTemaDAO = new TemaDAO(context, parametrosApp);
        TemaTestDAO mTemaTestDAO = new TemaTestDAO(context, parametrosApp);
        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);
        Set<String> rotulos = new HashSet<String>();

        List<Tema> temas = mTemaDAO.getTemas();
        List<Test> tests = null;
        List<Pregunta> preguntas = null;
        for (Iterator<Tema> itTemas = temas.iterator(); itTemas.hasNext(); ) {
            Tema tema = itTemas.next();
            tests = mTemaTestDAO.getTemaTest(tema);
            for (Iterator<Test> itTests = tests.iterator(); itTests.hasNext(); ) {
                preguntas = new ArrayList<Pregunta>(mPreguntaDAO.getListPreguntasPorTemaTest(itTests.next()));
                for (Iterator<Pregunta> itPreguntas = preguntas.iterator(); itPreguntas.hasNext(); ) {
                    Pregunta pregunta = itPreguntas.next();
                    rotulos.add(pregunta.getPregunta());
                }
            }
        }

        for (String rotulo : rotulos) {
            System.out.println("Texto pregunta: " + rotulo);

        }

        System.out.println("Comprobación terminada");
    }

    /**
     * For section-2 translation questions, rebuilds the character keys a question would produce
     * and reports each key whose image name has no drawable.
     */
    public static void preguntasTraducirPalabrasYfrasesConTodasLasImagenesCasillas(Context context, ParametrosApp parametrosApp) {

        TemaDAO mTemaDAO = new TemaDAO(context, "TemasTraducir", parametrosApp);
        TemaTestDAO mTemaTestDAO = new TemaTestDAO(context, "TemasTraducir", "TemaTestTraducir", parametrosApp);
        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context, "PreguntasTraducir");

        List<Tema> temas = mTemaDAO.getTemasPorSeccion(2);
        List<Test> tests = null;
        List<Pregunta> preguntas = null;
        for (Iterator<Tema> itTemas = temas.iterator(); itTemas.hasNext(); ) {
            Tema tema = itTemas.next();

            tests = mTemaTestDAO.getTemaTest(tema);
            for (Iterator<Test> itTests = tests.iterator(); itTests.hasNext(); ) {


                preguntas = new ArrayList<Pregunta>(mPreguntaDAO.getListPreguntasPorTemaTest(itTests.next()));
                for (Iterator<Pregunta> itPreguntas = preguntas.iterator(); itPreguntas.hasNext(); ) {


                    Pregunta pregunta = itPreguntas.next();

                    // The two character strings from RellenarPalabra are concatenated and handed
                    // to BotonCaracter, whose crearBotonesTyping call must come before the keys
                    // are read below.
                    RellenarPalabra rellenarPalabra = new RellenarPalabra(pregunta, 14);

                    //La siguiente clase la creo sin elemento fijo.
                    BotonCaracter botonesTyping = new BotonCaracter(rellenarPalabra.getCaracteresPalabraRespuesta01() + rellenarPalabra.getCaracteresPalabraRespuesta02(), "");
                    botonesTyping.crearBotonesTyping();

                    String caracteresPalabra = rellenarPalabra.getCaracteresPalabraRespuesta01() + rellenarPalabra.getCaracteresPalabraRespuesta02();
                    for (int i = 0; i < botonesTyping.numeroBotonesTotales(); i++) {

                        String texto = botonesTyping.getBotonesTotales().get(i);

                        //Los botones vacíos los dejamos como están
                        if (!texto.trim().equals("")) {

                            //Obtenemos el nombre de la imagen a partir del texto
                            String nombreImagenSinFormato=botonesTyping.getNombreImagenBoton(texto);
                            // A result of zero or less means no drawable with that name; the
                            // message carries the name so the image can be added.
                            if (Utilidades.getIdDrawable(context, nombreImagenSinFormato) <= 0) {
                                System.out.println("Falta imagen: " + nombreImagenSinFormato);
                            }


                        }
                    }

                }
            }
        }

        System.out.println("Comprobación terminada");
    }

    /**
     * Loads topic id 3 from the default tables and prints, numbered from 1, only the questions
     * whose image is icono_lenguaje; the counter advances only on printed questions, so the
     * numbering has no gaps.
     */
    public static void imprimirPreguntasPorTemas(Context context, ParametrosApp parametrosApp) {
        PreguntaDAO preguntaDAO = new PreguntaDAO(context);
        Tema t = new TemaDAO(context, parametrosApp).getTema(3);

        List<Pregunta> preguntas = preguntaDAO.getListPreguntasPorTema(t);
        System.out.println("Tema: " + t.getTema() + " (idTema: " + t.getIdTema() + ") ");
        int contador = 1;
        for (Pregunta pregunta : preguntas) {
            if (pregunta.getImagen().equals("icono_lenguaje")) {
                pregunta.imprimePregunta(contador);
                contador++;
            }

        }

        System.out.println("Comprobación terminada");

    }

    /**
     * Detecto las preguntas que se repiten, pero que tienen datos diferentes.
     *
     * @param context
     */
    public static void detectarPreguntasRepetidas(Context context) {

        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);

        List<Pregunta> preguntas;

        // Each text returned here is reloaded in full, and every copy after the first is compared
        // with the first.
        List<String> listaConPreguntas = mPreguntaDAO.getListPreguntasRepetidas();


        boolean hayDiferencia;
        for (String preg : listaConPreguntas) {
            hayDiferencia = false;
            preguntas = mPreguntaDAO.getListPreguntasPorPregunta(preg);
            // The first copy is the reference; get(0) requires at least one row per returned text,
            // otherwise it throws.
            String mensajeRespuestaCorrecta = preguntas.get(0).getMensajeRespuestaCorrecta();
            String pregunta2 = preguntas.get(0).getPregunta2();
            // A text is flagged when some later copy has a different correct-answer message but
            // the same pregunta2 as the first, and the loop stops at that copy. Example: (msg X,
            // P) and (msg Y, P) is flagged; (msg X, P) and (msg Y, Q) is not.
            for (int i = 1; i < preguntas.size() && !hayDiferencia; i++) {
                if (!preguntas.get(i).getMensajeRespuestaCorrecta().equals(mensajeRespuestaCorrecta))
                    if (preguntas.get(i).getPregunta2().equals(pregunta2)) {
                        hayDiferencia = true;
                    }
            }
            if (hayDiferencia)
                System.out.println(preg);

        }
    }

    /**
     * Checks the main image of every question plus its four answers. imagenes is recreated on
     * entry, so messages from an earlier run do not carry over, and it is printed once at the end.
     */
    public static void estanTodasLasImagenesDisponibles(Context context, ParametrosApp parametrosApp) {
        imagenes = new HashSet<String>();

        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);
        List<Pregunta> preguntas = mPreguntaDAO.getListPreguntas();

        Pregunta pregunta;
        for (int i = 0; i < preguntas.size(); i++) {
            pregunta = preguntas.get(i);
            // An empty image field means the question has no image; getImagen must be non-null.
            if (!pregunta.getImagen().equals("")) {

                String nombre_imagen = Utilidades.convertirCadenaAimagen(pregunta.getImagen());

                // getIdentifier returns 0 when no drawable matches; the .jpg suffix is removed
                // because resource names carry no extension.
                if (context.getResources().getIdentifier(nombre_imagen.replace(".jpg", ""), "drawable", context.getPackageName()) <= 0) {
                    imagenes.add("Imagen que falta: " + nombre_imagen);
                }
            }


            //Comprobamos ahora en las respuesta, por si tienen imagen
            buscarImagenDisponibleEnRespuesta(context, parametrosApp, pregunta.getRespuestaA());
            buscarImagenDisponibleEnRespuesta(context, parametrosApp, pregunta.getRespuestaB());
            buscarImagenDisponibleEnRespuesta(context, parametrosApp, pregunta.getRespuestaC());
            buscarImagenDisponibleEnRespuesta(context, parametrosApp, pregunta.getRespuestaD());


        }

        for (String imagen : imagenes) {
            System.out.println(imagen);
        }


    }

    /**
     * Null answers are skipped, so questions without a C or D option pass. Only texts containing
     * the app's image prefix are treated as image names. Misses go into imagenes, which must
     * already exist.
     */
    public static void buscarImagenDisponibleEnRespuesta(Context context, ParametrosApp parametrosApp, String nombre_imagen) {
        if (nombre_imagen != null) {
            if (nombre_imagen.contains(parametrosApp.getPrefijoImagen())) {

                nombre_imagen = Utilidades.convertirCadenaAimagen(nombre_imagen);

                if (context.getResources().getIdentifier(nombre_imagen.replace(".jpg", ""), "drawable", context.getPackageName()) <= 0) {
                    imagenes.add("Imagen que falta: " + nombre_imagen);
                }
            }
        }

    }

    /**
     * For section-1 translation questions, builds the typing keys from each correct-answer message
     * and collects every key image name that has no letra_ drawable.
     */
    public static void comprobarLetrasTyping(Context context, ParametrosApp parametrosApp) {

        Set<String> letrasQueFaltanPorComprobar = new HashSet<String>();

        BotonesTyping botonesTyping;
        BotonTyping botonTyping;
        String letraTyping = "";
        Button boton;

        TemaDAO mTemaDAO = new TemaDAO(context, "TemasTraducir", parametrosApp);
        List<Tema> temas = mTemaDAO.getTemasPorSeccion(1);
        for (int i = 0; i < temas.size(); i++) {

            TemaTestDAO mTemaTestDAO = new TemaTestDAO(context, "TemasTraducir", "TemaTestTraducir", parametrosApp);
            List<Test> tests = mTemaTestDAO.getTemaTest(temas.get(i));

            for (int a = 0; a < tests.size(); a++) {

                PreguntaDAO mPreguntaDAO = new PreguntaDAO(context, "PreguntasTraducir");
                List<Pregunta> preguntas = new ArrayList<Pregunta>(mPreguntaDAO.getListPreguntasPorTemaTest(tests.get(a)));
                for (int b = 0; b < preguntas.size(); b++) {
                    letraTyping = preguntas.get(b).getMensajeRespuestaCorrecta();

                    //Tenemos Las letras
                    botonesTyping = new BotonesTyping(letraTyping, "");
                    botonesTyping.crearBotonesTyping();

                    for (int c = 0; c < botonesTyping.getBotonesTyping().size(); c++   ) {

                        botonTyping = botonesTyping.getBotonesTyping().get(c);
                        if (!botonTyping.getNombreImagen().trim().equals("")) {

                            // A Button that is never added to any layout receives the drawable as
                            // background when it is found; missing names go into a set so each is
                            // printed once.
                            boton = new Button(context);

                            int idDrawable = Utilidades.getIdDrawable(context, "letra_" + botonTyping.getNombreImagen());

                            if (idDrawable > 0) {
                                boton.setBackgroundResource(idDrawable);
                            } else {
                                letrasQueFaltanPorComprobar.add(botonTyping.getNombreImagen());
                            }
                        }


                    }
                }
            }


        }


        for (String fallo: letrasQueFaltanPorComprobar){
            System.out.println(fallo);
        }

        System.out.println("Fin");
    }

    /**
     * For each question in the pronunciation table, opens a view intent for an mp3 whose query
     * text is the correct-answer message. Uri.encode escapes spaces and accents so the text fits
     * in the query string. If startActivity throws, for example when no app handles the intent,
     * the URL is printed instead.
     */
    public static void getAudiosPronunciacion(Context context, ParametrosApp parametrosApp) {

        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context, "PreguntasPronunciacion");
        List<Pregunta> preguntas = mPreguntaDAO.getListPreguntas();
        for (Pregunta pregunta : preguntas) {
            String frase = Uri.encode(pregunta.getMensajeRespuestaCorrecta());

            try {
                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                mediaIntent.setDataAndType(Uri.parse("http://audio1.spanishdict.com/audio?lang=en&speed=25&text=" + frase), "audio/mp3");


                context.startActivity(mediaIntent);

            } catch (Exception ex) {
                System.out.println("http://audio1.spanishdict.com/audio?lang=en&speed=25&text=" + frase);
            }


        }

    }

    /**
     * Groups question texts longer than 20 characters by their first 20 characters across all
     * topics. Every question is counted, even when its full text repeats. Prefixes shared by more
     * than 40 questions are printed with their counts.
     */
    public static void agruparPreguntas(Context context, ParametrosApp parametrosApp) {

        TemaDAO mTemaDAO = new TemaDAO(context, parametrosApp);
        List<Tema> temas = mTemaDAO.getTemas();

        PreguntaDAO mPreguntaDAO;
        List<Pregunta> preguntas;
        Map<String, List<String>> datos = new HashMap<String, List<String>>();
        for (Tema tema : temas) {

            mPreguntaDAO = new PreguntaDAO(context);
            preguntas = mPreguntaDAO.getListPreguntasPorTema(tema);

            for (Pregunta pregunta : preguntas) {
                if (pregunta.getPregunta().length() > 20) {
                    String texto = pregunta.getPregunta().substring(0, 20);

                    List<String> textosActuales;
                    if (datos.containsKey(texto))
                        textosActuales = datos.get(texto);
                    else
                        textosActuales = new ArrayList<String>();


                    textosActuales.add(pregunta.getPregunta());
                    // The put is what stores a newly created list; for an existing key it writes
                    // back the same list.
                    datos.put(texto, textosActuales);

                }
            }
        }

        //Mostramos los prefijos que comparten más de 40 preguntas
        for (Map.Entry<String, List<String>> entry : datos.entrySet()) {
            String clave = entry.getKey();
            List<String> valor = entry.getValue();
            if (valor.size() > 40) {
                System.out.println("Prefijo: '" + clave + "': " + valor.size());
            }

        }
    }

    /**
     * Answer texts containing imagen_ must resolve to a drawable. A and B are dereferenced without
     * a null test, so every question needs them, while C and D may be null.
     */
    public static void detectarQueLasImagenesEnRespuestasEstanTodas(Context context) {

        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);
        List<Pregunta> preguntas = mPreguntaDAO.getListPreguntas();

        for (Pregunta pregunta : preguntas) {

            if (pregunta.getRespuestaA().contains("imagen_")) {
                String nombre_imagen = Utilidades.convertirCadenaAimagen(pregunta.getRespuestaA());
                if (Utilidades.getIdDrawable(context, nombre_imagen) <= 0) {
                    System.out.println("No tenemos la respuestaA: " + nombre_imagen);
                }
            }

            if (pregunta.getRespuestaB().contains("imagen_")) {
                String nombre_imagen = Utilidades.convertirCadenaAimagen(pregunta.getRespuestaB());
                if (Utilidades.getIdDrawable(context, nombre_imagen) <= 0) {
                    System.out.println("No tenemos la respuestaB: " + nombre_imagen);
                }
            }

            if (pregunta.getRespuestaC() != null) {
                if (pregunta.getRespuestaC().contains("imagen_")) {
                    String nombre_imagen = Utilidades.convertirCadenaAimagen(pregunta.getRespuestaC());
                    if (Utilidades.getIdDrawable(context, nombre_imagen) <= 0) {
                        System.out.println("No tenemos la respuestaC: " + nombre_imagen);
                    }
                }
            }

            if (pregunta.getRespuestaD() != null) {
                if (pregunta.getRespuestaD().contains("imagen_")) {
                    String nombre_imagen = Utilidades.convertirCadenaAimagen(pregunta.getRespuestaD());
                    if (Utilidades.getIdDrawable(context, nombre_imagen) <= 0) {
                        System.out.println("No tenemos la respuestaD: " + nombre_imagen);
                    }
                }
            }

        }


    }

    public static void comprobarQueExistenTodasLasImagenesDePreguntaDeComprobarPalabra(Context context) {

        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);
        //Las preguntas realmente serán las mismas, mirando el campo de formulación...

        List<Pregunta> preguntas = mPreguntaDAO.comprobarQueExistenTodasLasImagenesDePreguntaDeComprobarPalabra();

        Set<String> preguntasDistintas = new HashSet<String>();
        //Obtenemos las preguntas sin repeticion
        for (Pregunta pregunta : preguntas) {
            // The DAO query chooses the questions; only their distinct pregunta texts are kept, so
            // each formulation prints once, followed by the count.
            preguntasDistintas.add(pregunta.getPregunta());
        }
        //Mostramos lo obtenido
        for (String pregunta : preguntasDistintas) {
            System.out.println(pregunta);
        }
        System.out.println("Número de preguntas distintas: " + preguntasDistintas.size());
    }

    /**
     * Same check as the main-image part of estanTodasLasImagenesDisponibles, but over
     * getListPreguntasConImagenes and through Utilidades.getIdDrawable, and each miss is printed
     * at once rather than deduplicated.
     */
    public static void detectarQueLasImagenesEstanTodas(Context context) {
        PreguntaDAO mPreguntaDAO = new PreguntaDAO(context);
        List<Pregunta> preguntas = mPreguntaDAO.getListPreguntasConImagenes();
        for (Pregunta pregunta : preguntas) {
            if (!pregunta.getImagen().equals("")) {

                String nombre_imagen = Utilidades.convertirCadenaAimagen(pregunta.getImagen());
                if (Utilidades.getIdDrawable(context, nombre_imagen) <= 0) {
                    System.out.println("No tenemos la imagen: " + nombre_imagen);
                }
            }

        }
    }

    /**
     * Prints random addition questions with four options until the set holds 201 distinct sums,
     * because the loop keeps running while its size is 200 or fewer.
     */
    public static void generarSumas() {
        int a, b, suma;
        int a_unidad, b_unidad;
        String texto_operacion;

        int total_operaciones = 1;
        Set<String> operaciones = new HashSet<String>();

        while (operaciones.size() <= 200) {

            //Genero los números a y b
            a = Utilidades.getNumeroAzar(985, 110);
            b = Utilidades.getNumeroAzar(985, 110);
            if (a == b) {
                b -= Utilidades.getNumeroAzar(4, 1);
            }

            //Si b es mayor que a, los intercambiamos
            if (a < b) {
                int aux = a;
                a = b;
                b = aux;
            }

            a_unidad = a % 10;
            b_unidad = b % 10;

            texto_operacion = a + " + " + b;

            // Keeps only pairs where the units digit of the larger number is below that of the
            // smaller: 512 + 347 passes (2 < 7), 517 + 342 does not.
            if (a_unidad < b_unidad) {
                // The operation text is the key, so the same pair is never printed twice; rejected
                // draws simply loop again.
                if (!operaciones.contains(texto_operacion)) {
                    suma = a + b;
                    int opcionB;
                    int opcionC;
                    int opcionD;

                    System.out.println(total_operaciones + ". " + texto_operacion);

                    // Option a always prints the true sum; b, c and d are the sum shifted by
                    // values from getNumeroAzar.
                    opcionB = suma + Utilidades.getNumeroAzar(4, 1);
                    opcionC = suma - Utilidades.getNumeroAzar(4, 1);

                    opcionD = suma + Utilidades.getNumeroAzar(10, 5);


                    System.out.println("a) " + suma);
                    System.out.println("b) " + opcionB);
                    System.out.println("c) " + opcionC);
                    System.out.println("d) " + opcionD);

                    operaciones.add(texto_operacion);
                    total_operaciones++;
                }

            }

        }
    }

    /**
     * Prints the topic-22 questions in random order, each with its correct answer moved to option
     * a; the remaining options follow in their A-B-C-D order, so a correct C prints as C, A, B, D.
     * A question whose answer matches no option prints only its text and pregunta2.
     */
    public static void colocarLaRespuestaAprimera(Context context, ParametrosApp parametrosApp) {

        int total = 0;
        List<Pregunta> preguntas;
        List<Pregunta> preguntasTema1;


        PreguntaDAO preguntaDAO;

        //Traemos las preguntas que son del tema que queremos
        preguntaDAO = new PreguntaDAO(context);
        preguntas = preguntaDAO.getListPreguntasPorTema(new TemaDAO(context, parametrosApp).getTema(22));


        preguntaDAO = new PreguntaDAO(context);
        preguntasTema1 = preguntaDAO.getListPreguntasPorTema(new TemaDAO(context, parametrosApp).getTema(1));

        //Desordenamos las preguntas
        preguntas = desordenarLista(preguntas);
        preguntas = desordenarLista(preguntas);
        preguntas = desordenarLista(preguntas);
        preguntas = desordenarLista(preguntas);


        for (Pregunta pregunta : preguntas) {
            total++;
            System.out.println(total + ". " + pregunta.getPregunta());

            // Matching is by text equality, so the first option whose text equals the answer is
            // taken as correct.
            if (pregunta.getRespuestaA().equals(pregunta.getRespuesta())) {
                System.out.println("a) " + pregunta.getRespuestaA());
                System.out.println("b) " + pregunta.getRespuestaB());
                if (pregunta.getRespuestaC() != null) System.out.println("c) " + pregunta.getRespuestaC());
                if (pregunta.getRespuestaD() != null) System.out.println("d) " + pregunta.getRespuestaD());
            } else if (pregunta.getRespuestaB().equals(pregunta.getRespuesta())) {
                System.out.println("a) " + pregunta.getRespuestaB());
                System.out.println("b) " + pregunta.getRespuestaA());
                if (pregunta.getRespuestaC() != null) System.out.println("c) " + pregunta.getRespuestaC());
                if (pregunta.getRespuestaD() != null) System.out.println("d) " + pregunta.getRespuestaD());
            } else if (pregunta.getRespuesta().equals(pregunta.getRespuestaC())) {
                System.out.println("a) " + pregunta.getRespuestaC());
                System.out.println("b) " + pregunta.getRespuestaA());
                if (pregunta.getRespuestaB() != null) System.out.println("c) " + pregunta.getRespuestaB());
                if (pregunta.getRespuestaD() != null) System.out.println("d) " + pregunta.getRespuestaD());
            } else if (pregunta.getRespuesta().equals(pregunta.getRespuestaD())) {
                System.out.println("a) " + pregunta.getRespuestaD());
                System.out.println("b) " + pregunta.getRespuestaA());
                if (pregunta.getRespuestaB() != null) System.out.println("c) " + pregunta.getRespuestaB());
                if (pregunta.getRespuestaC() != null) System.out.println("d) " + pregunta.getRespuestaC());
            }
            System.out.println("pregunta2) " + pregunta.getPregunta2());
            preguntasTema1 = desordenarLista(preguntasTema1);
        }


    }

    /**
     * For each test type in the set, whose iteration order is not fixed, builds an
     * OperacionMatematica from every question's text and then prints that text. If construction
     * throws, the last printed text belongs to the question before the failing one.
     */
    public static void comprobarSiTodasLasOperacionesMatematicasSePuedenConvertirADouble(Context context) {

        PreguntaDAO preguntaDAO = new PreguntaDAO(context);

        Set<Integer> tipos = new HashSet<Integer>();
        tipos.add(221);
        tipos.add(222);
        tipos.add(223);
        tipos.add(224);
        tipos.add(225);
        tipos.add(226);
        tipos.add(227);
        tipos.add(228);
        List<Pregunta> lista;
        for (Integer tipo : tipos) {
            lista = preguntaDAO.getListPreguntasPorTipoTest(tipo);

            //Recorremos las preguntas
            for(int i=0;i<lista.size();i++){
                Pregunta pregunta= lista.get(i);

                OperacionMatematica operacionMatematica=new OperacionMatematica(pregunta.getPregunta(),0,0,0);

                System.out.println(pregunta.getPregunta());
            }

        }

    }

    /**
     * Fisher-Yates shuffle in place: from the last index down, each slot swaps with a random index
     * from 0 to i inclusive, since floor(random*(i+1)) lies in that range. For size 3: i=2 picks
     * from 0-2, i=1 from 0-1, i=0 only 0. Returns the list it was given, which must support set;
     * an empty list comes back unchanged.
     */
    public static List<Pregunta> desordenarLista(List<Pregunta> lista) {

        for (int i = lista.size() - 1; i >= 0; i--) {
            int rnd = (int) Math.floor(Math.random() * (i + 1));
            Pregunta temp = lista.get(i);
            lista.set(i, lista.get(rnd));
            lista.set(rnd, temp);
        }

        return lista;
    }


    /**
     * Comprobamos que se pueden encontrar todas las correcciones.
     * @param context
     * @param parametrosApp
     */
    public static void comprobarQueExistenTodasLasPalabrasDeMarcacionDePalabras(Context context, ParametrosApp parametrosApp) {

        TemaDAO mTemaDAO=new TemaDAO(context, parametrosApp);
        PreguntaDAO mPreguntaDAO=new PreguntaDAO(context);

        //Obtenemos los dictados
        List<Tema>temas= mTemaDAO.getTemasPorSeccion(ConstantesFijas.ORTOGRAFIA_SECCION_CORRIGE_EL_DICTADO);
        // Reports how many dictation-correction topics were found before they are walked.
        System.out.println("Hay "+temas.size()+" temas.");

        List<Pregunta>preguntas;
        MarcacionDePalabras marcacionDePalabras;
        for (int i=0;i<temas.size();i++){

            preguntas=mPreguntaDAO.getListPreguntasPorTema(temas.get(i));
            for (Pregunta pregunta:preguntas){

                // Each question is wrapped in MarcacionDePalabras, and when not every solution is
                // found in the phrase its pregunta2 is printed.
                marcacionDePalabras=new MarcacionDePalabras(pregunta, 1000);
                if (!marcacionDePalabras.seEncuentranTodasLasSolucionesEnLaFrase()) {
                    System.out.println("Fallo en la marcación de la frase: "+pregunta.getPregunta2());
                }
            }


            // The progress line uses the zero-based index, so the first topic prints as 0.
            System.out.println("Vamos por el tema "+i);
        }



        System.out.println("Fin");



    }
}
