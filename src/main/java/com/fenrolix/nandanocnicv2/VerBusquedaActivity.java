/*
 * Builds the search form for the book whose id arrives under "libroID", labelling the sub-element
 * field and filling the specialty spinner according to the book. Tapping Buscar gathers the four
 * criteria, stops when all are empty, and otherwise starts VerListadoBusquedaActivity with them as
 * extras; the other button returns to the books screen.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Search form for one book. Each text criterion left empty is sent as "fulano", as
 * getListaElementosBusqueda expects, and a nonzero code is taken as one element's id.
 */
public class VerBusquedaActivity extends Activity {

    private DatabaseHelper db;
    int libroId;
    Bundle extras;
    TextView titleView, elementoLabel;
    EditText codigoText, nombreText, elementoText;
    Spinner espeSpinner;
    Button buttonLibros, buttonBuscar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verbusqueda);
        db = new DatabaseHelper(this);
        extras = getIntent().getExtras();
        // The intent must carry extras; getInt gives 0 when "libroID" is missing.
        libroId = extras.getInt("libroID");

        titleView = (TextView) findViewById(R.id.tvTituloBusqueda);
        elementoLabel = (TextView) findViewById(R.id.tvLabelElemento);
        codigoText = (EditText) findViewById(R.id.etCodigo);
        nombreText = (EditText) findViewById(R.id.etNombre);
        elementoText = (EditText) findViewById(R.id.etElemento);
        espeSpinner = (Spinner) findViewById(R.id.spEspecialidad);
        buttonLibros = (Button) findViewById(R.id.btnBusquedaLibros);
        buttonBuscar = (Button) findViewById(R.id.btnBuscar);

        titleView.setText("Buscar en " + db.getLibro(libroId).titulo);
        // Book 2 searches activities and book 3 indicators; any other id searches characteristics
        // or factors.
        if (libroId == 2) {
            elementoLabel.setText("Actividad:");
        } else if (libroId == 3) {
            elementoLabel.setText("Indicador:");
        } else {
            elementoLabel.setText("Característica o factor:");
        }

        // Only books 2 and 3 have specialties; the first entry, "Sin especialidad", stands for no
        // filter and is mapped back to "fulano" on search.
        if (libroId == 2 || libroId == 3) {
            Cursor cursor = libroId == 2 ? db.getNicEspecialidades() : db.getNocEspecialidades();
            ArrayList<String> especialidades = new ArrayList<String>();
            especialidades.add("Sin especialidad");
            // The loop reads from the cursor's current row without moving to the first one, so the
            // cursor must arrive positioned on its first row.
            while (!cursor.isAfterLast()) {
                especialidades.add(cursor.getString(cursor.getColumnIndex("Especialidad")));
                cursor.moveToNext();
            }
            cursor.close();
            espeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, especialidades));
        } else {
            espeSpinner.setVisibility(View.GONE);
        }

        buttonBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codigo = codigoText.getText().toString().trim();
                // An empty code becomes 0, which means no code criterion; "0042" would parse to
                // 42.
                int codigoId = codigo.equals("") ? 0 : Integer.parseInt(codigo);
                String nombre = criterio(nombreText);
                String elemento = criterio(elementoText);
                // Both position 0 and the invalid position -1 yield "fulano"; -1 is what a hidden
                // spinner with no adapter reports.
                String espe = espeSpinner.getSelectedItemPosition() > 0 ? (String) espeSpinner.getSelectedItem() : "fulano";

                // A blank form with "Sin especialidad" selected gives 0 and three "fulano" values,
                // so the user gets a toast and stays on the form.
                if (codigoId == 0 && nombre.equals("fulano") && elemento.equals("fulano") && espe.equals("fulano")) {
                    Toast.makeText(VerBusquedaActivity.this, "Introduzca algún criterio de búsqueda", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Empty criteria are already "fulano" here, never an empty string.
                    Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerListadoBusquedaActivity");
                    Intent intent = new Intent(VerBusquedaActivity.this, clase);
                    intent.putExtra("libroID", libroId);
                    intent.putExtra("exCodigo", codigoId);
                    intent.putExtra("exNombre", nombre);
                    intent.putExtra("exElemento", elemento);
                    intent.putExtra("exEspe", espe);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        buttonLibros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");
                    Intent intent = new Intent(VerBusquedaActivity.this, clase);
                    // The books screen gets 69 under "new" here, where the launcher sends 0.
                    intent.putExtra("new", 69);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Trims the field and returns "fulano" for blank input, so a field holding only whitespace
     * counts as no criterion.
     */
    private String criterio(EditText campo) {
        String texto = campo.getText().toString().trim();
        return texto.equals("") ? "fulano" : texto;
    }
}
