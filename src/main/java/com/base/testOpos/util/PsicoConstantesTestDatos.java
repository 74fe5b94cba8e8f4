/*
 * Defines integer ids for the test types, grouped in numeric blocks, and two helpers that classify
 * a TipoTestPsico by its id. Each helper calls getIdTipoTest() on the argument and compares the
 * result with a fixed set of these constants using ==. Because the comparison is by value only,
 * changing or reusing a number changes which tests the helpers recognise. A null argument makes
 * either helper throw NullPointerException on its first comparison.
 */
package com.base.testOpos.util;

import com.base.testOpos.persistence.TipoTestPsico;

public class PsicoConstantesTestDatos {
    //***********************************
    // ID troceado en varios bloques
    //***********************************


    /*****************************************/
    /* Antonimos-Sinonimos */
    /*****************************************/
    public static final int Sinonimos = 111;
    /**
     * Every id must stay distinct across the whole class, because the helpers tell test types
     * apart only by number; Java does not check that two constants differ.
     */
    public static final int Antonimos = 112;

    public static final int NoEsSinonimo = 113;
    public static final int NoEsAntonimo = 114;

    public static final int EsSinonimoOAntonimo = 115;
    public static final int ParejaDePalabrasSinonimasOAntonimas = 116;
    public static final int RepasarSinonimosAntonimos = 117;


    /*****************************************/
    /* Analogias y Relaciones*/
    /*****************************************/
    public static final int SignificadosDePalabras = 121;
    public static final int AnalogiasSimples = 122;
    public static final int AnalogiasComplejas = 123;
    public static final int RelacionDeParesDePalabras = 124;
    public static final int GrupoDePalabras = 125;
    public static final int SecuenciaLogicaDePalabras = 126;
    public static final int SeleccionaPalabras = 127;
    public static final int RepasarComprensionGramatical = 128;

    /*****************************************/
    /* Ortologia */
    /*****************************************/
    public static final int Palabras_ConBoConV = 131;
    public static final int Palabras_ConHoSinH = 132;
    public static final int Palabras_ConGoConJ = 133;
    public static final int Palabras_ConSoConX = 134;
    public static final int Palabras_ConRoConRR = 135;
    public static final int Palabras_ConLLoConY = 136;
    public static final int Palabras_ConMoConN = 137;
    public static final int Palabras_ConCoConZ = 138;
    public static final int Palabras_Acentos = 139;
    public static final int Palabras_Mayusculas = 140;

    /**
     * Each Frases_ id is the matching Palabras_ id plus 10: Frases_ConBoConV 141 pairs with
     * Palabras_ConBoConV 131. esModoJuegoCompletarPalabra accepts only the Palabras_ range 131 to
     * 140, so these sentence ids return false there.
     */
    public static final int Frases_ConBoConV = 141;
    public static final int Frases_ConHoSinH = 142;
    public static final int Frases_ConGoConJ = 143;
    public static final int Frases_ConSoConX = 144;
    public static final int Frases_ConRoConRR = 145;
    public static final int Frases_ConLLoConY = 146;
    public static final int Frases_ConMoConN = 147;
    public static final int Frases_ConCoConZ = 148;
    public static final int Frases_Acentos = 149;
    public static final int Frases_Mayusculas = 150;

    /*****************************************/
    /* Insercion de sinonimos */
    /*****************************************/
    public static final int UnaPalabraSustituyeUnaFrase = 182;
    /**
     * Numbered 180 and 181 while the entry above takes 182, so declaration order here does not
     * follow numeric order; look values up rather than assuming a sequence.
     */
    public static final int PalabrasEscritasCorrectamente = 180;
    public static final int PalabrasEscritasIncorrectamente = 181;


    public static final int RepasarConocimientoVerbalAgilidadMental = 183;


    /*****************************************/
    /* Calculo numerico */
    /*****************************************/
    //suma
    public static final int Sumas_sencillas = 221;
    public static final int Sumas_de_tres_numeros = 222;
    public static final int Sumas_con_decimales = 223;
    //restas
    public static final int Restas_sencillas = 224;
    public static final int Restas_con_decimales = 225;
    //multiplicaciones
    public static final int Multiplicacion_con_multiplicador_de_una_cifra = 226;
    public static final int Multiplicacion_con_multiplicador_de_dos_cifras = 227;
    public static final int Multiplicacion_con_decimales = 228;
    //divisiones
    public static final int Divisiones_simples = 229;
    public static final int Doble_mitad_triple_tercio = 230;
    //operaciones basicas
    public static final int Calculo_avanzado = 231;

    public static final int RepasarOperacionesCalculoAritmetico = 232;


    /*****************************************/
    /*CALCULO PROBLEMAS*/
    /*****************************************/

    public static final int AgrupacionesDeNumeros = 211;
    /**
     * The ids in this block run 211 to 215 but are declared as 211, 213, 214, 212, 215.
     */
    public static final int CalculoDeOperadores = 213;
    public static final int RazonamientoAritmetico = 214;
    public static final int ProblemasDeCalculo = 212;
    public static final int RepasarCapacidadNumericaYdeCalculo = 215;


    /*****************************************/
    /* ADMINISTRATIVO */
    /*****************************************/
    public static final int ContarLetras = 313;
    public static final int EquivalenciaDeNumeroEnLetras = 311;
    public static final int EquivalenciaDeLetrasEnNumeros = 312;
    public static final int RepasarSuficienciaAdministrativa = 314;

    /*****************************************/
    /* ADMINISTRATIVO V2 */
    /*****************************************/
    public static final int RelacionClientesSaldos = 321;
    public static final int OrdenesAlfabeticos = 322;
    public static final int OperacionesConLetras = 323;
    public static final int OrdenDeLasPalabras = 324;
    public static final int RepasarCapacidadAdministrativa = 325;



    /*****************************************/
    /*SERIES NUMERICAS */
    /*****************************************/
    public static final int SerieNumeros = 411;
    public static final int SerieNumerosErroneos = 412;
    public static final int SerieLetras = 413;

    /*****************************************/
    /* Palabras diferentes */
    /*****************************************/
    public static final int PalabraDiferenteAlResto = 414;
    public static final int ParPalabrasDiferenteAlResto = 415;

    /*****************************************/
    /* RELACION DE SANGRE */
    /*****************************************/

    public static final int RelacionDeSangre = 416;



    /*****************************************/
    /* SENTIDO Y DIRECCION */
    /*****************************************/
    public static final int DirectionAndSense = 417;

    /*****************************************/
    /* Problemas de Lógica */
    /*****************************************/

    public static final int ProblemasDeLogica = 418;

    public static final int RazonamientoLogico = 420;

    public static final int GrupoDeLetrasDiferenteAlResto = 419;


    public static final int RepasarRazonamientoEinteligenciaLogica = 421;

    /*****************************************/
    /* CONTAR CARAS */
    /*****************************************/

    public static final int ContarTriangulos = 441;
    public static final int ContarCaras = 442;
    public static final int ContarCarasDistintas = 443;

    public static final int RepasarRazonamientoAbstracto = 444;

    /*****************************************/
    /* ATENCION COMPLEMETARIA */
    /*****************************************/
    public static final int SeriesNumerosIgualesDiferentes = 451;
    public static final int SeriesLetrasIgualesDiferentes = 452;
    public static final int ComparacionDeSumas = 453;

    public static final int RepasarResistenciaFatigaAburrimiento = 454;

    //*******************************************
    /* ROMPECABEZAS */
    /*****************************************/
    public static final int RepasarRompecabezas = 435;

    /**
     * The review id 435 is declared first in this block, followed by 433, 434, 432 and 431.
     */
    public static final int Puzzles = 433;

    public static final int Dados = 434;

    public static final int Laberintos = 432;

    public static final int Domino = 431;


    /*****************************************/
    /* MEMORIA */
    /*****************************************/

    public static final int SupuestosRetencionMemoria = 461;

    /*********/
    /*METODOS*/
    /*********/
    public static boolean esModoJuegoCompletarPalabra(TipoTestPsico tipoTestSeleccionado) {

        // Each comparison calls getIdTipoTest() again, and || stops at the first equal id. An id
        // of 139 (Palabras_Acentos) gives true after nine calls, while 141 (Frases_ConBoConV) runs
        // all ten comparisons and gives false.
        return (
                (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConBoConV) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConHoSinH) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConGoConJ) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConSoConX) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConRoConRR) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConLLoConY) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConMoConN) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_ConCoConZ) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_Acentos) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Palabras_Mayusculas)
        );
    }

    /**
     * Accepts the eight Sumas_, Restas_ and Multiplicacion_ ids, 221 through 228; division ids 229
     * and 230, Calculo_avanzado 231 and every id from other blocks return false.
     */
    public static boolean esModoJuegoOperacionMatematica(TipoTestPsico tipoTestSeleccionado) {

        // The first match ends the check: id 224 (Restas_sencillas) returns true on the fourth
        // comparison, while 232, the review id of the same block, fails all eight and returns
        // false.
        return (
                (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Sumas_sencillas) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Sumas_de_tres_numeros) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Sumas_con_decimales) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Restas_sencillas) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Restas_con_decimales) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Multiplicacion_con_multiplicador_de_una_cifra) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Multiplicacion_con_multiplicador_de_dos_cifras) ||
                        (tipoTestSeleccionado.getIdTipoTest() == PsicoConstantesTestDatos.Multiplicacion_con_decimales)
        );
    }

}
