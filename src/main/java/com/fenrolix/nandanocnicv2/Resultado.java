/*
 * Plain record of one entry with integer code, class and domain numbers plus four text fields.
 * Both constructors only assign fields; the empty one leaves the numbers 0 and the texts null for
 * callers to fill.
 */
package com.fenrolix.nandanocnicv2;

public class Resultado {
    public int nocCodigo;
    public String nocDefinicion;
    public int nocClase;
    public int nocDominio;
    public String nocEdicion;
    public String nocObservaciones;
    public String nocPatron;

    public Resultado() {}
    public Resultado(int nocCodigo, String nocDefinicion, int nocClase, int nocDominio, String nocEdicion, String nocObservaciones, String nocPatron) {
        super();
        this.nocCodigo = nocCodigo;
        this.nocDefinicion = nocDefinicion;
        this.nocClase = nocClase;
        this.nocDominio = nocDominio;
        this.nocEdicion = nocEdicion;
        this.nocObservaciones = nocObservaciones;
        this.nocPatron = nocPatron;
    };

}
