/*
 * Shows the results of a search within one book: onCreate reads the book id and four search
 * criteria from the launching intent, asks DatabaseHelper.getListaElementosBusqueda for matching
 * rows, copies them into Listado items and binds those to the ListView. The book id picks which id
 * and title columns are read (1 and 4 diagnoses, 2 interventions, 3 results) and also decides
 * which screen a tapped row opens. All setup, including the button listeners, happens once in
 * onCreate, and the cursor is closed before the adapter is built, so the view reads only the
 * copied items list.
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

public class VerListadoBusquedaActivity extends Activity{

	private ListView listView;
	private TextView titleView;
	/**
	 * libroId selects the book; codigo is one of the search criteria and, with the three strings
	 * below, goes unchanged into getListaElementosBusqueda.
	 */
	int libroId, codigo;
	String nombre, elemento, espe;
	private Cursor cursor;
	private DatabaseHelper db;
	Bundle extras;
	Button buttonBack, buttonLibros, buttonBuscar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_verlistado);
			db = new DatabaseHelper(this);
			extras=getIntent().getExtras();
			// The activity must be started with extras, since getExtras is dereferenced directly;
			// a missing "libroID" key gives 0, which matches none of the book branches below, so
			// the list stays empty.
			libroId=extras.getInt("libroID");
			codigo = extras.getInt("exCodigo");
			nombre = extras.getString("exNombre");
			elemento = extras.getString("exElemento");
			espe = extras.getString("exEspe");
			titleView = (TextView) findViewById(R.id.tvTituloVerListado);
		    Libro libro = db.getLibro(libroId);	    
		    titleView.setText(libro.titulo);

		    // Prints the received criteria joined by " - "; for example book 2, code 15 and no
		    // strings prints "2 - 15 - null - null - null".
		    System.out.println(libroId+" - "+codigo+" - "+nombre+" - "+elemento+" - "+espe);
		    
		    
		    /** OBTENER LISTA BUSQUEDA FILTROS **/
		    cursor = db.getListaElementosBusqueda(libroId, codigo, nombre, elemento, espe);
		    buttonBack = (Button) findViewById(R.id.btnListBack);
		    buttonLibros = (Button) findViewById(R.id.btnListLibros);
		    buttonBuscar = (Button) findViewById(R.id.btnListBuscar);
		    
		    // Final so the anonymous click listener can read it; because the adapter is built from
		    // this list, a clicked row position indexes the same Listado here.
		    final ArrayList<Listado> items = new ArrayList<Listado>();
		    // Books 1 and 4 share the diagnosis columns and pass "nanda" as the third Listado
		    // argument, while books 2 and 3 pass "none".
		    if (libroId == 1 || libroId == 4) {
		    	// On an empty result moveToFirst fails and isAfterLast is already true, so the
		    	// loop adds nothing and the list shows no rows.
		    	cursor.moveToFirst();
			    while (cursor.isAfterLast() == false) {
			    	items.add(new Listado(cursor
							.getInt(cursor.getColumnIndex("IdDiagnostico")), cursor
							.getString(cursor.getColumnIndex("TituloDiagnostico")), "nanda"));
			    	cursor.moveToNext();
			    }	
		    }else if (libroId == 2) {
		    	cursor.moveToFirst();
			    while (cursor.isAfterLast() == false) {
			    	items.add(new Listado(cursor
							.getInt(cursor.getColumnIndex("IdIntervencion")), cursor
							.getString(cursor.getColumnIndex("TituloIntervencion")), "none"));
			    	cursor.moveToNext();
			    }
		    }else if (libroId == 3) {
		    	cursor.moveToFirst();
			    while (cursor.isAfterLast() == false) {
			    	items.add(new Listado(cursor
							.getInt(cursor.getColumnIndex("IdResultado")), cursor
							.getString(cursor.getColumnIndex("TituloResultado")), "none"));
			    	cursor.moveToNext();
			    }
		    }
			// The cursor is closed once every row has been copied into items; nothing after this
			// line reads it.
			cursor.close();
			ListadoAdapter listadoAdapter = new ListadoAdapter(this, R.layout.listalistado_row, items);
			listView = (ListView) findViewById(R.id.listaListado);
			listView.setAdapter(listadoAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// Every book other than 4 opens the detail screen with the book id and the
						// row's code and title; book 4 instead checks isRiesgo to choose between
						// two related-element screens.
						if (libroId != 4) {
							// The screen class is looked up by its literal name; if the lookup
							// fails, only the stack trace is printed and no screen opens.
							Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");
							Intent intent = new Intent(VerListadoBusquedaActivity.this, clase);
							intent.putExtra("libroID", libroId);
							intent.putExtra("codigoID", items.get(position).codigo);
							intent.putExtra("tituloElemento", items.get(position).titulo);
							startActivity(intent);
						}else if (libroId == 4) {
							
							// A result of 1 opens VerRelacionadoRiesgoActivity with
							// libroSeleccionado 5; any other value opens VerRelacionadoActivity
							// with libroSeleccionado 4 and libroDestino 3. Both send the trimmed
							// title and a description fetched with the current libroId.
							if (db.isRiesgo(items.get(position).codigo) == 1) {
								Class<?> clase;
								clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoRiesgoActivity");
								Intent intent = new Intent(VerListadoBusquedaActivity.this, clase);
								intent.putExtra("libroSeleccionado", 5);
								intent.putExtra("codigoSeleccionado", items.get(position).codigo);
								intent.putExtra("tituloNanda", items.get(position).titulo.trim());
								intent.putExtra("definicionNanda", db.getDescripcionElemento(libroId, items.get(position).codigo));
								startActivity(intent);
							}else{
								Class<?> clase;
								clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
								Intent intent = new Intent(VerListadoBusquedaActivity.this, clase);
								intent.putExtra("libroSeleccionado", 4);
								intent.putExtra("codigoSeleccionado", items.get(position).codigo);
								intent.putExtra("tituloNanda", items.get(position).titulo.trim());
								intent.putExtra("libroDestino", 3);
								intent.putExtra("definicionNanda", db.getDescripcionElemento(libroId, items.get(position).codigo));
								startActivity(intent);
							}
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
			
			buttonBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	// The on-screen back button shares the system back path, so both finish this
	            	// screen the same way.
	            	onBackPressed();
	    	   }
			});
			
			buttonLibros.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	try {
						Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");
						Intent intent = new Intent(VerListadoBusquedaActivity.this, clase);
						intent.putExtra("new", 69);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
	    	   }
			});
			
			buttonBuscar.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	Class<?> clase;
					try {
						clase = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
						Intent intent = new Intent(VerListadoBusquedaActivity.this, clase);
						// The search screen receives only the book id, not the criteria that
						// produced this list.
						intent.putExtra("libroID", libroId);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
	    	   }
			});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
