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

    public static void insertar(String tabla, Object... valores) {
        StringBuilder marcas = new StringBuilder("?");
        for (int i = 1; i < valores.length; i++) {
            marcas.append(",?");
        }
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO " + tabla + " VALUES (" + marcas + ")", valores);
    }

    /** A diagnosis, intervention or result with its normalized title. */
    public static void diagnostico(int id, String titulo, int riesgo) {
        insertar("nandadiagnosticos_riesgo", id, titulo, DatabaseHelper.removeAccents(titulo).toUpperCase(),
                "Definición de " + titulo, "2018-2020", "", 1, 2, riesgo);
    }

    public static void intervencion(int id, String titulo) {
        insertar("nicintervenciones", id, titulo, DatabaseHelper.removeAccents(titulo).toUpperCase(),
                "Definición de " + titulo, "6ª", "");
    }

    public static void resultado(int id, String titulo) {
        insertar("nocresultados", id, titulo, DatabaseHelper.removeAccents(titulo).toUpperCase(),
                "Definición de " + titulo, "5ª", "", 1, 1, 2);
    }

    /** Starts the activity that the last startActivity call asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T siguiente(Class<T> clase) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(clase.getName())) {
            throw new AssertionError("no se abrió " + clase.getSimpleName() + ": " + intent);
        }
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of each row, as the adapter draws it: the given text views joined by " | ". */
    public static List<String> filas(ListView lista, int... ids) {
        List<String> filas = new ArrayList<String>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            StringBuilder texto = new StringBuilder();
            for (int id : ids) {
                TextView tv = (TextView) fila.findViewById(id);
                texto.append(texto.length() > 0 ? " | " : "").append(tv.getText());
            }
            filas.add(texto.toString());
        }
        return filas;
    }

    public static void pulsarFila(ListView lista, int posicion) {
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
    }
}
