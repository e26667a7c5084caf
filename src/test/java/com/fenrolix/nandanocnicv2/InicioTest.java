/*
 * Checks the start flow into the books screen and the item count that each book row shows.
 * arrancar launches InicioActivity and takes the VerLibrosActivity it starts. libros reads each
 * row as "title | subtitle". Native graphics mode makes drawing the decor view produce real pixels
 * for the saved screenshot.
 */
package com.fenrolix.nandanocnicv2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InicioTest {

    private VerLibrosActivity arrancar() {
        Robolectric.buildActivity(InicioActivity.class).setup();
        return Datos.siguiente(VerLibrosActivity.class);
    }

    private List<String> libros(VerLibrosActivity libros) {
        // Each row is read from the listaLibros view as its txtTitulo and txtSubtitulo texts.
        return Datos.filas((ListView) libros.findViewById(R.id.listaLibros), R.id.txtTitulo, R.id.txtSubtitulo);
    }

    /** The README's start command: the shipped database, its rows printed and a screenshot saved. */
    @Test
    public void arrancaEnLaPantallaDeLibros() throws Exception {
        VerLibrosActivity libros = arrancar();
        List<String> filas = libros(libros);
        for (String fila : filas) {
            System.out.println(fila);
        }
        // With no rows inserted, every count is 0 and there is no medical-links row.
        assertEquals(Arrays.asList("NANDA-I | 0 Diagnósticos", "NIC | 0 Intervenciones", "NOC | 0 Resultados",
                "VÍNCULOS NNN | 0 Diagnósticos"), filas);

        // The decor view has its laid-out size after setup; Bitmap.createBitmap rejects a zero
        // width or height.
        View raiz = libros.getWindow().getDecorView();
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        // The path is relative to the working directory; if "target" does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream salida = new FileOutputStream("target/libros.png")) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Captura: target/libros.png");
    }

    @Test
    public void cuentaLosElementosYMuestraLosVinculosMedicos() {
        // Two diagnoses, one intervention, one result and one medical link give the counts below.
        Datos.diagnostico(1, "Ansiedad", 0);
        Datos.diagnostico(2, "Riesgo de caídas", 1);
        Datos.intervencion(5820, "Disminución de la ansiedad");
        Datos.resultado(1211, "Nivel de ansiedad");
        Datos.insertar("vinculosmed", 1, "Asma", "Enfermedad respiratoria");

        VerLibrosActivity libros = arrancar();

        // The links row counts diagnoses, so it shows 2 like NANDA-I, and a fifth row appears once
        // vinculosmed has a row.
        assertEquals(Arrays.asList("NANDA-I | 2 Diagnósticos", "NIC | 1 Intervenciones", "NOC | 1 Resultados",
                "VÍNCULOS NNN | 2 Diagnósticos", "VÍNC. DIAG. MÉDICOS | 1 Diagnósticos Médicos"), libros(libros));

        // A books screen that was destroyed, as on rotation, no longer takes the broadcast.
        VerLibrosActivity cerrada = Robolectric.buildActivity(VerLibrosActivity.class, libros.getIntent())
                .setup().destroy().get();
        // The "finish" broadcast goes through LocalBroadcastManager, and idling the main looper
        // delivers it.
        LocalBroadcastManager.getInstance(libros).sendBroadcast(new Intent("finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(libros.isFinishing());
        // The destroyed screen is not finished by the broadcast, so its receiver is expected to be
        // unregistered on destroy.
        assertFalse(cerrada.isFinishing());
    }
}
