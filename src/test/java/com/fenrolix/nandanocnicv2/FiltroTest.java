/*
 * Walks the filter screens over the sample data loaded before each test. The filter button on a
 * book's list opens VerListadoFiltroInicial with the groupings. A grouping row opens
 * VerListadoFiltroPropio with its groups, and a group opens VerListadoFiltroFinal with its items,
 * whose rows open the detail screen. Rows are compared as strings built from the chosen text views
 * of each row. As the expected values show, two views are joined with " | ".
 */
package com.fenrolix.nandanocnicv2;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FiltroTest {

    @Before
    public void datos() {
        Datos.cargarEjemplo();
    }

    /**
     * Reads the rows of the shared listaListado view; with a single id each row is just that
     * view's text.
     */
    private List<String> filas(android.app.Activity pantalla, int... ids) {
        return Datos.filas((ListView) pantalla.findViewById(R.id.listaListado), ids);
    }

    /**
     * Opens the book at list row libro and then taps its filter button; row 0 is NANDA-I, 1 NIC
     * and 2 NOC.
     */
    private VerListadoFiltroInicial filtrar(int libro) {
        return Datos.pulsar(Datos.abrirLibro(libro), R.id.btnListFiltrar, VerListadoFiltroInicial.class);
    }

    @Test
    public void dominiosNandaLlevanDelFiltroAlDetalle() {
        VerListadoFiltroInicial inicial = filtrar(0);
        // For NANDA-I the initial screen offers three groupings, each row pairing a label with its
        // source.
        assertEquals(Arrays.asList("Por Dominios | DE LA TAXONOMÍA NANDA-I", "Por Necesidades | DE LA DRA. VIRGINIA HENDERSON",
                "Por Patrones | DE LA DRA. MARJORY GORDON"), filas(inicial, R.id.txtListadoCodigo, R.id.txtListadoTitulo));

        VerListadoFiltroPropio propio = Datos.pulsarFila(inicial, R.id.listaListado, 0, VerListadoFiltroPropio.class);
        // The domains grouping shows only the two domains that the sample data uses, in this
        // order.
        assertEquals(Arrays.asList("Afrontamiento/tolerancia al estrés", "Seguridad/protección"),
                filas(propio, R.id.txtListadoCodigo));

        // The second domain, "Seguridad/protección", holds only the fall-risk diagnosis.
        VerListadoFiltroFinal lista = Datos.pulsarFila(propio, R.id.listaListado, 1, VerListadoFiltroFinal.class);
        assertEquals(Arrays.asList("Cod: 00155 | RIESGO DE CAÍDAS"), filas(lista, R.id.txtListadoCodigo, R.id.txtListadoTitulo));

        VerDetalleActivity detalle = Datos.pulsarFila(lista, R.id.listaListado, 0, VerDetalleActivity.class);
        // Tapping that single row opens its detail, which shows the title without the code.
        assertEquals("RIESGO DE CAÍDAS", Datos.texto(detalle, R.id.tvNandaTitulo));
    }

    @Test
    public void cadaAgrupacionListaSusElementos() {
        // book row, grouping row, the group shown, the elements of that group
        Object[][] casos = {
                {0, 1, "Respirar normalmente", Arrays.asList("Cod: 00146 | ANSIEDAD", "Cod: 00132 | DOLOR AGUDO", "Cod: 00155 | RIESGO DE CAÍDAS")},
                {0, 2, "Nutricional-metabólico", Arrays.asList("Cod: 00146 | ANSIEDAD", "Cod: 00132 | DOLOR AGUDO", "Cod: 00155 | RIESGO DE CAÍDAS")},
                {1, 0, "Conductual", Arrays.asList("Cod: 5820 | DISMINUCIÓN DE LA ANSIEDAD")},
                {2, 0, "Salud psicosocial", Arrays.asList("Cod: 1909 | CONDUCTA DE PREVENCIÓN DE CAÍDAS", "Cod: 1211 | NIVEL DE ANSIEDAD")},
                {2, 1, "Nutricional-metabólico", Arrays.asList("Cod: 1909 | CONDUCTA DE PREVENCIÓN DE CAÍDAS", "Cod: 1211 | NIVEL DE ANSIEDAD")},
        };
        // Each case opens the given grouping of the given book, checks that it shows one group,
        // then opens that group's element list.
        for (Object[] caso : casos) {
            VerListadoFiltroPropio propio = Datos.pulsarFila(filtrar((Integer) caso[0]), R.id.listaListado, (Integer) caso[1],
                    VerListadoFiltroPropio.class);
            // caso[2] is a single String, so Arrays.asList makes a one-element list: each of these
            // groupings shows exactly one group.
            assertEquals(Arrays.asList(caso[2]), filas(propio, R.id.txtListadoCodigo));
            // Row 0 is the only group, so tapping it opens the list of its elements.
            VerListadoFiltroFinal lista = Datos.pulsarFila(propio, R.id.listaListado, 0, VerListadoFiltroFinal.class);
            assertEquals(caso[3], filas(lista, R.id.txtListadoCodigo, R.id.txtListadoTitulo));
        }
    }
}
