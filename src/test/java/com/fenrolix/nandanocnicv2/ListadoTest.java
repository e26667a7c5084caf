/*
 * Opens each book's list over the sample data and checks its title, rows, hidden buttons and what
 * a row opens. Datos.abrirLibro takes the book row: 0 NANDA-I, 1 NIC, 2 NOC, 3 NNN links, 4
 * medical links. Rows are compared as "Cod: code | TITLE" strings. Tapping a row opens a detail
 * screen, a related screen or a risk screen, depending on the book and the row.
 */
package com.fenrolix.nandanocnicv2;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListadoTest {

    @Before
    public void datos() {
        Datos.cargarEjemplo();
    }

    private List<String> filas(VerListadoActivity listado) {
        // Each row is read as its code and title text views joined into one string.
        return Datos.filas((ListView) listado.findViewById(R.id.listaListado), R.id.txtListadoCodigo, R.id.txtListadoTitulo);
    }

    @Test
    public void nandaOrdenaPorTituloYAbreElDetalle() {
        VerListadoActivity listado = Datos.abrirLibro(0);
        assertEquals("NANDA-I", Datos.texto(listado, R.id.tvTituloVerListado));
        // The NANDA-I rows are in title order, not code order (00146, 00132, 00155), and codes are
        // shown with five digits.
        assertEquals(Arrays.asList("Cod: 00146 | ANSIEDAD", "Cod: 00132 | DOLOR AGUDO", "Cod: 00155 | RIESGO DE CAÍDAS"),
                filas(listado));

        // Row 1 is DOLOR AGUDO, so its detail shows code "00132".
        VerDetalleActivity detalle = Datos.pulsarFila(listado, R.id.listaListado, 1, VerDetalleActivity.class);
        assertEquals("00132", Datos.texto(detalle, R.id.tvNandaCodigo));
        assertEquals("DOLOR AGUDO", Datos.texto(detalle, R.id.tvNandaTitulo));
    }

    @Test
    public void nicYNocRellenanCuatroCifrasYAbrenSuDetalle() {
        VerListadoActivity nic = Datos.abrirLibro(1);
        // NIC codes have four digits; 5820 comes before 6490 by title.
        assertEquals(Arrays.asList("Cod: 5820 | DISMINUCIÓN DE LA ANSIEDAD", "Cod: 6490 | PREVENCIÓN DE CAÍDAS"), filas(nic));
        VerDetalleActivity detalleNic = Datos.pulsarFila(nic, R.id.listaListado, 1, VerDetalleActivity.class);
        assertEquals("6490", Datos.texto(detalleNic, R.id.tvNicCodigo));

        VerListadoActivity noc = Datos.abrirLibro(2);
        // NOC is in title order too: "CONDUCTA..." (1909) comes before "NIVEL..." (1211).
        assertEquals(Arrays.asList("Cod: 1909 | CONDUCTA DE PREVENCIÓN DE CAÍDAS", "Cod: 1211 | NIVEL DE ANSIEDAD"), filas(noc));
        VerDetalleActivity detalleNoc = Datos.pulsarFila(noc, R.id.listaListado, 1, VerDetalleActivity.class);
        assertEquals("1211", Datos.texto(detalleNoc, R.id.tvNocCodigo));
    }

    @Test
    public void vinculosAbreRelacionadosORiesgoSegunElDiagnostico() {
        VerListadoActivity vinculos = Datos.abrirLibro(3);
        // The links list hides the filter button but keeps search, unlike the medical-links list
        // below.
        assertEquals(View.GONE, vinculos.findViewById(R.id.btnListFiltrar).getVisibility());
        assertEquals(3, filas(vinculos).size());

        // Row 0 (ANSIEDAD) opens the related screen with libroSeleccionado 4.
        VerRelacionadoActivity relacionado = Datos.pulsarFila(vinculos, R.id.listaListado, 0, VerRelacionadoActivity.class);
        assertEquals(4, relacionado.getIntent().getIntExtra("libroSeleccionado", 0));
        assertEquals("ANSIEDAD", Datos.texto(relacionado, R.id.tvNandaTituloRel));

        // Row 2 is the fall-risk diagnosis and opens the risk screen instead of the related one.
        VerRelacionadoRiesgoActivity riesgo = Datos.pulsarFila(vinculos, R.id.listaListado, 2, VerRelacionadoRiesgoActivity.class);
        assertEquals("RIESGO DE CAÍDAS", Datos.texto(riesgo, R.id.tvNandaTituloRel));
    }

    @Test
    public void diagnosticosMedicosOcultaBuscarYFiltrarYAbreSusVinculos() {
        VerListadoActivity medicos = Datos.abrirLibro(4);
        assertEquals("VÍNC. DIAG. MÉDICOS", Datos.texto(medicos, R.id.tvTituloVerListado));
        assertEquals(View.GONE, medicos.findViewById(R.id.btnListBuscar).getVisibility());
        assertEquals(View.GONE, medicos.findViewById(R.id.btnListFiltrar).getVisibility());
        // The medical code is padded to four digits, "0001".
        assertEquals(Arrays.asList("Cod: 0001 | ASMA"), filas(medicos));

        VerRelacionadoActivity relacionado = Datos.pulsarFila(medicos, R.id.listaListado, 0, VerRelacionadoActivity.class);
        // A medical row opens the related screen with libroSeleccionado 6, which shows the
        // diagnosis definition.
        assertEquals(6, relacionado.getIntent().getIntExtra("libroSeleccionado", 0));
        assertEquals("Enfermedad respiratoria crónica", Datos.texto(relacionado, R.id.tvNandaDefinicionRel));
    }
}
