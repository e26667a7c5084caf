/*
 * Lists the category entries (domains, needs, patterns or fields) of one book and opens the next
 * filter screen for the tapped entry. onCreate reads "libroID" and "codigoID" from the launching
 * intent and asks DatabaseHelper.getListaElementosFiltroPropio for a cursor. It copies the rows
 * into Listado items, using the id and title columns that match that book and code pair, then
 * closes the cursor. The items are bound to a ListadoString2Adapter. A tapped row sends both ids
 * and the row's code to VerListadoFiltroFinal, and the bottom buttons lead to the books, search
 * and initial filter screens.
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

public class VerListadoFiltroPropio extends Activity {

	private DatabaseHelper databaseHelper;

	Button booksButton, backButton, filterButton, searchButton;
	Bundle extras;
	
	private TextView titleView;
	
    private ListView listView;
    private Cursor cursor;
    
    int libroId, codigoId;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verlistado);
		
        databaseHelper = new DatabaseHelper(VerListadoFiltroPropio.this);
        
		// The launching intent must carry extras, since getInt is called on them directly; a
		// missing key reads as 0.
		extras = getIntent().getExtras();

		
		libroId = extras.getInt("libroID");
		codigoId = extras.getInt("codigoID");
		cursor = databaseHelper.getListaElementosFiltroPropio(libroId, codigoId);
        
		titleView = (TextView) findViewById(R.id.tvTituloVerListado);

		backButton = (Button) findViewById(R.id.btnListBack);
		booksButton = (Button) findViewById(R.id.btnListLibros);
		searchButton = (Button) findViewById(R.id.btnListBuscar);
		filterButton = (Button) findViewById(R.id.btnListFiltrar);
		backButton.setText("Volver");
		
		// Book id 6 gets a fixed heading; any other id must resolve to a Libro through getLibro.
		if (libroId == 6) {
			titleView.setText("VÍNC. DIAG. MÉDICOS");
		} else {
			Libro libro = databaseHelper.getLibro(libroId);
			titleView.setText(libro.titulo);
		}

		// Retrieve list entries from the database
        final ArrayList<Listado> listItems = new ArrayList<Listado>();
        
        // A book and code pair with no matching case, such as libroId 2 with codigoId 1, leaves
        // listItems empty and shows an empty list. The cursor is still closed below.
        if(libroId==1){ //NANDA
        	switch (codigoId){
        	case 0: //Por Dominios
	        	// On an empty cursor moveToFirst fails and isAfterLast is already true, so the
	        	// loop adds nothing.
	        	cursor.moveToFirst();
	        	while (cursor.isAfterLast() == false) {
	        		// Each case reads its own column names, so the cursor from
	        		// getListaElementosFiltroPropio must contain exactly those columns for this
	        		// pair, or getColumnIndex returns -1 and the read fails.
	        		listItems.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDominio")),cursor.getString(cursor.getColumnIndex("TituloDominio")), "nanda"));
	        		cursor.moveToNext();
	        	}
	        	break;

        	case 1: //Por Necesidades
        		cursor.moveToFirst();
	        	while (cursor.isAfterLast() == false) {
	        		listItems.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdNecesidad")),cursor.getString(cursor.getColumnIndex("TituloNecesidad")), "nanda"));
	        		cursor.moveToNext();
	        	}
	        	break;
	        	
        	case 2: //Por Patrones
        		cursor.moveToFirst();
	        	while (cursor.isAfterLast() == false) {
	        		listItems.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdPatron")),cursor.getString(cursor.getColumnIndex("TituloPatron")), "nanda"));
	        		cursor.moveToNext();
	        	}
	        	break;
        	}
        	
        } else if (libroId==2){ //NIC
        	switch (codigoId){
        	case 0: //Por Campos
	        	cursor.moveToFirst();
	        	while (cursor.isAfterLast() == false) {
	        		listItems.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdCampo")),cursor.getString(cursor.getColumnIndex("TituloCampo")), "nic"));
	        		cursor.moveToNext();
	        	}
	        	break;
        	}
        	
        } else if (libroId==3){ //NOC
        	switch (codigoId){
        	case 0: //Por Dominios
	        	cursor.moveToFirst();
	        	while (cursor.isAfterLast() == false) {
	        		listItems.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdDominio")),cursor.getString(cursor.getColumnIndex("TituloDominio")), "noc"));
	        		cursor.moveToNext();
	        	}
	        	break;
        	case 1: //Por Patrones
	        	cursor.moveToFirst();
	        	while (cursor.isAfterLast() == false) {
	        		listItems.add(new Listado(cursor.getInt(cursor.getColumnIndex("IdPatron")),cursor.getString(cursor.getColumnIndex("TituloPatron")), "noc"));
	        		cursor.moveToNext();
	        	}	
	        	break;
        	}
        }
      
      // Closing here is possible because listItems holds copied values and the adapter never
      // touches the cursor.
      cursor.close();
      
        
      ListadoString2Adapter adapter = new ListadoString2Adapter(this,
	              R.layout.listalistado_row, listItems);
	  listView = (ListView) findViewById(R.id.listaListado);
	  listView.setAdapter(adapter);
		
	  // position indexes listItems directly because the adapter was built from that same list in
	  // the same order.
	  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 
		       @Override
		       public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			            long arg3) {
			          try {
			        	  Class verListadoFiltroFinalClass = Class.forName("com.fenrolix.nandanocnicv2.VerListadoFiltroFinal");
			        	  Intent verListadoFiltroFinalIntent = new Intent(VerListadoFiltroPropio.this, verListadoFiltroFinalClass);
			        	  verListadoFiltroFinalIntent.putExtra("libroID", libroId);
			        	  verListadoFiltroFinalIntent.putExtra("codigoID", codigoId);
			        	  // codigo of the tapped Listado is passed on as "elementoID", together
			        	  // with the unchanged book and code ids.
			        	  verListadoFiltroFinalIntent.putExtra("elementoID", listItems.get(position).codigo);
			        	  startActivity(verListadoFiltroFinalIntent);	        	  
			        	  
			          } catch (ClassNotFoundException e) {
			        	
								e.printStackTrace();
							}		         
		         }
		 });

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		booksButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Class verLibrosClass = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");
					Intent verLibrosIntent = new Intent(VerListadoFiltroPropio.this, verLibrosClass);
                    verLibrosIntent.putExtra("new", 69);
					startActivity(verLibrosIntent);

				}
				catch ( ClassNotFoundException e ) {
					e.printStackTrace();
				}
			}
		});

		// For book 6 no listener is attached, so pressing search does nothing.
		if(libroId != 6){
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Class verBusquedaClass = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
						Intent verBusquedaIntent = new Intent(VerListadoFiltroPropio.this, verBusquedaClass);
						verBusquedaIntent.putExtra("libroID", libroId);
						startActivity(verBusquedaIntent);

					}
					catch ( ClassNotFoundException e ) {
						e.printStackTrace();
					}
				}
			});
		}

		// The filter button only reacts for book ids below 4, which covers the NANDA, NIC and NOC
		// branches above.
		if(libroId < 4){
			filterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Class verListadoFiltroInicialClass = Class
								.forName("com.fenrolix.nandanocnicv2.VerListadoFiltroInicial");
						Intent verListadoFiltroInicial = new Intent(VerListadoFiltroPropio.this,
								verListadoFiltroInicialClass);
						verListadoFiltroInicial.putExtra("libroID", libroId);
						startActivity(verListadoFiltroInicial);
					}
					catch ( ClassNotFoundException e ) {
						e.printStackTrace();
					}
				}
			});
		}

	}
	
	/**
	 * The back button calls this override, so it behaves the same as the system back key.
	 */
	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	}

	
}
