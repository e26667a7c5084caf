/*
 * Plain holder pairing a numbered title with a second numbered title; CampoAdapter shows both
 * numbers as two-digit labels.
 */
package com.fenrolix.nandanocnicv2;

public class Campo {
    public int codigo;
    public String titulo;
    public int codigo2;
    public String titulo2;

    public Campo() {
    }

    public Campo(int codigo, String titulo, int codigo2, String titulo2) {
        super();
        this.codigo = codigo;
        this.titulo = titulo;
        this.codigo2 = codigo2;
        this.titulo2 = titulo2;

    }

}
