/*
 * Shows one diagnosis passed in by the caller (code, title and definition), the counts of NOC
 * results and NIC interventions linked to it, and three lists of linked items. onCreate reads the
 * extras, pads the code and fills the labels from getRelCount. It then runs three getRelaciones
 * queries. Each non-empty cursor becomes a list of "id - TITLE" SubElemento strings, shown through
 * a RelacionadosAdapter and resized by Utility after a delay. An empty cursor hides its label and
 * list. Tapping an item splits its text back into the id and title and opens VerDetalleActivity
 * for book 2 (NIC) or 3 (NOC).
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

public class VerRelacionadoRiesgoActivity extends Activity {

	private DatabaseHelper databaseHelper;

	Button booksButton, backButton, searchButton;
	Bundle extras;
	
	TextView headerTitleView;
	TextView codeView;
	TextView nandaTitleView;
	TextView definitionView;
	TextView nocLabelView, nicLabelView, associatedRiskNicLabel, associatedRiskNocLabel, associatedTagNocLabel;
	ListView riskNicList, riskNocList, tagNocList;
	
	String nandaTitle, nandaDefinition;

	int libroSeleccionadoId, libroDestinoId, codigoSeleccionadoId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		extras = getIntent().getExtras();
		// "tituloNanda" and "definicionNanda" must be present as strings, because both are trimmed
		// right away. The title is also upper-cased, but the definition keeps its case.
		libroSeleccionadoId = extras.getInt("libroSeleccionado");
		libroDestinoId = extras.getInt("libroDestino");
		codigoSeleccionadoId = extras.getInt("codigoSeleccionado");
		nandaTitle = extras.getString("tituloNanda");
		nandaTitle = nandaTitle.trim().toUpperCase();
		nandaDefinition = extras.getString("definicionNanda");
		nandaDefinition = nandaDefinition.trim();
		
		
		databaseHelper = new DatabaseHelper(VerRelacionadoRiesgoActivity.this);
		
		setContentView(R.layout.activity_verrelacionadovinculoriesgo);
		
		codeView = (TextView) findViewById(R.id.tvNandaCodigoRel);
		nandaTitleView = (TextView) findViewById(R.id.tvNandaTituloRel);
		definitionView = (TextView) findViewById(R.id.tvNandaDefinicionRel);
		nocLabelView = (TextView) findViewById(R.id.tvNandaLabelRelacionadoNoc);
		nicLabelView = (TextView) findViewById(R.id.tvNandaLabelRelacionadoNic);
		backButton = (Button) findViewById(R.id.btnRelacionadoNandaBack);
		booksButton = (Button) findViewById(R.id.btnRelacionadoNandaLibros);
		searchButton = (Button) findViewById(R.id.btnRelacionadoNandaBuscar);
		headerTitleView = (TextView) findViewById(R.id.tvTituloVerRel);
		headerTitleView.setText("NANDA, NOC y NIC");
		backButton.setText("VÍNC.");
		
		String cod="";
		// Books 2 and 3 pad the code to four digits, so 42 shows as "0042". Any other book pads to
		// five digits, so 42 shows as "00042".
		if (libroSeleccionadoId == 2 || libroSeleccionadoId == 3){
			cod = String.format("%04d",codigoSeleccionadoId);
		
		} else {
			cod = String.format("%05d",codigoSeleccionadoId);
		}
	
		codeView.setText(cod);
		nandaTitleView.setText(nandaTitle);
		definitionView.setText(nandaDefinition);
		
		// In these calls, as in getTituloElemento and the libroID extras below, 3 selects NOC and
		// 2 selects NIC. The first argument is 5 in every relation query on this screen.
		nocLabelView.setText(databaseHelper.getRelCount(5,3, codigoSeleccionadoId)+" Resultados para este diagnóstico:");
		nicLabelView.setText(databaseHelper.getRelCount(5,2, codigoSeleccionadoId)+" Intervenciones para este diagnóstico:");
		
	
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
					Intent verLibrosIntent = new Intent(VerRelacionadoRiesgoActivity.this, verLibrosClass);
					verLibrosIntent.putExtra("new", 69);
					startActivity(verLibrosIntent);

				}
				catch ( ClassNotFoundException e ) {
					e.printStackTrace();
				}
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Class verBusquedaClass = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
					Intent verBusquedaIntent = new Intent(VerRelacionadoRiesgoActivity.this, verBusquedaClass);
					// Search always opens with the fixed book id 4 rather than the selected book.
					verBusquedaIntent.putExtra("libroID", 4);
					startActivity(verBusquedaIntent);

				}
				catch ( ClassNotFoundException e ) {
					e.printStackTrace();
				}
			}
		});
	
		
		// The NIC and NOC lists both use 7 as the last argument and appear under "Asociado a
		// F.Rgo.". The NOC query with 5 fills the separate "Asociado a Etiq." list.
		Cursor nicList = databaseHelper.getRelaciones(5,2,codigoSeleccionadoId,7);
		Cursor tagList = databaseHelper.getRelaciones(5,3, codigoSeleccionadoId,5);
		Cursor nocList = databaseHelper.getRelaciones(5,3, codigoSeleccionadoId,7);
	
		final ArrayList<SubElemento> nicRItems = new ArrayList<SubElemento>();
		final ArrayList<SubElemento> tagRItems = new ArrayList<SubElemento>();
		final ArrayList<SubElemento> nocRItems = new ArrayList<SubElemento>();
		
		// Each of the three cursors goes down one of two paths. With rows, it fills a list, then
		// closes the cursor and shows the list. With no rows, it closes the cursor and hides both
		// the label and the list.
		if(nicList.getCount()>0) {
			nicList.moveToFirst();
			while (nicList.isAfterLast() == false) {
				// Only column 0, the related id, is read. The title comes from a separate
				// getTituloElemento lookup per row.
				int id = nicList.getInt(0);
				String tituloRid = databaseHelper.getTituloElemento(2,id);
				tituloRid = tituloRid.toUpperCase();
				// The row text is built as id, " - ", then the title. The click handler relies on
				// this format to recover both parts.
				nicRItems.add(new SubElemento(id+" - "+tituloRid));
				nicList.moveToNext();
			}
			nicList.close();
			associatedRiskNicLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNic);
			associatedRiskNicLabel.setText("Asociado a F.Rgo.:");
			RelacionadosAdapter adapter= new RelacionadosAdapter(this, R.layout.listarelacionados_row, nicRItems);
			riskNicList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgoNic);
			riskNicList.setAdapter(adapter);
			
		    // Utility.setListViewHeightBasedOnChildren runs 400 ms later from the list's queue
		    // instead of right after setAdapter.
		    riskNicList.postDelayed(new Runnable() {  
		         @Override
		         public void run() {
		        	 Utility.setListViewHeightBasedOnChildren(riskNicList);
		         }
		    }, 400);  
			

			riskNicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
			       @Override
			       public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				            long arg3) {
		       	  try {
		       		  Class verDetalleActivity = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");
		       	  	  Intent intent = new Intent(VerRelacionadoRiesgoActivity.this, verDetalleActivity);
			       	  intent.putExtra("libroID", 2);
			       	  // For example, "123 - CUIDADO" splits on "-" into "123 " and " CUIDADO",
			       	  // which are trimmed into codigoID 123 and tituloElemento "CUIDADO".
			       	  String[] pk = nicRItems.get(position).texto.split("-");
			       	  intent.putExtra("codigoID", Integer.parseInt(pk[0].trim()));
			       	  intent.putExtra("tituloElemento",pk[1].trim());
			       	  startActivity(intent);	
		       	  } catch (ClassNotFoundException e) {
		       		e.printStackTrace();
		       	  }
		       	            
			         }
			 });
			
		}else{
			
			nicList.close();
			associatedRiskNicLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNic);
			riskNicList = (ListView)findViewById(R.id.lvNandaRelacionadoAsocRgoNic);
			// GONE removes the label and list from the layout, so they take no space when there
			// are no relations.
			associatedRiskNicLabel.setVisibility(View.GONE);
			riskNicList.setVisibility(View.GONE);
		}
		
		if(nocList.getCount()>0) {
			nocList.moveToFirst();
			while (nocList.isAfterLast() == false) {
				int id = nocList.getInt(0);
				String tituloRnoc = databaseHelper.getTituloElemento(3,id);
				tituloRnoc = tituloRnoc.toUpperCase();
				nocRItems.add(new SubElemento(id+" - "+tituloRnoc));
				nocList.moveToNext();
			}
			nocList.close();
			associatedRiskNocLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNoc);
			associatedRiskNocLabel.setText("Asociado a F.Rgo.:");
			RelacionadosAdapter adapter= new RelacionadosAdapter(this, R.layout.listarelacionados_row, nocRItems);
			riskNocList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgoNoc);
			riskNocList.setAdapter(adapter);
			
		    riskNocList.postDelayed(new Runnable() {  
		         @Override
		         public void run() {
		        	 Utility.setListViewHeightBasedOnChildren(riskNocList);
		         }
		    }, 400);  
		    
			
			riskNocList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
			       @Override
			       public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				            long arg3) {
		       	  try {
		       		  Class verDetalleActivity = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");
		       	  	  Intent intent = new Intent(VerRelacionadoRiesgoActivity.this, verDetalleActivity);
			       	  // NOC items open the detail screen with book 3, matching the
			       	  // getTituloElemento(3, id) lookup that built their titles.
			       	  intent.putExtra("libroID", 3);
			       	  String[] pk = nocRItems.get(position).texto.split("-");
			       	  intent.putExtra("codigoID", Integer.parseInt(pk[0].trim()));
			       	  intent.putExtra("tituloElemento",pk[1].trim());
			       	  startActivity(intent);	
		       	  } catch (ClassNotFoundException e) {
		       		e.printStackTrace();
		       	  }
		       	            
			         }
			 });
			
		}else{
			
			nocList.close();
			associatedRiskNocLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgoNoc);
			riskNocList = (ListView)findViewById(R.id.lvNandaRelacionadoAsocRgoNoc);
			associatedRiskNocLabel.setVisibility(View.GONE);
			riskNocList.setVisibility(View.GONE);
		}
		
		if(tagList.getCount()>0) {
			tagList.moveToFirst();
			while (tagList.isAfterLast() == false) {
				int id = tagList.getInt(0);
				// Tag entries are also NOC elements, so their titles come from book 3 and a tap
				// opens book 3 details.
				String tituloRtag = databaseHelper.getTituloElemento(3,id);
				tituloRtag = tituloRtag.toUpperCase();
				tagRItems.add(new SubElemento(id+" - "+tituloRtag));
				tagList.moveToNext();
			}
			tagList.close();
			associatedTagNocLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocEtiNoc);
			associatedTagNocLabel.setText("Asociado a Etiq.:");
			RelacionadosAdapter adapter= new RelacionadosAdapter(this, R.layout.listarelacionados_row, tagRItems);
			tagNocList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocEtiNoc);
			tagNocList.setAdapter(adapter);
			
		    tagNocList.postDelayed(new Runnable() {  
		         @Override
		         public void run() {
		        	 Utility.setListViewHeightBasedOnChildren(tagNocList);
		         }
		    }, 400);  
			
			tagNocList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
			       @Override
			       public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				            long arg3) {
		       	  try {
		       		  Class verDetalleActivity = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");
		       	  	  Intent intent = new Intent(VerRelacionadoRiesgoActivity.this, verDetalleActivity);
			       	  intent.putExtra("libroID", 3);
			       	  String[] pk = tagRItems.get(position).texto.split("-");
			       	  intent.putExtra("codigoID", Integer.parseInt(pk[0].trim()));
			       	  intent.putExtra("tituloElemento", pk[1].trim());
			       	  startActivity(intent);	
		       	  } catch (ClassNotFoundException e) {
		       		e.printStackTrace();
		       	  }
		       	            
			         }
			 });
			
			
		}else{
			
			tagList.close();
			associatedTagNocLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocEtiNoc);
			tagNocList = (ListView)findViewById(R.id.lvNandaRelacionadoAsocEtiNoc);
			associatedTagNocLabel.setVisibility(View.GONE);
			tagNocList.setVisibility(View.GONE);			
		}	
		
	}
	
}
