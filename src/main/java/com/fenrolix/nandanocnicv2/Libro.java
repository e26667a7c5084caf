/*
 * Plain record of an image resource id and two texts shown by LibroAdapter; the third constructor
 * copies another Libro's three fields into a new object.
 */
package com.fenrolix.nandanocnicv2;

public class Libro {

    public int portada;
    public String titulo;
    public String subtitulo;

    public Libro() {
    }

    public Libro(int portada, String titulo, String subtitulo) {
        super();
        this.portada = portada;
        this.titulo = titulo;
        this.subtitulo = subtitulo;

    }

    public Libro(Libro libro) {
        super();
        this.portada = libro.portada;
        this.titulo = libro.titulo;
        this.subtitulo = libro.subtitulo;

    }
}
