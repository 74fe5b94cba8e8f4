/*
 * Shifts each character code of a string by the codes of a key string, which is either the app
 * package name or a given string, cycling through the key. set adds the key codes and subtracts
 * 255 when a sum goes above 255. get subtracts the same key codes and adds 255 back when the
 * difference is negative. Text produced by set with a key is therefore read by get with the same
 * key. Each side also applies its own character substitution.
 */
package com.base.testOpos.util;

import android.content.Context;

public class Grafics {

    public static char sustituir_comillas = (char)108; //equivale a poner una l
    private String pre;

    public Grafics(Context context) {
        this.pre = context.getPackageName();

    }

    public Grafics(String pre) {
        this.pre = pre;
    }


    /**
     * The key index is incremented before it is used, so key position 1 is used first. With a
     * 3-character key, the positions run 1, 2, 0, 1, 2, 0 and so on.
     */
    public String set(String textoEntrada) {
        int n1 = textoEntrada.length();
        int n2 = this.pre.length();
        String texto = textoEntrada;
        int[] v1 = new int[n1];
        int[] v2 = new int[n2];



        for (int i = 0; i < n1; i++) {
            v1[i] = texto.charAt(i);

        }

        for (int i = 0; i < n2; i++) {
            v2[i] = this.pre.charAt(i);

        }
        char caracter;
        String textoSalida = "";
        int cont = 0;
        for (int i = 0; i < n1; i++) {
            cont++;
            if (cont >= n2) {
                cont = 0;

            }

            caracter = (char) (v1[i] + v2[cont]);
            if (v1[i] + v2[cont] > 255) {
                caracter = (char) ((char) (v1[i] + v2[cont]) - 255);

            }
            // Code 39 never appears in the output because it is replaced by sustituir_comillas.
            // get does not map that character back.
            if (caracter == 39){ //--> '
                caracter = sustituir_comillas;
            }

            textoSalida += caracter;
        }

        return textoSalida;

    }

    public String get(String textoEntrada) {

        String texto;
        // If the input is null or the string "null", or the key is empty, texto is set to "". The
        // final return still gives the unchanged input when the key is empty.
        if (textoEntrada == null || textoEntrada.equals("null") || pre.equals("")){
            texto = "";
        }else{
            int n1 = textoEntrada.length();
            int n2 = this.pre.length();
            texto = textoEntrada;
        int[] v1 = new int[n1];
        int[] v2 = new int[n2];

            for (int i = 0; i < n1; i++) {
                v1[i] = texto.charAt(i);

            }

            for (int i = 0; i < n2; i++) {
                v2[i] = this.pre.charAt(i);

            }
            char character;
            int simbolo;
            int contador = 0;
            String fi = "";
            for (int i = 0; i < n1; i++) {
                contador++;
                if (contador >= n2) {
                    contador = 0;

                }

                simbolo = v1[i] - v2[contador];
                character = (char) simbolo;
                if (simbolo < 0) {
                    simbolo += 255;
                    character = (char) simbolo;

                }
                // A difference of 146 is output as the acute accent character U+00B4.
                if (simbolo == 146){
                    character = "\u00b4".toCharArray()[0];
                }

                fi += character;
            }
            texto = fi;
        }

        if (!pre.equals(""))
            return texto;

        return textoEntrada;
    }


}
