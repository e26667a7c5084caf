/*
 * Lists the elements left after the final filter step: onCreate reads a book id, a code id and an
 * element id from the intent, loads matching rows with getListaElementosFiltroFinal, copies them
 * into Listado items and shows them. Book 6 is handled apart, with a fixed title, its own id and
 * name columns and its own tap target, and it hides the search and filter buttons; book 4 hides
 * only the filter button. A tapped row opens the detail screen for books other than 4 and 6, and a
 * related-elements screen for 4 and 6. The listeners read libroId and the final items list
 * captured in onCreate.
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

public class VerListadoFiltroFinal extends Activity {

	private ListView listView;
	private TextView titleView;
	/**
	 * codigoId and elementoId are only passed through to the final filter query.
	 */
	int libroId, codigoId, elementoId;
	private Cursor cursor;
	private DatabaseHelper db;
	Bundle extras;
	Button buttonBack, buttonLibros, buttonFiltrar, buttonBuscar, buttonExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_verlistado);
			db = new DatabaseHelper(this);
			extras=getIntent().getExtras();
			libroId=extras.getInt("libroID");
			codigoId = extras.getInt("codigoID");
			elementoId = extras.getInt("elementoID");
		    
		    /** OBTENER LISTA FILTRO FINAL **/
		    cursor = db.getListaElementosFiltroFinal(libroId,codigoId,elementoId);
		    titleView = (TextView) findViewById(R.id.tvTituloVerListado);
		    buttonBack = (Button) findViewById(R.id.btnListBack);
		    buttonLibros = (Button) findViewById(R.id.btnListLibros);
		    buttonBuscar = (Button) findViewById(R.id.btnListBuscar);
		    buttonFiltrar = (Button) findViewById(R.id.btnListFiltrar);
		    // Here the back button is relabelled and kept visible, so the user can step back to
		    // the previous filter level.
		    buttonBack.setText("Volver");
		    
		    // Book 6 gets a literal title and skips getLibro; every other id takes the title from
		    // its book record.
		    if(libroId == 6){
				titleView.setText("VÍNC. DIAG. MÉDICOS");
			}else{
				Libro libro = db.getLibro(libroId);	    
				titleView.setText(libro.titulo);
			}
		    
		    // Final so the row click listener can index it by the clicked position.
		    final ArrayList<Listado> items = new ArrayList<Listado>();
		    // Each branch reads the id and title columns of its book; an id outside 1, 2, 3, 4 and
		    // 6 adds nothing, leaving the list empty.
		    if(libroId == 1){
				// If the query returns no rows, moveToFirst fails and isAfterLast is true, so the
				// loop is skipped.
				cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDiagnostico")), cursor.getString(cursor.getColumnIndex("TituloDiagnostico")), "nanda"));
			    	cursor.moveToNext();
			    }
			}else if(libroId == 2){
				cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdIntervencion")), cursor.getString(cursor.getColumnIndex("TituloIntervencion")), "none"));
			    	cursor.moveToNext();
			    }
			}else if(libroId == 3){
				cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdResultado")), cursor.getString(cursor.getColumnIndex("TituloResultado")), "none"));
			    	cursor.moveToNext();
			    }
			}else if(libroId == 4){
				// Book 4 reads the same diagnosis columns as book 1, but its filter button is
				// removed.
				buttonFiltrar.setVisibility(View.GONE);
				cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	items.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDiagnostico")), cursor.getString(cursor.getColumnIndex("TituloDiagnostico")), "nanda"));
			    	cursor.moveToNext();
			    }				
			}else if(libroId == 6){
				// this button is never looked up from the layout
				if (buttonExtra != null) {
					buttonExtra.setVisibility(View.GONE);
				}
				// Book 6 loses both search and filter; their listeners further down are also
				// skipped for this id.
				buttonBuscar.setVisibility(View.GONE);
				buttonFiltrar.setVisibility(View.GONE);
				cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	// Book 6 rows come from the id_med and nombre_med columns and are passed
			    	// "none" as the third Listado argument.
			    	items.add(new Listado(cursor
							.getInt(cursor.getColumnIndex("id_med")), cursor
							.getString(cursor.getColumnIndex("nombre_med")), "none"));
			    	cursor.moveToNext();
			    }
			}
			// Closed after copying; the adapter below uses only items.
			cursor.close();
			ListadoAdapter listadoAdapter = new ListadoAdapter(this, R.layout.listalistado_row, items);
			listView = (ListView) findViewById(R.id.listaListado);
			listView.setAdapter(listadoAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// Books 4 and 6 are excluded from the detail screen; both go to a
						// related-elements screen instead.
						if(libroId != 4 && libroId != 6){
							Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");
							Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
							intent.putExtra("libroID", libroId);
							intent.putExtra("codigoID", items.get(position).codigo);
							intent.putExtra("tituloElemento", items.get(position).titulo);
							startActivity(intent);
						}else if(libroId == 4){
							
							// For book 4, an isRiesgo result of 1 opens the risk variant with
							// libroSeleccionado 5; any other value opens VerRelacionadoActivity
							// with libroSeleccionado 4 and libroDestino 3.
							if (db.isRiesgo(items.get(position).codigo) == 1) {
								Class<?> clase;
								clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoRiesgoActivity");
								Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
								intent.putExtra("libroSeleccionado", 5);
								intent.putExtra("codigoSeleccionado", items.get(position).codigo);
								intent.putExtra("tituloNanda", items.get(position).titulo.trim());
								intent.putExtra("definicionNanda", db.getDescripcionElemento(libroId, items.get(position).codigo));
								startActivity(intent);
							}else{
								Class<?> clase;
								clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
								Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
								intent.putExtra("libroSeleccionado", 4);
								intent.putExtra("codigoSeleccionado", items.get(position).codigo);
								intent.putExtra("tituloNanda", items.get(position).titulo.trim());
								intent.putExtra("libroDestino", 3);
								intent.putExtra("definicionNanda", db.getDescripcionElemento(libroId, items.get(position).codigo));
								startActivity(intent);
							}							
						}else if(libroId == 6){
							Class<?> clase;
							clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
							Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
							intent.putExtra("libroSeleccionado", 6);
							intent.putExtra("codigoSeleccionado", items.get(position).codigo);
							intent.putExtra("tituloNanda", items.get(position).titulo.trim());
							intent.putExtra("libroDestino", 3);
							intent.putExtra("definicionNanda", db.getDescripcionElemento(libroId, items.get(position).codigo));
							startActivity(intent);
						}
						
					} catch (ClassNotFoundException e) {
						// A failed class lookup only prints the stack trace, and the tap does
						// nothing.
						e.printStackTrace();
					}
				}
			});
			
			buttonBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	onBackPressed();
	    	   }
			});
			
			buttonLibros.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	try {
						Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");
						Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
						intent.putExtra("new", 69);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
	    	   }
			});
			
			// No search listener is attached for book 6, whose search button was hidden above.
			if(libroId != 6){
				buttonBuscar.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	Class<?> clase;
						try {
							clase = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
							Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
							intent.putExtra("libroID", libroId);
							startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
		    	   }
				});
			}	
			
			// The filter listener is attached only for ids below 4, so books 1 to 3 get it while 4
			// and 6, whose button is gone, do not; tapping it restarts filtering at
			// VerListadoFiltroInicial with the same book id.
			if (libroId < 4) {
				buttonFiltrar.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	Class<?> clase;
						try {
							clase = Class.forName("com.fenrolix.nandanocnicv2.VerListadoFiltroInicial");
							Intent intent = new Intent(VerListadoFiltroFinal.this, clase);
							intent.putExtra("libroID", libroId);
							startActivity(intent);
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
