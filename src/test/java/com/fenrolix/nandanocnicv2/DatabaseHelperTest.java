/*
 * Checks DatabaseHelper's favourites, per-position comments and lookup queries against the sample
 * rows, opened on the application context as the app does. Datos.cargarEjemplo inserts the sample
 * data before each test.
 */
package com.fenrolix.nandanocnicv2;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper db;

    @Before
    public void datos() {
        Datos.cargarEjemplo();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Collects one column from the cursor's current row to the end without moving to the first
     * row, so each cursor tested must arrive already positioned there.
     */
    private List<String> columna(Cursor cursor, int indice) {
        List<String> valores = new ArrayList<String>();
        while (!cursor.isAfterLast()) {
            valores.add(cursor.getString(indice));
            cursor.moveToNext();
        }
        return valores;
    }

    @Test
    public void favoritosPorLibro() {
        // Favourites are keyed by book and element id, so 146 under book 1 is not a favourite of
        // book 2.
        db.insertarFavorito(1, 155);
        db.insertarFavorito(1, 146);
        db.insertarFavorito(2, 6490);
        db.insertarFavorito(3, 1211);
        db.insertarFavorito(4, 132);

        assertTrue(db.compruebaFavorito(1, 146));
        assertFalse(db.compruebaFavorito(2, 146));
        assertEquals(Arrays.asList("Ansiedad", "Riesgo de caídas"), columna(db.getListaElementosFavoritos(1), 1));
        assertEquals(Arrays.asList("Prevención de caídas"), columna(db.getListaElementosFavoritos(2), 1));
        assertEquals(Arrays.asList("Nivel de ansiedad"), columna(db.getListaElementosFavoritos(3), 1));
        // For book 4 only column 0 is read, giving the id as a string.
        assertEquals(Arrays.asList("132"), columna(db.getListaElementosFavoritos(4), 0));

        // Removing one favourite leaves the other favourite of the same book in place.
        db.deleteFavorito(1, 146);
        assertFalse(db.compruebaFavorito(1, 146));
        assertEquals(Arrays.asList("Riesgo de caídas"), columna(db.getListaElementosFavoritos(1), 1));
    }

    @Test
    public void comentariosPorPosicion() {
        assertFalse(db.compruebaComentarios(2, 5820));
        // Comments are addressed by their position among the comments of one book and element; the
        // second one here is position 1.
        db.insertarComentario(2, 5820, "Primero");
        db.insertarComentario(2, 5820, "Segundo");
        db.insertarComentario(3, 5820, "De otro libro");

        assertTrue(db.compruebaComentarios(2, 5820));
        assertEquals(Arrays.asList("Primero", "Segundo"), columna(db.getComentarios(2, 5820), 0));
        assertEquals("Segundo", db.getComentario(2, 5820, 1));

        assertTrue(db.editarComentario(2, 5820, "Segundo, corregido", 1));
        // After position 0 is deleted only the edited comment remains, and the comment of book 3
        // on the same id is untouched.
        db.deleteComentario(2, 5820, 0);
        assertEquals(Arrays.asList("Segundo, corregido"), columna(db.getComentarios(2, 5820), 0));
        assertEquals(1, db.getComentariosAll(3, 5820).getCount());
    }

    @Test
    public void librosClasesYEspecialidades() {
        assertEquals(Arrays.asList("NANDA-I", "NIC", "NOC", "VÍNCULOS NNN"), columna(db.getListaLibros(), 1));
        // Class 22 was inserted with 2 as its third value, which getClaseCodigo returns.
        assertEquals(2, db.getClaseCodigo(22));
        Cursor nocClase = db.getNocDominiosClases(1211);
        assertEquals(Arrays.asList(1, 1), Arrays.asList(nocClase.getInt(0), nocClase.getInt(1)));
        // Both specialty lists come ordered by name, not by id: Geriatría has id 2 yet comes
        // first, and so does Pediatría.
        assertEquals(Arrays.asList("Geriatría", "Salud mental"), columna(db.getNicEspecialidades(), 0));
        assertEquals(Arrays.asList("Pediatría", "Salud mental"), columna(db.getNocEspecialidades(), 0));
    }
}
