/*
 * Lists the entries of the book chosen by the "libroID" extra. The cursor from
 * DatabaseHelper.getListaElementos is copied into Listado items, using column names that depend on
 * the book, and is closed before the adapter is built. Taps are routed by book: id 4 goes to a
 * related-items screen whose class depends on isRiesgo, id 6 goes to VerRelacionadoActivity, and
 * any other id goes to VerDetalleActivity. Search and filter buttons are hidden, and get no
 * listener, for the books that don't use them.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class VerListadoActivity extends Activity{

    private DatabaseHelper dbHelper;
    private Cursor cursor;
    private ListView listView;
    private TextView libroTituloLabel;
    /**
     * Book id from the intent; the branches below handle 1, 2, 3, 4 and 6, which match the rows of
     * VerLibrosActivity.
     */
    int libroId;
    Button backButton;
    Button libroButton;
    Button searchButton;
    Button filterButton;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verlistado);

        dbHelper = new DatabaseHelper(this);
        extras = this.getIntent().getExtras();
        // getExtras() is used without a null check, so the intent must carry extras; getInt
        // returns 0 when "libroID" is absent, and 0 matches no loading branch below.
        libroId = extras.getInt("libroID");
        cursor = dbHelper.getListaElementos(libroId);
        ArrayList<Listado> listado = new ArrayList<Listado>();
        libroTituloLabel = (TextView) findViewById(R.id.tvTituloVerListado);
        backButton = (Button) findViewById(R.id.btnListBack);
        libroButton = (Button) findViewById(R.id.btnListLibros);
        searchButton = (Button) findViewById(R.id.btnListBuscar);
        filterButton = (Button) findViewById(R.id.btnListFiltrar);
        // Book 6 gets a fixed title and never goes through getLibro; every other id takes its
        // title from the database.
        if (libroId == 6){
            libroTituloLabel.setText("VÍNC. DIAG. MÉDICOS");
        } else {
            Libro libro = dbHelper.getLibro(libroId);
            libroTituloLabel.setText(libro.titulo);
        }

        // Each branch walks the cursor from first to after-last; on an empty cursor isAfterLast is
        // already true, so no items are added. Books 1 and 4 read the same diagnosis columns and
        // tag items "nanda", while the others tag them "none".
        if (libroId == 1) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listado.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDiagnostico")),cursor.getString(cursor.getColumnIndex("TituloDiagnostico")),"nanda"));
                cursor.moveToNext();
            }
        } else if (libroId == 2) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listado.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdIntervencion")),cursor.getString(cursor.getColumnIndex("TituloIntervencion")),"none"));
                cursor.moveToNext();
            }
        } else if (libroId == 3) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listado.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdResultado")),cursor.getString(cursor.getColumnIndex("TituloResultado")),"none"));
                cursor.moveToNext();
            }
        } else if (libroId == 4){
            // The NNN view has no filter, so its button is hidden; no filter listener is set later
            // either, because only ids under 4 get one.
            filterButton.setVisibility(View.GONE);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listado.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDiagnostico")),cursor.getString(cursor.getColumnIndex("TituloDiagnostico")),"nanda"));
                cursor.moveToNext();
            }
        } else if (libroId == 6){
            // The medical view hides both search and filter and reads id_med and nombre_med
            // instead of the diagnosis columns.
            searchButton.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listado.add(new Listado(cursor.getInt(cursor.getColumnIndex("id_med")),cursor.getString(cursor.getColumnIndex("nombre_med")),"none"));
                cursor.moveToNext();
            }
        }

        // The cursor is closed once copied; the click handlers use the listado list, whose order
        // matches the adapter positions.
        cursor.close();

        ListadoAdapter adapter = new ListadoAdapter(this, R.layout.listalistado_row, listado);
        listView = (ListView) findViewById(R.id.listaListado);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (libroId == 4 || libroId == 6) {
                        if (libroId == 4){
                            // When isRiesgo returns 1, the diagnosis goes to the risk screen with
                            // libroSeleccionado 5 and no libroDestino; any other value uses
                            // VerRelacionadoActivity with libroSeleccionado 4 and libroDestino 3.
                            if (dbHelper.isRiesgo(listado.get(position).codigo) == 1){
                                Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoRiesgoActivity");

                                Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                                listaIntent.putExtra("libroSeleccionado", 5);
                                listaIntent.putExtra("codigoSeleccionado",listado.get(position).codigo);
                                listaIntent.putExtra("tituloNanda", listado.get(position).titulo.trim());
                                // The definition is looked up with the current libroId and the
                                // item code, and the title is trimmed before it is passed on.
                                listaIntent.putExtra("definicionNanda",dbHelper.getDescripcionElemento(libroId,listado.get(position).codigo));
                                startActivity(listaIntent);
                            } else {
                                Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");

                                Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                                listaIntent.putExtra("libroSeleccionado", 4);
                                listaIntent.putExtra("codigoSeleccionado",listado.get(position).codigo);
                                listaIntent.putExtra("tituloNanda", listado.get(position).titulo.trim());
                                listaIntent.putExtra("libroDestino", 3);
                                listaIntent.putExtra("definicionNanda",dbHelper.getDescripcionElemento(libroId,listado.get(position).codigo));
                                startActivity(listaIntent);
                            }
                        } else if (libroId == 6){
                            Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");

                            Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                            listaIntent.putExtra("libroSeleccionado", 6);
                            listaIntent.putExtra("codigoSeleccionado",listado.get(position).codigo);
                            listaIntent.putExtra("tituloNanda", listado.get(position).titulo.trim());
                            listaIntent.putExtra("libroDestino", 3);
                            listaIntent.putExtra("definicionNanda",dbHelper.getDescripcionElemento(libroId,listado.get(position).codigo));
                            startActivity(listaIntent);
                        }
                    } else {
                        // Books without relations open the detail screen with the book id, the
                        // item code and the untrimmed title.
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");

                        Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                        listaIntent.putExtra("libroID", libroId);
                        listaIntent.putExtra("codigoID", listado.get(position).codigo);
                        listaIntent.putExtra("tituloElemento", listado.get(position).titulo);
                        startActivity(listaIntent);
                    }

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as the system back key, through the onBackPressed override below.
                onBackPressed();
            }
        });

        libroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");

                    Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                    // VerLibrosActivity reads getExtras() without a null check, so sending the
                    // "new" extra keeps that screen from failing on missing extras.
                    listaIntent.putExtra("new", 69);
                    startActivity(listaIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Search is wired for every book except 6, which matches the visibility set while loading.
        if (libroId != 6) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");

                        Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                        listaIntent.putExtra("libroID", libroId);
                        startActivity(listaIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Only books 1, 2 and 3 get a filter action; books 4 and 6 hid the button earlier.
        if (libroId < 4) {
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Class cls = Class.forName("com.fenrolix.nandanocnicv2.VerListadoFiltroInicial");

                        Intent listaIntent = new Intent(VerListadoActivity.this, cls);
                        listaIntent.putExtra("libroID", libroId);
                        startActivity(listaIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
