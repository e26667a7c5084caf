package com.fenrolix.nandanocnicv2;

/**
 * A factor line: tipo 1 is a group header, 0 a factor of that group.
 */
public class SubElementoFactor {
    public String texto;
    public int tipo;

    public SubElementoFactor(String texto, int tipo) {
        this.texto = texto;
        this.tipo = tipo;
    }
}
