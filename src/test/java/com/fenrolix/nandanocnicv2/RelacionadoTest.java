/*
 * Checks the related-items screen that is opened from detail buttons, from link lists and from its
 * own rows, over the sample data. Datos.detalle takes a book row and an item row, in the title
 * order that ListadoTest checks. seccion reads one section's list as "code - TITLE" rows. The
 * screen splits related items into labeled sections, for example principal, suggested, optional or
 * risk-associated. A section with no items is hidden. Tapping a row opens either a detail screen
 * or another related screen, depending on how the screen was reached.
 */
package com.fenrolix.nandanocnicv2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelacionadoTest {

    @Before
    public void datos() {
        Datos.cargarEjemplo();
    }

    private List<String> seccion(android.app.Activity pantalla, int lista) {
        // Each section row is read from its tvTextRel view only.
        return Datos.filas((ListView) pantalla.findViewById(lista), R.id.tvTextRel);
    }

    @Test
    public void nandaConNicPorPrioridadesYAbreLaIntervencion() {
        // Detail (0, 0) is ANSIEDAD; its NIC button opens the "NANDA-I con NIC" screen.
        VerRelacionadoActivity rel = Datos.pulsar(Datos.detalle(0, 0), R.id.btnNandaNic, VerRelacionadoActivity.class);
        assertEquals("NANDA-I con NIC", Datos.texto(rel, R.id.tvTituloVerRel));
        // The count covers all sections: 1 principal plus 1 suggested gives 2.
        assertEquals("2 Intervenciones para este diagnóstico:", Datos.texto(rel, R.id.tvNandaLabelRelacionado));
        assertEquals("Principal:", Datos.texto(rel, R.id.tvNandaRelacionadoPrincipal));
        assertEquals(Arrays.asList("5820 - DISMINUCIÓN DE LA ANSIEDAD"), seccion(rel, R.id.lvNandaRelacionadoPrincipal));
        assertEquals("Sugerida:", Datos.texto(rel, R.id.tvNandaRelacionadoSugerida));
        assertEquals(Arrays.asList("6490 - PREVENCIÓN DE CAÍDAS"), seccion(rel, R.id.lvNandaRelacionadoSugerida));
        // No optional intervention exists for ANSIEDAD, so that list is hidden.
        assertEquals(View.GONE, rel.findViewById(R.id.lvNandaRelacionadoOpcional).getVisibility());

        // A principal row opens the NIC detail for that intervention.
        VerDetalleActivity nic = Datos.pulsarFila(rel, R.id.lvNandaRelacionadoPrincipal, 0, VerDetalleActivity.class);
        assertEquals("5820", Datos.texto(nic, R.id.tvNicCodigo));
    }

    @Test
    public void diagnosticoDeRiesgoEtiquetaSusIntervencionesComoFactorDeRiesgo() {
        // Detail (0, 2) is RIESGO DE CAÍDAS; for this risk diagnosis, its intervention is listed
        // under "Asociado a F.Rgo.:".
        VerRelacionadoActivity rel = Datos.pulsar(Datos.detalle(0, 2), R.id.btnNandaNic, VerRelacionadoActivity.class);
        assertEquals("Asociado a F.Rgo.:", Datos.texto(rel, R.id.tvNandaRelacionadoAsocRel));
        assertEquals(Arrays.asList("6490 - PREVENCIÓN DE CAÍDAS"), seccion(rel, R.id.lvNandaRelacionadoAsocRel));
    }

    @Test
    public void nandaConNocUsaLasEtiquetasDeResultados() {
        // The NOC button reuses the same sections, but with result labels: principal for
        // resolution, AsocRel for defining characteristics.
        VerRelacionadoActivity rel = Datos.pulsar(Datos.detalle(0, 0), R.id.btnNandaNoc, VerRelacionadoActivity.class);
        assertEquals("NANDA-I con NOC", Datos.texto(rel, R.id.tvTituloVerRel));
        assertEquals("Resultados para medir la resolución del diagnóstico:", Datos.texto(rel, R.id.tvNandaRelacionadoPrincipal));
        assertEquals(Arrays.asList("1211 - NIVEL DE ANSIEDAD"), seccion(rel, R.id.lvNandaRelacionadoPrincipal));
        assertEquals("Resultados para medir las características definitorias:", Datos.texto(rel, R.id.tvNandaRelacionadoAsocRel));
        assertEquals(Arrays.asList("1909 - CONDUCTA DE PREVENCIÓN DE CAÍDAS"), seccion(rel, R.id.lvNandaRelacionadoAsocRel));
    }

    @Test
    public void nicYNocConLosOtrosLibros() {
        // NIC detail (1, 0) is 5820, DISMINUCIÓN DE LA ANSIEDAD.
        VerDetalleActivity nic = Datos.detalle(1, 0);
        VerRelacionadoActivity nicNanda = Datos.pulsar(nic, R.id.btnNicNanda, VerRelacionadoActivity.class);
        assertEquals("1 Diagnósticos para esta intervención:", Datos.texto(nicNanda, R.id.tvNandaLabelRelacionado));
        // Related rows show the numeric code without padding, "146", while the detail shows
        // "00146".
        assertEquals(Arrays.asList("146 - ANSIEDAD"), seccion(nicNanda, R.id.lvNandaRelacionadoPrincipal));
        // Reached from a normal detail, the NIC-to-NANDA screen raises no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        VerDetalleActivity nanda = Datos.pulsarFila(nicNanda, R.id.lvNandaRelacionadoPrincipal, 0, VerDetalleActivity.class);
        assertEquals("00146", Datos.texto(nanda, R.id.tvNandaCodigo));

        VerRelacionadoActivity nicNoc = Datos.pulsar(nic, R.id.btnNicNoc, VerRelacionadoActivity.class);
        assertEquals(Arrays.asList("1211 - NIVEL DE ANSIEDAD"), seccion(nicNoc, R.id.lvNandaRelacionadoPrincipal));

        // NOC detail (2, 1) is 1211, NIVEL DE ANSIEDAD, the second row in title order.
        VerDetalleActivity noc = Datos.detalle(2, 1);
        VerRelacionadoActivity nocNanda = Datos.pulsar(noc, R.id.btnNocNanda, VerRelacionadoActivity.class);
        assertEquals("NOC con NANDA-I", Datos.texto(nocNanda, R.id.tvTituloVerRel));
        assertEquals(Arrays.asList("146 - ANSIEDAD"), seccion(nocNanda, R.id.lvNandaRelacionadoPrincipal));
        VerRelacionadoActivity nocNic = Datos.pulsar(noc, R.id.btnNocNic, VerRelacionadoActivity.class);
        // The count label names the screen's own item type, here "resultado".
        assertEquals("1 Intervenciones para este resultado:", Datos.texto(nocNic, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("5820 - DISMINUCIÓN DE LA ANSIEDAD"), seccion(nocNic, R.id.lvNandaRelacionadoPrincipal));
    }

    @Test
    public void vinculosLlevanDelDiagnosticoAlResultadoYASusIntervenciones() {
        // Row 0 of the links list (ANSIEDAD) opens the results linked to that diagnosis.
        VerRelacionadoActivity resultados = Datos.pulsarFila(Datos.abrirLibro(3), R.id.listaListado, 0, VerRelacionadoActivity.class);
        assertEquals("1 Resultados para este diagnóstico:", Datos.texto(resultados, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("1211 - NIVEL DE ANSIEDAD"), seccion(resultados, R.id.lvNandaRelacionadoPrincipal));

        // A result row here opens a second related screen for that result rather than a detail.
        VerRelacionadoActivity intervenciones = Datos.pulsarFila(resultados, R.id.lvNandaRelacionadoPrincipal, 0, VerRelacionadoActivity.class);
        // The second screen shows the result's code and title in its header.
        assertEquals("1211", Datos.texto(intervenciones, R.id.tvNandaCodigoRel));
        assertEquals("NIVEL DE ANSIEDAD", Datos.texto(intervenciones, R.id.tvNandaTituloRel));
        // Its two interventions are split into principal and suggested sections.
        assertEquals("2 Intervenciones para este resultado:", Datos.texto(intervenciones, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("5820 - DISMINUCIÓN DE LA ANSIEDAD"), seccion(intervenciones, R.id.lvNandaRelacionadoPrincipal));
        assertEquals(Arrays.asList("6490 - PREVENCIÓN DE CAÍDAS"), seccion(intervenciones, R.id.lvNandaRelacionadoSugerida));

        // A suggested row opens the NIC detail.
        VerDetalleActivity nic = Datos.pulsarFila(intervenciones, R.id.lvNandaRelacionadoSugerida, 0, VerDetalleActivity.class);
        assertEquals("6490", Datos.texto(nic, R.id.tvNicCodigo));
    }

    @Test
    public void diagnosticoMedicoLlevaHastaLaIntervencionYAvisaEnNicConNanda() {
        // The medical-links path hides the search button on the related screen.
        VerRelacionadoActivity resultados = Datos.pulsarFila(Datos.abrirLibro(4), R.id.listaListado, 0, VerRelacionadoActivity.class);
        assertEquals(View.GONE, resultados.findViewById(R.id.btnRelacionadoNandaBuscar).getVisibility());
        assertEquals("1 Resultados para este diagnóstico:", Datos.texto(resultados, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("1211 - NIVEL DE ANSIEDAD"), seccion(resultados, R.id.lvNandaRelacionadoPrincipal));

        // As with the NNN links, a result row opens the result's interventions, not a detail.
        VerRelacionadoActivity intervenciones = Datos.pulsarFila(resultados, R.id.lvNandaRelacionadoPrincipal, 0, VerRelacionadoActivity.class);
        assertEquals("2 Intervenciones para este resultado:", Datos.texto(intervenciones, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("5820 - DISMINUCIÓN DE LA ANSIEDAD"), seccion(intervenciones, R.id.lvNandaRelacionadoPrincipal));
        assertEquals(Arrays.asList("6490 - PREVENCIÓN DE CAÍDAS"), seccion(intervenciones, R.id.lvNandaRelacionadoSugerida));

        VerDetalleActivity nic = Datos.pulsarFila(intervenciones, R.id.lvNandaRelacionadoPrincipal, 0, VerDetalleActivity.class);
        // The NIC detail reached this way carries desdeVinculosMedicos, set to true.
        assertTrue(nic.getIntent().getBooleanExtra("desdeVinculosMedicos", false));
        // With that flag, opening NIC-to-NANDA shows an alert with the nanda_alert text.
        Datos.pulsar(nic, R.id.btnNicNanda, VerRelacionadoActivity.class);
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(nic.getString(R.string.nanda_alert), shadowOf(alerta).getMessage().toString());
    }
}
