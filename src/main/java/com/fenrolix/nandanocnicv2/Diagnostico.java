/*
 * Plain record with a numeric code and five text fields describing one entry. The constructors
 * only assign fields; the no-argument one leaves the number at 0 and every text field null, so
 * callers must fill them before use.
 */
package com.fenrolix.nandanocnicv2;

public class Diagnostico {
    public int nandaCodigo;
    public String nandaEdicion;
    public String nandaObservacion;
    public String nandaDefinicion;
    public String nandaCodigoNecesidad;
    public String nandaCodigoPatron;

    public Diagnostico() {}

    public Diagnostico(int nandaCodigo, String nandaEdicion, String nandaObservacion, String nandaDefinicion, String nandaCodigoNecesidad, String nandaCodigoPatron) {
        super();
        this.nandaCodigo = nandaCodigo;
        this.nandaEdicion = nandaEdicion;
        this.nandaObservacion = nandaObservacion;
        this.nandaDefinicion = nandaDefinicion;
        this.nandaCodigoNecesidad = nandaCodigoNecesidad;
        this.nandaCodigoPatron = nandaCodigoPatron;
    }
}
