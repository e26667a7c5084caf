package com.fenrolix.nandanocnicv2;

/**
 * One line of text in a related or sub-element list.
 */
public class SubElemento {
    public String texto;

    public SubElemento(String texto) {
        this.texto = texto;
    }
}
