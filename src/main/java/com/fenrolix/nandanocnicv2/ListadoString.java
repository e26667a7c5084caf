/*
 * Like Listado but with a text code, which ListadoStringAdapter shows trimmed and without padding.
 */
package com.fenrolix.nandanocnicv2;

public class ListadoString {
    public String codigo;
    public String titulo;
    public String lb;

    public ListadoString() {
    }

    public ListadoString(String codigo, String titulo, String lb) {
        super();
        this.codigo = codigo;
        this.titulo = titulo;
        this.lb = lb;
    }

}
