/*
 * Holder like Campo but with a text second code, which CampoNicAdapter and CampoNocAdapter show
 * exactly as stored, without padding.
 */
package com.fenrolix.nandanocnicv2;

public class CampoNic {

    public int codigo;
    public String titulo;
    public String codigo2;
    public String titulo2;

    public CampoNic() {
    }

    public CampoNic(int codigo, String titulo, String codigo2, String titulo2) {
        super();
        this.codigo = codigo;
        this.titulo = titulo;
        this.codigo2 = codigo2;
        this.titulo2 = titulo2;

    }
}
