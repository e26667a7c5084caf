/*
 * Plain record of an integer code, a title and a tag lb that ListadoAdapter uses to pick the
 * code's padding.
 */
package com.fenrolix.nandanocnicv2;

public class Listado {
    public int codigo;
    public String titulo;
    public String lb;

    public Listado() {
    }

    public Listado(int codigo, String titulo, String lb) {
        super();
        this.codigo = codigo;
        this.titulo = titulo;
        this.lb = lb;
    }

}
