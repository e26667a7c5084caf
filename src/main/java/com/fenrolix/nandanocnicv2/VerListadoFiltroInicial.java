/*
 * First step of filtering a book: onCreate builds a fixed list of ListadoString entries chosen by
 * the book id and shows them with ListadoStringAdapter. Tapping an entry opens
 * VerListadoFiltroPropio with the book id and the entry's list position as codigoID, so the order
 * in which entries are added decides what the next screen receives. The back button is hidden,
 * while the books and search buttons open their screens.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class VerListadoFiltroInicial extends Activity{

	private ListView listView;
	private TextView titleView;
	int libroId;
	private DatabaseHelper db;
	Bundle extras;
	Button buttonBack, buttonLibros, buttonFiltrar, buttonBuscar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_verlistado);
	    	// get the local database
			db = new DatabaseHelper(this);
			extras=getIntent().getExtras();
			libroId=extras.getInt("libroID");
			titleView = (TextView) findViewById(R.id.tvTituloVerListado);
			buttonBack = (Button) findViewById(R.id.btnListBack);
			buttonLibros = (Button) findViewById(R.id.btnListLibros);
			buttonBuscar = (Button) findViewById(R.id.btnListBuscar);
			buttonFiltrar = (Button) findViewById(R.id.btnListFiltrar);
			// This first filter screen hides its own back button, so leaving it goes through the
			// system back key or the other buttons.
			buttonBack.setVisibility(View.GONE);
			
			// Book 6 gets a literal title instead of a getLibro lookup.
			if (libroId == 6) {
				titleView.setText("VÍNC. DIAG. MÉDICOS");
			} else {
				Libro libro = db.getLibro(libroId);
				titleView.setText(libro.titulo);
			}
		    
			ArrayList<ListadoString> contenido;
			contenido = new ArrayList<ListadoString>();			
				
			// Book 1 gets three entries, book 2 one and book 3 two; any other id, including 6,
			// leaves contenido empty, so no rows appear.
			if (libroId == 1) {
				contenido.add(new ListadoString("Por Dominios", "de la taxonomía NANDA-I", "nanda"));
				contenido.add(new ListadoString("Por Necesidades", "de la Dra. Virginia Henderson", "nanda"));
				contenido.add(new ListadoString("Por Patrones", "de la Dra. Marjory Gordon", "nanda"));
			} else if (libroId == 2) {
				contenido.add(new ListadoString("Por Campos", "de la taxonomía NIC", "nic"));
			} else if (libroId == 3) {
				contenido.add(new ListadoString("Por Dominios", "de la taxonomía NOC", "noc"));
				contenido.add(new ListadoString("Por Patrones", "de la Dra. Marjory Gordon", "nanda"));
			}
			
			ListadoStringAdapter listadoAdapter = new ListadoStringAdapter(this,R.layout.listalistado_row, contenido);
			listView = (ListView) findViewById(R.id.listaListado);
			listView.setAdapter(listadoAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// Each entry leads to the same screen; only the position sent below tells
						// it which grouping was chosen.
						Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerListadoFiltroPropio");
						Intent intent = new Intent(VerListadoFiltroInicial.this, clase);
						intent.putExtra("libroID", libroId);
						// The clicked position becomes codigoID; for example "Por Patrones" sends
						// 2 for book 1 but 1 for book 3, so reordering the add calls changes what
						// each entry selects.
						intent.putExtra("codigoID", position);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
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
						Intent intent = new Intent(VerListadoFiltroInicial.this, clase);
						intent.putExtra("new", 69);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
	    	   }
			});
			
			// Search is not wired for book 6, matching the other listing screens.
			if(libroId != 6){
				buttonBuscar.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	Class<?> clase;
						try {
							clase = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
							Intent intent = new Intent(VerListadoFiltroInicial.this, clase);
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
