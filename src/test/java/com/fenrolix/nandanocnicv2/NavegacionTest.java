/*
 * Checks the navigation buttons of list, filter, detail and related screens over the sample data.
 * botones checks one screen's three buttons. The books button opens VerLibrosActivity with "new"
 * set to 69, the search button opens VerBusquedaActivity with the expected "libroID", and the back
 * button finishes the screen. In the cases checked here, "libroID" is the book row plus one:
 * NANDA-I 1, NIC 2, NOC 3 and links 4.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    @Before
    public void datos() {
        Datos.cargarEjemplo();
    }

    /** Books, search and back on one screen: what each opens, and back finishes the screen. */
    private void botones(Activity pantalla, int atras, int libros, int buscar, int libroBuscado) {
        // Every books button shown here sends "new" as 69.
        assertEquals(69, Datos.pulsar(pantalla, libros, VerLibrosActivity.class).getIntent().getIntExtra("new", 0));
        assertEquals(libroBuscado, Datos.pulsar(pantalla, buscar, VerBusquedaActivity.class).getIntent().getIntExtra("libroID", 0));
        // Back is pressed last because it finishes the screen that the two clicks above were made
        // on.
        pantalla.findViewById(atras).performClick();
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void listadoYFiltros() {
        // Book row 2 (NOC) opens a list whose filter, search and deeper screens all carry libroID
        // 3.
        VerListadoActivity listado = Datos.abrirLibro(2);
        VerListadoFiltroInicial inicial = Datos.pulsar(listado, R.id.btnListFiltrar, VerListadoFiltroInicial.class);
        VerListadoFiltroPropio propio = Datos.pulsarFila(inicial, R.id.listaListado, 0, VerListadoFiltroPropio.class);
        VerListadoFiltroFinal lista = Datos.pulsarFila(propio, R.id.listaListado, 0, VerListadoFiltroFinal.class);

        // Filtering again from the group or element screens still opens the initial filter screen
        // for the same book.
        assertEquals(3, Datos.pulsar(propio, R.id.btnListFiltrar, VerListadoFiltroInicial.class).getIntent().getIntExtra("libroID", 0));
        assertEquals(3, Datos.pulsar(lista, R.id.btnListFiltrar, VerListadoFiltroInicial.class).getIntent().getIntExtra("libroID", 0));
        assertEquals(69, Datos.pulsar(inicial, R.id.btnListLibros, VerLibrosActivity.class).getIntent().getIntExtra("new", 0));
        assertEquals(3, Datos.pulsar(inicial, R.id.btnListBuscar, VerBusquedaActivity.class).getIntent().getIntExtra("libroID", 0));
        // Each screen is finished by its own back button in turn, from the element list up to the
        // book list.
        botones(lista, R.id.btnListBack, R.id.btnListLibros, R.id.btnListBuscar, 3);
        botones(propio, R.id.btnListBack, R.id.btnListLibros, R.id.btnListBuscar, 3);
        botones(listado, R.id.btnListBack, R.id.btnListLibros, R.id.btnListBuscar, 3);
    }

    @Test
    public void detallesYRelacionados() {
        // The first NANDA-I detail's filter button carries libroID 1.
        VerDetalleActivity nanda = Datos.detalle(0, 0);
        assertEquals(1, Datos.pulsar(nanda, R.id.btnListFiltrar, VerListadoFiltroInicial.class).getIntent().getIntExtra("libroID", 0));
        // The related screen opened from the detail has its own button ids, but the same targets.
        VerRelacionadoActivity relacionado = Datos.pulsar(nanda, R.id.btnNandaNic, VerRelacionadoActivity.class);
        botones(relacionado, R.id.btnRelacionadoNandaBack, R.id.btnRelacionadoNandaLibros, R.id.btnRelacionadoNandaBuscar, 1);
        botones(nanda, R.id.btnDetalleNandaBack, R.id.btnDetalleNandaLibros, R.id.btnDetalleNandaBuscar, 1);

        VerDetalleActivity nic = Datos.detalle(1, 0);
        // NIC and NOC details use their own button ids and search with libroID 2 and 3.
        botones(nic, R.id.btnDetalleNicBack, R.id.btnDetalleNicLibros, R.id.btnDetalleNicBuscar, 2);
        VerDetalleActivity noc = Datos.detalle(2, 0);
        botones(noc, R.id.btnDetalleNocBack, R.id.btnDetalleNocLibros, R.id.btnDetalleNocBuscar, 3);

        // Row 2 of the links list opens the risk screen, whose search carries libroID 4.
        VerRelacionadoRiesgoActivity riesgo = Datos.pulsarFila(Datos.abrirLibro(3), R.id.listaListado, 2, VerRelacionadoRiesgoActivity.class);
        botones(riesgo, R.id.btnRelacionadoNandaBack, R.id.btnRelacionadoNandaLibros, R.id.btnRelacionadoNandaBuscar, 4);
    }
}
