/*
 * Plain record of a numeric code with three text fields; the empty constructor leaves the code 0
 * and the texts null.
 */
package com.fenrolix.nandanocnicv2;

public class Intervencion {
    public int nicCodigo;
    public String nicDefinicion;
    public String nicEdicion;
    public String nicObs;

    public Intervencion() {}
    public Intervencion(int nicCodigo, String nicDefinicion, String nicEdicion, String nicObs) {
        super();
        this.nicCodigo = nicCodigo;
        this.nicDefinicion = nicDefinicion;
        this.nicEdicion = nicEdicion;
        this.nicObs = nicObs;
    }


}
