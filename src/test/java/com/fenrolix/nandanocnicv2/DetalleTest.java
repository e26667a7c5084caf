/*
 * Opens the detail screen for one NANDA, one NIC and one NOC element from the sample data and
 * checks the fields and lists it draws. Row texts are read through Datos.filas, which joins the
 * chosen text views of each row.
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
public class DetalleTest {

    @Before
    public void datos() {
        Datos.cargarEjemplo();
    }

    private List<String> filas(android.app.Activity pantalla, int lista, int... ids) {
        return Datos.filas((ListView) pantalla.findViewById(lista), ids);
    }

    @Test
    public void nandaMuestraNecesidadPatronDominiosYFactoresAgrupados() {
        // Row 0 of NANDA is Ansiedad, 146, whose code is shown padded to five digits.
        VerDetalleActivity nanda = Datos.detalle(0, 0);
        assertEquals("00146", Datos.texto(nanda, R.id.tvNandaCodigo));
        assertEquals("2018-2020", Datos.texto(nanda, R.id.tvNandaEdicion));
        assertEquals("Definición de Ansiedad", Datos.texto(nanda, R.id.tvNandaDefinicion));
        assertEquals("Necesidad 01:", Datos.texto(nanda, R.id.tvNandaLabelNecesidad));
        assertEquals("Respirar normalmente", Datos.texto(nanda, R.id.tvNandaNecesidad));
        assertEquals("Patrón 02:", Datos.texto(nanda, R.id.tvNandaLabelPatron));
        // The count covers all three factors of 146, defining and related alike.
        assertEquals("3 Características y Factores:", Datos.texto(nanda, R.id.tvNandaLabelCaracteristicas));
        // Dominio 09 and Clase 02 come from the nandaclasificaciones row (146, 9, 12), where class
        // 12 carries 2 as its own code.
        assertEquals(Arrays.asList("Dominio 09: | Afrontamiento/tolerancia al estrés | Clase 02: | Respuestas de afrontamiento"),
                filas(nanda, R.id.lvNandaDominios, R.id.txtLabelCampo, R.id.txtCampo, R.id.txtLabelCampo2, R.id.txtCampo2));
        // Group 111 takes no header; group 5 does, as a header row before its factors.
        assertEquals(Arrays.asList("Nerviosismo", "Conductuales", "Insomnio"), filas(nanda, R.id.lvNandaDefinitoria, R.id.tvTextRel));
        assertEquals("Características definitorias:", Datos.texto(nanda, R.id.tvNandaLabelDefinitoria));
        // The kind-2 factor sits under the header of its group 7.
        assertEquals(Arrays.asList("Fisiológicos", "Conflicto de valores"), filas(nanda, R.id.lvNandaRelacionado, R.id.tvTextRel));
        // 146 was inserted with riesgo 0, and its risk list is left with no adapter.
        assertEquals(null, ((ListView) nanda.findViewById(R.id.lvNandaRiesgo)).getAdapter());
    }

    @Test
    public void nicMuestraCamposEspecialidadesOrdenadasYActividades() {
        // NIC row 0 is 5820; its title is shown upper-cased with its accents kept.
        VerDetalleActivity nic = Datos.detalle(1, 0);
        assertEquals("5820", Datos.texto(nic, R.id.tvNicCodigo));
        assertEquals("DISMINUCIÓN DE LA ANSIEDAD", Datos.texto(nic, R.id.tvNicTitulo));
        assertEquals(Arrays.asList("Campo 03: | Conductual | Clase T: | Fomento de la comodidad psicológica"),
                filas(nic, R.id.lvNicCamposClases, R.id.txtLabelCampo, R.id.txtCampo, R.id.txtLabelCampo2, R.id.txtCampo2));
        assertEquals(Arrays.asList("Geriatría", "Salud mental"), filas(nic, R.id.lvNicEspecialidades, R.id.tvTextRel));
        assertEquals("2 Actividades:", Datos.texto(nic, R.id.tvNicLabelActividades));
        // Although inserted as 2 then 1, the activities come out in numbered order.
        assertEquals(Arrays.asList("1 Utilizar un enfoque sereno", "2 Escuchar con atención"),
                filas(nic, R.id.lvNicActividades, R.id.tvTextRel));
        // intervencion stores an empty last column, and the observations view stays hidden.
        assertEquals(View.GONE, nic.findViewById(R.id.tvNicObs).getVisibility());
    }

    @Test
    public void nocMuestraDominioClasePatronEIndicadoresConEscala() {
        // Row 1 of NOC is 1211; row 0 holds the other sample result, 1909.
        VerDetalleActivity noc = Datos.detalle(2, 1);
        assertEquals("1211", Datos.texto(noc, R.id.tvNocCodigo));
        assertEquals("Dominio 01:", Datos.texto(noc, R.id.tvCodigoDominioNoc));
        assertEquals("Salud psicosocial", Datos.texto(noc, R.id.tvTituloDominioNoc));
        assertEquals("Clase M:", Datos.texto(noc, R.id.tvCodigoClaseNoc));
        assertEquals("Bienestar psicológico", Datos.texto(noc, R.id.tvTituloClaseNoc));
        // Patrón 02 comes from the trailing 2 that Datos.resultado inserts.
        assertEquals("Patrón 02:", Datos.texto(noc, R.id.tvCodigoPatronNoc));
        assertEquals("Nutricional-metabólico", Datos.texto(noc, R.id.tvTituloPatronNoc));
        assertEquals(Arrays.asList("Salud mental"), filas(noc, R.id.lvNocEspecialidades, R.id.tvTextRel));
        assertEquals("1 Indicadores:", Datos.texto(noc, R.id.tvNocLabelIndicadores));
        // Indicator 121101 is joined to scale 14, so its row shows that scale's code "n" and its
        // name.
        assertEquals(Arrays.asList("121101 - | Desasosiego | Escala n: | Grave a Ninguno"),
                filas(noc, R.id.lvNocIndicadores, R.id.txtLabelCampo, R.id.txtCampo, R.id.txtLabelCampo2, R.id.txtCampo2));
    }
}
