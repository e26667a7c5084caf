/*
 * Supplies the fixtures and navigation the Robolectric tests share. cargarEjemplo fills the app's
 * database through insertar and the diagnostico, intervencion and resultado shorthands.
 * abrirLibro, detalle, pulsar and pulsarFila tap a view and then call siguiente, which starts the
 * activity the app asked for with the very intent it sent. filas renders each adapter row so its
 * texts can be read back.
 */
package com.fenrolix.nandanocnicv2;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: rows inserted into the app's own database, activities started with the intent
 * that the app itself sent, and the texts a list shows.
 */
public class Datos {

    /**
     * Values go in by position with no column list, so their count and order must match the
     * table's columns; three values give "?,?,?", and binding them as arguments avoids quoting.
     */
    public static void insertar(String tabla, Object... valores) {
        StringBuilder marcas = new StringBuilder("?");
        for (int i = 1; i < valores.length; i++) {
            marcas.append(",?");
        }
        // Each call opens the writable database through a new DatabaseHelper on the application
        // context, so the rows land where the app reads them.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO " + tabla + " VALUES (" + marcas + ")", valores);
    }

    /** A diagnosis, intervention or result with its normalized title. */
    public static void diagnostico(int id, String titulo, int riesgo) {
        // The third column holds the title passed through removeAccents and upper-cased. The
        // values 1 and 2 are the necesidad and patrón codes the detail shows as "Necesidad 01:"
        // and "Patrón 02:", and riesgo goes last, 1 only for 155.
        insertar("nandadiagnosticos_riesgo", id, titulo, DatabaseHelper.removeAccents(titulo).toUpperCase(),
                "Definición de " + titulo, "2018-2020", "", 1, 2, riesgo);
    }

    public static void intervencion(int id, String titulo) {
        insertar("nicintervenciones", id, titulo, DatabaseHelper.removeAccents(titulo).toUpperCase(),
                "Definición de " + titulo, "6ª", "");
    }

    public static void resultado(int id, String titulo) {
        // The trailing 1, 1 and 2 give dominio 1, class 1 (code M) and patrón 2, as the NOC detail
        // test reads them.
        insertar("nocresultados", id, titulo, DatabaseHelper.removeAccents(titulo).toUpperCase(),
                "Definición de " + titulo, "5ª", "", 1, 1, 2);
    }

    /** A handful of rows in every table that the browsing screens read. */
    public static void cargarEjemplo() {
        diagnostico(146, "Ansiedad", 0);
        diagnostico(132, "Dolor agudo", 0);
        diagnostico(155, "Riesgo de caídas", 1);
        insertar("nandanecesidades", 1, "Respirar normalmente");
        insertar("nandapatrones", 2, "Nutricional-metabólico");
        insertar("nandadominios", 9, "Afrontamiento/tolerancia al estrés");
        insertar("nandadominios", 11, "Seguridad/protección");
        insertar("nandaclases", 12, 9, 2, "Respuestas de afrontamiento");
        insertar("nandaclases", 22, 11, 2, "Lesión física");
        insertar("nandaclasificaciones", 146, 9, 12);
        insertar("nandaclasificaciones", 155, 11, 22);
        insertar("nandagruposfactores", 5, "Conductuales");
        insertar("nandagruposfactores", 7, "Fisiológicos");
        // Columns are diagnosis, kind and group: kind 1 rows fill the defining list and kind 2 the
        // related one, and group 111 has no nandagruposfactores row, so it gets no header.
        insertar("nandafactores", 146, 1, 111, "Nerviosismo", "NERVIOSISMO");
        insertar("nandafactores", 146, 1, 5, "Insomnio", "INSOMNIO");
        insertar("nandafactores", 146, 2, 7, "Conflicto de valores", "CONFLICTO DE VALORES");
        insertar("nandafactores", 155, 3, 7, "Edad avanzada", "EDAD AVANZADA");

        intervencion(5820, "Disminución de la ansiedad");
        intervencion(6490, "Prevención de caídas");
        insertar("niccampos", 3, "Conductual");
        insertar("nicclases", 20, "T", "Fomento de la comodidad psicológica");
        insertar("nicclasificaciones", 5820, 3, 20);
        // Activities go in with number 2 before number 1, so the detail test shows they are listed
        // by number rather than by insertion order.
        insertar("nicactividades", 2, 5820, "Escuchar con atención", "ESCUCHAR CON ATENCION");
        insertar("nicactividades", 1, 5820, "Utilizar un enfoque sereno", "UTILIZAR UN ENFOQUE SERENO");
        insertar("nicespecialidades", 1, "Salud mental");
        insertar("nicespecialidades", 2, "Geriatría");
        insertar("nicconespecialidades", 5820, 2);
        insertar("nicconespecialidades", 5820, 1);
        insertar("nicconespecialidades", 6490, 2);

        resultado(1211, "Nivel de ansiedad");
        resultado(1909, "Conducta de prevención de caídas");
        insertar("nocdominios", 1, "Salud psicosocial");
        insertar("nocclases", 1, "M", "Bienestar psicológico");
        insertar("nocescalas", 14, "n", "Grave a Ninguno");
        insertar("nocindicadores", 121101, 1211, "Desasosiego", "DESASOSIEGO", 14);
        insertar("nocespecialidades", 1, "Salud mental");
        insertar("nocespecialidades", 2, "Pediatría");
        insertar("nocconespecialidades", 1211, 1);

        // Link tables between diagnoses, interventions and results, plus the medical links, give
        // the relation screens rows to read.
        insertar("nandanic_5", 146, 5820, 1);
        insertar("nandanic_5", 146, 6490, 2);
        insertar("nandanic_5", 155, 6490, 6);
        insertar("nandanoc_3", 146, 1211, 8);
        insertar("nandanoc_3", 146, 1909, 13);
        insertar("nicnoc_2", 5820, 1211, 1);
        insertar("interrelaciones_no_riesgo", 146, 1211, 5820, 1);
        insertar("interrelaciones_no_riesgo", 146, 1211, 6490, 2);
        insertar("interrelaciones_riesgo_nic_2", 155, 6490, 7);
        insertar("interrelaciones_riesgo_noc_2", 155, 1909, 7);
        insertar("interrelaciones_riesgo_noc_2", 155, 1211, 5);
        insertar("vinculosmed", 1, "Asma", "Enfermedad respiratoria crónica");
        insertar("vinculosmed_noc_nic", 1, 1211, 5820, 1);
        insertar("vinculosmed_noc_nic", 1, 1211, 6490, 2);
        insertar("prioridades", 1);
        insertar("prioridades", 2);
    }

    /** Starts the app from its launcher and opens the book at that row of the books screen. */
    public static VerListadoActivity abrirLibro(int fila) {
        // setup runs the launcher's onCreate, which queues the intent for the books screen that
        // siguiente then starts.
        Robolectric.buildActivity(InicioActivity.class).setup();
        VerLibrosActivity libros = siguiente(VerLibrosActivity.class);
        // This tap on the books screen queues the book's list screen.
        pulsarFila((ListView) libros.findViewById(R.id.listaLibros), fila);
        return siguiente(VerListadoActivity.class);
    }

    /** Opens the detail of the element at that row of a book's list. */
    public static VerDetalleActivity detalle(int libro, int fila) {
        return pulsarFila(abrirLibro(libro), R.id.listaListado, fila, VerDetalleActivity.class);
    }

    /** Taps the view and starts the activity it asked for. */
    public static <T extends android.app.Activity> T pulsar(android.app.Activity pantalla, int id, Class<T> clase) {
        pantalla.findViewById(id).performClick();
        return siguiente(clase);
    }

    public static <T extends android.app.Activity> T pulsarFila(android.app.Activity pantalla, int id, int posicion, Class<T> clase) {
        pulsarFila((ListView) pantalla.findViewById(id), posicion);
        return siguiente(clase);
    }

    public static String texto(android.app.Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the last startActivity call asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T siguiente(Class<T> clase) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each intent is
        // started at most once; a missing or different activity fails the test right away.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(clase.getName())) {
            throw new AssertionError("no se abrió " + clase.getSimpleName() + ": " + intent);
        }
        // Building from the app's own intent keeps its extras, such as the search criteria.
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        // Idling the main looper runs work posted to the main thread during setup before the test
        // reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of each row, as the adapter draws it: the given text views joined by " | ". */
    public static List<String> filas(ListView lista, int... ids) {
        List<String> filas = new ArrayList<String>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time.
            View fila = lista.getAdapter().getView(i, null, lista);
            StringBuilder texto = new StringBuilder();
            for (int id : ids) {
                TextView tv = (TextView) fila.findViewById(id);
                // With txtLabelCampo and txtCampo, a row reads like "Dominio 09: |
                // Afrontamiento/tolerancia al estrés".
                texto.append(texto.length() > 0 ? " | " : "").append(tv.getText());
            }
            filas.add(texto.toString());
        }
        return filas;
    }

    public static void pulsarFila(ListView lista, int posicion) {
        // The row's position is passed as its id too, so listeners reading the id see the
        // position.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
    }
}
