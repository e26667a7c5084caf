/*
 * Opens the risk screen from row 2 of the links list (RIESGO DE CAÍDAS) over the sample data. It
 * checks the header code, the two count labels and the three lists: NOC results linked by label,
 * NOC results linked by risk factor, and NIC interventions linked by risk factor. It then checks
 * that each list's row opens the detail screen of its own book.
 */
package com.fenrolix.nandanocnicv2;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RiesgoTest {

    @Test
    public void muestraLasTresListasYAbreElDetalleDeCadaLibro() {
        // The sample data is loaded inside the test, before the first screen is opened.
        Datos.cargarEjemplo();
        VerRelacionadoRiesgoActivity riesgo = Datos.pulsarFila(Datos.abrirLibro(3), R.id.listaListado, 2,
                VerRelacionadoRiesgoActivity.class);
        assertEquals("00155", Datos.texto(riesgo, R.id.tvNandaCodigoRel));
        // The NOC count adds both NOC lists, one row each, while the NIC count covers the single
        // NIC list.
        assertEquals("2 Resultados para este diagnóstico:", Datos.texto(riesgo, R.id.tvNandaLabelRelacionadoNoc));
        assertEquals("1 Intervenciones para este diagnóstico:", Datos.texto(riesgo, R.id.tvNandaLabelRelacionadoNic));
        assertEquals(Arrays.asList("1211 - NIVEL DE ANSIEDAD"),
                Datos.filas((ListView) riesgo.findViewById(R.id.lvNandaRelacionadoAsocEtiNoc), R.id.tvTextRel));
        assertEquals(Arrays.asList("1909 - CONDUCTA DE PREVENCIÓN DE CAÍDAS"),
                Datos.filas((ListView) riesgo.findViewById(R.id.lvNandaRelacionadoAsocRgoNoc), R.id.tvTextRel));
        assertEquals(Arrays.asList("6490 - PREVENCIÓN DE CAÍDAS"),
                Datos.filas((ListView) riesgo.findViewById(R.id.lvNandaRelacionadoAsocRgoNic), R.id.tvTextRel));

        // Rows from the NOC lists open NOC details, which show tvNocCodigo; the NIC list opens a
        // NIC detail, which shows tvNicCodigo.
        assertEquals("1211", Datos.texto(Datos.pulsarFila(riesgo, R.id.lvNandaRelacionadoAsocEtiNoc, 0, VerDetalleActivity.class), R.id.tvNocCodigo));
        assertEquals("1909", Datos.texto(Datos.pulsarFila(riesgo, R.id.lvNandaRelacionadoAsocRgoNoc, 0, VerDetalleActivity.class), R.id.tvNocCodigo));
        assertEquals("6490", Datos.texto(Datos.pulsarFila(riesgo, R.id.lvNandaRelacionadoAsocRgoNic, 0, VerDetalleActivity.class), R.id.tvNicCodigo));
    }
}
