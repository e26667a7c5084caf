/*
 * Drives the search form end to end under Robolectric: each test opens a book from the launcher,
 * fills fields, taps Buscar and reads the titles the result list draws. Datos.cargarEjemplo
 * inserts the sample rows before each test, and the helpers chain activities through the intents
 * the app itself sends.
 */
package com.fenrolix.nandanocnicv2;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

    @Before
    public void datos() {
        Datos.cargarEjemplo();
    }

    /**
     * The argument is the books-screen row; the labels checked below show row 1 reaching book id 2
     * and row 2 book id 3.
     */
    private VerBusquedaActivity buscarEn(int libro) {
        return Datos.pulsar(Datos.abrirLibro(libro), R.id.btnListBuscar, VerBusquedaActivity.class);
    }

    private void escribir(VerBusquedaActivity form, int campo, String texto) {
        ((EditText) form.findViewById(campo)).setText(texto);
    }

    private List<String> buscar(VerBusquedaActivity form) {
        VerListadoBusquedaActivity resultados = Datos.pulsar(form, R.id.btnBuscar, VerListadoBusquedaActivity.class);
        return Datos.filas((ListView) resultados.findViewById(R.id.listaListado), R.id.txtListadoTitulo);
    }

    @Test
    public void porTituloSinAcentosYAbreElDetalle() {
        VerBusquedaActivity form = buscarEn(0);
        // The accented query finds "RIESGO DE CAÍDAS"; opening that row shows code 155 padded to
        // five digits.
        escribir(form, R.id.etNombre, "caídas");
        VerListadoBusquedaActivity resultados = Datos.pulsar(form, R.id.btnBuscar, VerListadoBusquedaActivity.class);
        // The untouched sub-element field arrives as "fulano".
        assertEquals("fulano", resultados.getIntent().getStringExtra("exElemento"));
        assertEquals(Arrays.asList("RIESGO DE CAÍDAS"),
                Datos.filas((ListView) resultados.findViewById(R.id.listaListado), R.id.txtListadoTitulo));

        VerDetalleActivity detalle = Datos.pulsarFila(resultados, R.id.listaListado, 0, VerDetalleActivity.class);
        assertEquals("00155", Datos.texto(detalle, R.id.tvNandaCodigo));
    }

    @Test
    public void porSubElementoSegunElLibro() {
        VerBusquedaActivity nanda = buscarEn(0);
        assertEquals("Característica o factor:", Datos.texto(nanda, R.id.tvLabelElemento));
        // Matches the "Insomnio" factor of diagnosis 146.
        escribir(nanda, R.id.etElemento, "insomnio");
        assertEquals(Arrays.asList("ANSIEDAD"), buscar(nanda));

        VerBusquedaActivity nic = buscarEn(1);
        assertEquals("Actividad:", Datos.texto(nic, R.id.tvLabelElemento));
        // Matches the activity "Utilizar un enfoque sereno" of intervention 5820.
        escribir(nic, R.id.etElemento, "sereno");
        assertEquals(Arrays.asList("DISMINUCIÓN DE LA ANSIEDAD"), buscar(nic));
    }

    @Test
    public void porEspecialidad() {
        VerBusquedaActivity noc = buscarEn(2);
        assertEquals("Indicador:", Datos.texto(noc, R.id.tvLabelElemento));
        Spinner especialidades = (Spinner) noc.findViewById(R.id.spEspecialidad);
        // Three entries: "Sin especialidad" plus the two NOC specialties.
        assertEquals(3, especialidades.getCount());
        assertEquals("Sin especialidad", especialidades.getItemAtPosition(0));

        // Position 1 is Geriatría, the first NIC specialty by name, which is linked to both 5820
        // and 6490.
        VerBusquedaActivity nic = buscarEn(1);
        ((Spinner) nic.findViewById(R.id.spEspecialidad)).setSelection(1);
        assertEquals(Arrays.asList("DISMINUCIÓN DE LA ANSIEDAD", "PREVENCIÓN DE CAÍDAS"), buscar(nic));

        // Title and specialty together: the title comes first, as in every other search.
        VerBusquedaActivity titulo = buscarEn(1);
        escribir(titulo, R.id.etNombre, "caídas");
        ((Spinner) titulo.findViewById(R.id.spEspecialidad)).setSelection(1);
        assertEquals(Arrays.asList("PREVENCIÓN DE CAÍDAS"), buscar(titulo));
        // Asked directly with the unaccented "caidas" and Geriatría, the helper returns the stored
        // title in column 0, not the upper-cased one the list shows.
        assertEquals("Prevención de caídas", new DatabaseHelper(titulo)
                .getListaElementosBusqueda(2, 0, "caidas", "fulano", "Geriatría").getString(0));
    }

    @Test
    public void porCodigo() {
        VerBusquedaActivity noc = buscarEn(2);
        escribir(noc, R.id.etCodigo, "1211");
        escribir(noc, R.id.etNombre, "caídas");
        // Result 1909 also has "caídas" in its title yet is left out, so a code takes precedence
        // over the name.
        assertEquals(Arrays.asList("NIVEL DE ANSIEDAD"), buscar(noc));
    }

    @Test
    public void sinCriteriosSeQuedaEnElFormulario() {
        VerBusquedaActivity form = buscarEn(1);
        form.findViewById(R.id.btnBuscar).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Introduzca algún criterio de búsqueda", ShadowToast.getTextOfLatestToast());
    }
}
