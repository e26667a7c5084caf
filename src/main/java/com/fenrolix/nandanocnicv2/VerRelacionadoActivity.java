/*
 * Shows the elements of one book that are related to a chosen element of another book, reading the
 * pair of books and the codes from the launching Intent. onCreate reads the extras first, then
 * picks a layout from selectedBook, binds the shared header views, fills the header, and finally
 * fills one or several lists from database cursors. Each list row is text of the form "id -
 * TITLE". Tapping a row either opens VerDetalleActivity for that element or, for the main list of
 * book 4 or 6 toward book 3, restarts this same activity toward book 2 with the tapped element as
 * the new code. The fields written by prepareExtras and prepareIntroduction are read by every
 * later step, so that call order is required.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * View fields are kept on the instance because the delayed height Runnables and the click
 * listeners read them after onCreate has returned.
 */
public class VerRelacionadoActivity extends Activity {

    /**
     * Every cursor, title, count and relation lookup in this class goes through this helper;
     * prepareExtras creates one before onCreate assigns it again.
     */
    private DatabaseHelper database;
    /**
     * code is the element whose relations are listed. For book 4 or 6 toward book 2 it comes from
     * codigoDestino and names a book 3 element, while selectedCode keeps the codigoSeleccionado it
     * came from and narrows the link queries; for other pairs selectedCode stays 0. Bundle.getInt
     * yields 0 for a missing book extra, which matches no case in onCreate.
     */
    int code, selectedCode, selectedBook, targetBook;
    /**
     * title and definition fill the header. In the link-to-NIC case they are read from book 3 in
     * the database; otherwise they are taken from the tituloNanda and definicionNanda extras.
     */
    String title, definition, edition;
    /**
     * A section label or list field is only non-null once setContentDynamics or
     * setContentDynamicsSinPrioridad has looked it up; the header fields are set by
     * prepareIntroduction.
     */
    TextView codeText, titleText, definitionText, labelText,
        mainLabel, suggestedLabel, optionalLabel, provisionalLabel, etiologyLabel, relatedLabel, riskLabel,
        headerText;
    ListView mainList, suggestedList, optionalList, provisionalList, etiologyList, relatedList, riskList;
    Button backButton, booksButton, searchButton;

    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView below, since the layout is chosen from selectedBook,
        // which is set here.
        prepareExtras(); //esto se hace para saber qué libro se seleccionó

        database = new DatabaseHelper(this);

        // Each branch sets a layout and then calls prepareIntroduction, so the header fields exist
        // before headerText, backButton and setContentStatic use them; swapping those calls would
        // leave the fields null.
        switch (selectedBook){
            case 1: // NANDA
                setContentView(R.layout.activity_verrelacionadonanda);
                prepareIntroduction();
                if(targetBook == 2){ //NIC
                    headerText.setText("NANDA-I con NIC");
                    backButton.setText("NAN");
                    setContentStatic(" Intervenciones para este diagnóstico:");
                    // NANDA toward NIC uses label set 0 and one query per section, with fourth
                    // argument 1, 2, 3, 4, 6 and 7; the etiology cursor is null, so that section
                    // is hidden.
                    setContentDynamics(0,
                            database.getRelaciones(selectedBook,targetBook,code,1),
                            database.getRelaciones(selectedBook,targetBook,code,2),
                            database.getRelaciones(selectedBook,targetBook,code,3),
                            database.getRelaciones(selectedBook,targetBook,code,4),
                            null,
                            database.getRelaciones(selectedBook,targetBook,code,6),
                            database.getRelaciones(selectedBook,targetBook,code,7));
                }else if(targetBook == 3){ //NOC
                    headerText.setText("NANDA-I con NOC");
                    backButton.setText("NAN");
                    setContentStatic(" Resultados para este diagnóstico:");
                    // NANDA toward NOC uses label set 1 with fourth arguments 8 to 13; the risk
                    // cursor is null, so that section is hidden.
                    setContentDynamics(1,
                            database.getRelaciones(selectedBook,targetBook,code,8),
                            database.getRelaciones(selectedBook,targetBook,code,9),
                            database.getRelaciones(selectedBook,targetBook,code,10),
                            database.getRelaciones(selectedBook,targetBook,code,11),
                            database.getRelaciones(selectedBook,targetBook,code,12),
                            database.getRelaciones(selectedBook,targetBook,code,13),
                            null);
                }

                break;
            case 2: // NIC
                setContentView(R.layout.activity_verrelacionadonic);
                prepareIntroduction();
                if(targetBook == 1){ // NANDA
                    headerText.setText("NIC con NANDA-I");
                    // The dialog is shown only while Utils.nandaAlert is set, and only on screens
                    // whose target is book 1.
                    if(Utils.nandaAlert) showAlertNanda();
                    backButton.setText("NIC");
                    setContentStatic(" Diagnósticos para esta intervención:");
                    // These relations come as one cursor without priority groups, so a single list
                    // is shown instead of the sectioned layout.
                    setContentDynamicsSinPrioridad(database.getRelacionesSinPrioridad(selectedBook,targetBook,code));
                }else if(targetBook == 3){ // NOC
                    headerText.setText("NIC con NOC");
                    backButton.setText("NIC");
                    setContentStatic(" Resultados para esta intervención:");
                    setContentDynamicsSinPrioridad(database.getRelacionesSinPrioridad(selectedBook,targetBook,code));
                }
                break;
            case 3: // NOC
                setContentView(R.layout.activity_verrelacionadonoc);
                prepareIntroduction();
                if(targetBook == 1){ // NANDA
                    headerText.setText("NOC con NANDA-I");
                    if(Utils.nandaAlert) showAlertNanda();
                    backButton.setText("NOC");
                    setContentStatic(" Diagnósticos para este resultado:");
                    setContentDynamicsSinPrioridad(database.getRelacionesSinPrioridad(selectedBook,targetBook,code));
                }else if(targetBook == 2){ // NIC
                    headerText.setText("NOC con NIC");
                    backButton.setText("NOC");
                    setContentStatic(" Intervenciones para este resultado:");
                    // NOC toward NIC fills only the first two sections. Because selectedBook is 3,
                    // setContentDynamics never reaches the optional and later sections at all.
                    setContentDynamics(0,
                            database.getRelaciones(selectedBook,targetBook,code,1),
                            database.getRelaciones(selectedBook,targetBook,code,2),
                            null,
                            null,
                            null,
                            null,
                            null);
                }
                break;
            case 4: // VINCULOS
                // Unlike cases 1 to 3, the layout is chosen per target here: book 3 reuses the
                // NANDA layout, and book 2 the NOC layout.
                if (targetBook == 3){ // vinculos con NOC
                    setContentView(R.layout.activity_verrelacionadonanda);
                    prepareIntroduction();
                    headerText.setText("NANDA, NOC y NIC");
                    backButton.setText("VÍNC.");
                    setContentStatic(" Resultados para este diagnóstico:");
                    // Only the main list is filled. In setContentDynamics its label is hidden for
                    // book 4, and its rows get setClickThingsVinculos, so a tap re-enters this
                    // activity toward NIC.
                    setContentDynamics(0,
                            database.getRelaciones(selectedBook,targetBook,code,1),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);
                }else if(targetBook == 2){ // vinculos con NIC
                    setContentView(R.layout.activity_verrelacionadonoc);
                    prepareIntroduction();
                    headerText.setText("NANDA, NOC y NIC");
                    backButton.setText("NAN");
                    setContentStatic(" Intervenciones para este resultado:");
                    // Reached by a row tap on the book 4 toward 3 screen: code is the tapped
                    // result and selectedCode the original element, and both go to
                    // getRelacionesVinculos to narrow the interventions.
                    setContentDynamics(0,
                            database.getRelacionesVinculos(selectedBook,targetBook,code,1,selectedCode),
                            database.getRelacionesVinculos(selectedBook,targetBook,code,2,selectedCode),
                            null,
                            null,
                            null,
                            null,
                            null);
                }
                break;
            case 6:// MEDICAL DICTIONARY
                if (targetBook == 3){ // vinculos con NOC
                    setContentView(R.layout.activity_verdetallemedico);
                    prepareIntroduction();
                    // The search button is hidden for book 6; setContentStatic also attaches no
                    // search listener for that book.
                    searchButton.setVisibility(View.GONE);
                    headerText.setText("VÍNC. DIAG. MÉDICOS");
                    backButton.setText("MED");
                    setContentStatic(" Resultados para este diagnóstico:");
                    // Main rows here use the link row layout and setClickThingsVinculos, which
                    // reopens this activity as book 6 toward book 2 for the tapped element.
                    setContentDynamics(0,
                            database.getRelacionesVinculos(selectedBook,targetBook,code,1,selectedCode),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);
                }
                else if(targetBook == 2){ // vinculos con NIC
                    // Second step of the book 6 chain, with the same filtered queries as the book
                    // 4 case; its rows go through setClickThings and open the detail screen.
                    setContentView(R.layout.activity_verrelacionadonoc);
                    prepareIntroduction();
                    searchButton.setVisibility(View.GONE);
                    headerText.setText("VÍNC. DIAG. MÉDICOS");
                    backButton.setText("MED");
                    setContentStatic(" Intervenciones para este resultado:");
                    setContentDynamics(0,
                            database.getRelacionesVinculos(selectedBook,targetBook,code,1,selectedCode),
                            database.getRelacionesVinculos(selectedBook,targetBook,code,2,selectedCode),
                            null,
                            null,
                            null,
                            null,
                            null);
                }

        }

    }

    /**
     * Attaches a listener that opens VerDetalleActivity for the tapped row, in targetBook. The row
     * text is split on "-": for "1234 - DOLOR AGUDO" the parts are "1234 " and " DOLOR AGUDO",
     * which give codigoID 1234 and tituloElemento "DOLOR AGUDO". items must be the same list that
     * was given to the adapter, so that position maps to the tapped row.
     */
    public void setClickThings(ListView list, final ArrayList<SubElemento> items){
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                try {
                    // Class.forName is called on a fixed name in this package; the
                    // ClassNotFoundException branch only prints the stack trace and opens nothing.
                    Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerDetalleActivity");
                    Intent i = new Intent(VerRelacionadoActivity.this, clase);

                    i.putExtra("libroID", targetBook);
                    // Only the piece between the first and the second "-" becomes the title, so a
                    // title containing its own hyphen is sent up to that hyphen.
                    String [] elementoTotal = items.get(position).texto.split("-");
                    // parseInt needs a numeric first piece; every row built in this class starts
                    // with the id from cursor column 0.
                    int id_elemento = Integer.parseInt(elementoTotal[0].trim());
                    i.putExtra("codigoID", id_elemento);
                    i.putExtra("tituloElemento", elementoTotal[1].trim());
                    // The "desdeVinculosMedicos" flag is sent only when the chain started from
                    // book 6.
                    if (selectedBook == 6) i.putExtra("desdeVinculosMedicos", true);

                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Listener for rows that lead on to NIC instead of to a detail page. It restarts this activity
     * with libroDestino 2, the current code as codigoSeleccionado and the tapped id as
     * codigoDestino. The new instance's prepareExtras then takes the link branch and loads the
     * header from book 3, so the empty title and definition extras are never read there. The two
     * branches differ only in whether the chain continues as book 6 or as book 4.
     */
    public void setClickThingsVinculos(ListView list, final ArrayList<SubElemento> items){
        // The book check runs once, when the listener is attached, not on each tap.
        if (selectedBook == 6) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try {
                        Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                        Intent i = new Intent(VerRelacionadoActivity.this, clase);

                        i.putExtra("libroSeleccionado", 6);
                        i.putExtra("libroDestino", 2);
                        // code is the element shown on the current screen; it becomes selectedCode
                        // on the next one.
                        i.putExtra("codigoSeleccionado", code);
                        String[] elementoTotal = items.get(position).texto.split("-");
                        int id_elemento = Integer.parseInt(elementoTotal[0].trim());
                        i.putExtra("codigoDestino", id_elemento);
                        i.putExtra("tituloNanda", "");
                        i.putExtra("definicionNanda", "");

                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try {
                        Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                        Intent i = new Intent(VerRelacionadoActivity.this, clase);

                        i.putExtra("libroSeleccionado", 4);
                        i.putExtra("libroDestino", 2);
                        i.putExtra("codigoSeleccionado", code);
                        String[] elementoTotal = items.get(position).texto.split("-");
                        int id_elemento = Integer.parseInt(elementoTotal[0].trim());
                        i.putExtra("codigoDestino", id_elemento);
                        i.putExtra("tituloNanda", "");
                        i.putExtra("definicionNanda", "");

                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads the launching Intent into the fields used by the rest of onCreate. Book 4 or 6 toward
     * book 2 means this screen was reached through setClickThingsVinculos, so the code to show is
     * codigoDestino and its header comes from book 3. Every other pair shows codigoSeleccionado,
     * with the title and definition sent by the caller.
     */
    public void prepareExtras(){
        database = new DatabaseHelper(this);

        // The calls below dereference this Bundle directly, so the Intent must carry extras.
        extras = getIntent().getExtras();

        selectedBook = extras.getInt("libroSeleccionado");
        targetBook = extras.getInt("libroDestino");

        if((selectedBook == 4 && targetBook == 2) || (selectedBook == 6 && targetBook == 2)) { //si es rel. de VINCULOS a NIC
            code = extras.getInt("codigoDestino");
            selectedCode = extras.getInt("codigoSeleccionado");
            // Book 3 is fixed here because the rows that lead to this branch, on the book 4 and
            // book 6 screens toward book 3, list book 3 elements.
            title = database.getTituloElemento(3, code).trim().toUpperCase();
            definition = database.getDescripcionElemento(3, code).trim();
            edition = database.getEdicionElemento(3, code).trim();

        } else {
            code = extras.getInt("codigoSeleccionado");
            // In this branch tituloNanda and definicionNanda must be present, since trim is called
            // on them directly.
            title = extras.getString("tituloNanda").trim().toUpperCase();
            definition = extras.getString("definicionNanda").trim();
            // Book 6 skips the edition lookup. For other books a NullPointerException, such as one
            // from a null edition before trim, is caught and leaves edition null.
            if(selectedBook!=6) try {
                edition = database.getEdicionElemento(selectedBook, code).trim();
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Binds the header views. It must run after setContentView, since findViewById searches the
     * current layout, and before any use of setContentStatic, headerText, backButton or
     * searchButton. Every layout set in onCreate is expected to carry these same ids.
     */
    public void prepareIntroduction(){
        codeText = (TextView) findViewById(R.id.tvNandaCodigoRel);
        titleText = (TextView) findViewById(R.id.tvNandaTituloRel);
        definitionText = (TextView) findViewById(R.id.tvNandaDefinicionRel);
        labelText = (TextView) findViewById(R.id.tvNandaLabelRelacionado);
        backButton = (Button) findViewById(R.id.btnRelacionadoNandaBack);
        booksButton = (Button) findViewById(R.id.btnRelacionadoNandaLibros);
        searchButton = (Button) findViewById(R.id.btnRelacionadoNandaBuscar);
        headerText = (TextView) findViewById(R.id.tvTituloVerRel);
    }

    /**
     * Fills the header (code, title, definition, count line) and wires the header buttons. label
     * is appended to the relation count, and each label passed from onCreate starts with a space,
     * so a count of 12 yields "12 Intervenciones para este diagnóstico:".
     */
    public void setContentStatic(String label){

        // Books 2, 3 and 6, and book 4 toward book 2, pad the code to four digits (132 becomes
        // "0132"); book 1 and book 4 toward book 3 pad it to five ("00132").
        if (selectedBook == 2 || selectedBook == 3 || selectedBook == 6) {
            codeText.setText(String.format("%04d", code));
        } else if (selectedBook == 4) {
            if (targetBook == 2) {
                codeText.setText(String.format("%04d", code));
            } else {
                codeText.setText(String.format("%05d", code));
            }
        } else {
            codeText.setText(String.format("%05d", code));
        }

        titleText.setText(title);

        // The definition is rendered as HTML, so tags stored in it format the text instead of
        // showing literally.
        definitionText.setText(Html.fromHtml(definition));

        // The book 4 toward 2 pair and every book 6 screen are counted with the selectedCode
        // filter, like the getRelacionesVinculos queries that fill their lists; other pairs are
        // counted by code alone.
        if(selectedBook == 4 && targetBook == 2){
            labelText.setText(database.getRelCountVinculos(selectedBook, targetBook, code, selectedCode) + label);
        }else if(selectedBook == 6){
            labelText.setText(database.getRelCountVinculos(selectedBook, targetBook, code, selectedCode) + label);
        }else {
            System.out.println(selectedBook + " - " + targetBook + " - " + selectedCode);
            labelText.setText(database.getRelCount(selectedBook, targetBook, code) + label);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to whichever screen started this one, which may be an earlier
                // instance of this activity in a link chain.
                onBackPressed();
            }
        });

        // The books button is wired on every variant of this screen.
        booksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");
                    Intent i = new Intent(VerRelacionadoActivity.this, clase);
                    i.putExtra("new", 69);
                    startActivity(i);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Book 6 gets no search listener; for other books, search opens VerBusquedaActivity for
        // the current selectedBook.
        if(selectedBook!=6) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Class<?> clase = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
                        Intent i = new Intent(VerRelacionadoActivity.this, clase);
                        i.putExtra("libroID", selectedBook);
                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * relacionesCursor must be non-null. If it is empty, the sections keep their layout defaults
     * and the cursor is closed.
     */
    public void setContentDynamicsSinPrioridad(Cursor relacionesCursor){
        //ArrayList para la principal
        ArrayList<SubElemento> mainArray = new ArrayList<SubElemento>();

        // Builds the single list used when the source is NIC or NOC: one "id - TITLE" row per
        // record, with the title looked up in targetBook for each record, so a 40-row cursor costs
        // 40 extra lookups. Column 0 must hold the related element's id.
        if(relacionesCursor.getCount() > 0) {
            relacionesCursor.moveToFirst();

            while (!relacionesCursor.isAfterLast()){
                mainArray.add(new SubElemento(""+relacionesCursor.getInt(0)+" - " +
                        database.getTituloElemento(targetBook,relacionesCursor.getInt(0)).toUpperCase()));
                relacionesCursor.moveToNext();
            }

            // The cursor is closed before any view work, because mainArray already holds every
            // row.
            relacionesCursor.close();

            RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                    R.layout.listarelacionados_row, mainArray);

            // After filling, the main label and the suggested, optional and provisional sections
            // are hidden, leaving one unlabeled list; the etiology, related and risk views are not
            // touched here.
            mainList = (ListView) findViewById(R.id.lvNandaRelacionadoPrincipal);

            mainLabel = (TextView) findViewById(R.id.tvNandaRelacionadoPrincipal);
            mainLabel.setVisibility(View.GONE);
            suggestedLabel = (TextView) findViewById(R.id.tvNandaRelacionadoSugerida);
            suggestedList = (ListView) findViewById(R.id.lvNandaRelacionadoSugerida);
            suggestedLabel.setVisibility(View.GONE);
            suggestedList.setVisibility(View.GONE);
            optionalLabel = (TextView) findViewById(R.id.tvNandaRelacionadoOpcional);
            optionalList = (ListView) findViewById(R.id.lvNandaRelacionadoOpcional);
            optionalLabel.setVisibility(View.GONE);
            optionalList.setVisibility(View.GONE);
            provisionalLabel = (TextView) findViewById(R.id.tvNandaRelacionadoProvisional);
            provisionalList = (ListView) findViewById(R.id.lvNandaRelacionadoProvisional);
            provisionalLabel.setVisibility(View.GONE);
            provisionalList.setVisibility(View.GONE);

            mainList.setAdapter(adaptador);

            // The height call is posted to run 400 ms later on the UI thread, so it runs after
            // onCreate has returned and the adapter is in place; the Runnable reads the mainList
            // field at that time.
            mainList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utility.setListViewHeightBasedOnChildren(mainList);
                }
            }, 400);

            // Rows from this method always open the detail screen, never the link chain.
            setClickThings(mainList, mainArray);
        }else{
            // On an empty result only the cursor is closed; every view keeps its layout state.
            relacionesCursor.close();
        }
    }

    /**
     * set 0 uses the NIC labels and set 1 the NOC labels. A null or empty cursor hides its label
     * and list. Every cursor that is shown is fully read, and every non-null cursor is closed.
     */
    public void setContentDynamics(int set, Cursor main, Cursor suggested, Cursor optional, Cursor provisional, Cursor etiology, Cursor related, Cursor risk) {

        //ArrayList para la principal
        ArrayList<SubElemento> mainArray = new ArrayList<SubElemento>();
        //ArrayLists para las opcionales
        ArrayList<SubElemento> suggestedArray = new ArrayList<SubElemento>();
        // Each section below follows the same steps: read its cursor into its array with titles
        // from targetBook, close the cursor, set the label from set, attach an adapter and a
        // delayed height call, then add a click listener. A null or empty cursor is instead closed
        // if present, and both its label and list are hidden.
        ArrayList<SubElemento> optionalArray = new ArrayList<SubElemento>();
        ArrayList<SubElemento> provisionalArray = new ArrayList<SubElemento>();
        //ArrayLists para asoc. etiq. y f y r
        ArrayList<SubElemento> etiologyArray = new ArrayList<SubElemento>();
        ArrayList<SubElemento> relatedArray = new ArrayList<SubElemento>();
        ArrayList<SubElemento> riskArray = new ArrayList<SubElemento>();

        if(main != null && main.getCount() > 0) {
            main.moveToFirst();

            while (!main.isAfterLast()){
                mainArray.add(new SubElemento(""+main.getInt(0)+" - " +
                        database.getTituloElemento(targetBook,main.getInt(0)).toUpperCase()));
                main.moveToNext();
            }

            main.close();

            mainLabel = (TextView) findViewById(R.id.tvNandaRelacionadoPrincipal);
            // Set 0 labels the main list "Principal:", except for book 4, where the label is
            // blanked and hidden; set 1 uses the NOC wording in orange (0xFFFF6600 is opaque
            // ARGB).
            if(set == 0){
                if (selectedBook == 4){
                    mainLabel.setText("");
                    mainLabel.setVisibility(View.GONE);
                }else{
                    mainLabel.setText("Principal:");
                }
            }else if(set == 1){
                mainLabel.setText("Resultados para medir la resolución del diagnóstico:");
                mainLabel.setTextColor(0xFFFF6600);
            }

            // The four branches differ only in row layout and click handler. Book 4 toward 3 and
            // book 6 toward 3 continue the chain through setClickThingsVinculos. The link row
            // layout is used for book 4 toward 2 and book 6 toward 3, and the remaining branches
            // open details.
            if(selectedBook == 4 && targetBook == 3){ //VÍNCULOS con NOC
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, mainArray);
                mainList = (ListView) findViewById(R.id.lvNandaRelacionadoPrincipal);
                mainList.setAdapter(adaptador);
                mainList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(mainList);
                    }
                }, 400);
                setClickThingsVinculos(mainList, mainArray);
            }else if (selectedBook == 4 && targetBook == 2){ // VÍNC. con NIC
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionadosvinculos_row, mainArray);
                mainList = (ListView) findViewById(R.id.lvNandaRelacionadoPrincipal);
                mainList.setAdapter(adaptador);
                mainList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(mainList);
                    }
                }, 400);
                setClickThings(mainList, mainArray);
            } else if (selectedBook == 6 && targetBook == 3){ // DIAG. con NOC
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionadosvinculos_row, mainArray);
                mainList = (ListView) findViewById(R.id.lvNandaRelacionadoPrincipal);
                mainList.setAdapter(adaptador);
                mainList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(mainList);
                    }
                }, 400);
                setClickThingsVinculos(mainList, mainArray);
            }else {
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, mainArray);
                mainList = (ListView) findViewById(R.id.lvNandaRelacionadoPrincipal);
                mainList.setAdapter(adaptador);
                mainList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(mainList);
                    }
                }, 400);
                setClickThings(mainList, mainArray);
            }
        }else{ //si no hay NIC no hay noc principal
            if (main != null) main.close();
            mainLabel = (TextView) findViewById(R.id.tvNandaRelacionadoPrincipal);
            mainList = (ListView) findViewById(R.id.lvNandaRelacionadoPrincipal);
            mainLabel.setVisibility(View.GONE);
            mainList.setVisibility(View.GONE);
        }

        // Of all pairs, only book 4 toward 2 uses the link row layout for suggested rows; in every
        // branch a tap opens details.
        if(suggested != null && suggested.getCount() > 0) {

            suggested.moveToFirst();

            while (!suggested.isAfterLast()){
                suggestedArray.add(new SubElemento(""+suggested.getInt(0)+" - " +
                        database.getTituloElemento(targetBook,suggested.getInt(0)).toUpperCase()));
                suggested.moveToNext();
            }

            suggested.close();

            suggestedLabel = (TextView) findViewById(R.id.tvNandaRelacionadoSugerida);
            if(set == 0){
                suggestedLabel.setText("Sugerida:");
            }else if(set == 1){
                suggestedLabel.setText("Resultados adicionales para medir las características definitorias:");
                suggestedLabel.setTextColor(0xFFFF6600);
            }

            if(selectedBook == 4 && targetBook == 2) {
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionadosvinculos_row, suggestedArray);
                suggestedList = (ListView) findViewById(R.id.lvNandaRelacionadoSugerida);
                suggestedList.setAdapter(adaptador);
                suggestedList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(suggestedList);
                    }
                }, 400);
                setClickThings(suggestedList, suggestedArray);
            }else {
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, suggestedArray);
                suggestedList = (ListView) findViewById(R.id.lvNandaRelacionadoSugerida);
                suggestedList.setAdapter(adaptador);
                suggestedList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(suggestedList);
                    }
                }, 400);
                setClickThings(suggestedList, suggestedArray);
            }
        }else{ //si no hay NIC/SUG no hay noc sug
            if (suggested != null) suggested.close();
            suggestedLabel = (TextView) findViewById(R.id.tvNandaRelacionadoSugerida);
            suggestedList = (ListView) findViewById(R.id.lvNandaRelacionadoSugerida);
            suggestedLabel.setVisibility(View.GONE);
            suggestedList.setVisibility(View.GONE);
        }

        // The remaining five sections are processed only for book 1 and for book 4 toward 3. For
        // other pairs their cursors are neither read nor closed and their views keep the layout
        // defaults; the calls in onCreate pass null for all five in those cases.
        if(selectedBook==1 || (selectedBook==4 && targetBook==3)) {

            if(optional != null && optional.getCount() > 0) {

                optional.moveToFirst();

                while (!optional.isAfterLast()){
                    optionalArray.add(new SubElemento(""+optional.getInt(0)+" - " +
                            database.getTituloElemento(targetBook,optional.getInt(0)).toUpperCase()));
                    optional.moveToNext();
                }

                optional.close();

                optionalLabel = (TextView) findViewById(R.id.tvNandaRelacionadoOpcional);
                if(set == 0){
                    optionalLabel.setText("Opcional:");
                }else if(set == 1){
                    optionalLabel.setText("Resultados asociados con los factores relacionados o resultados intermedios:");
                    optionalLabel.setTextColor(0xFFFF6600);
                }

                // Optional and provisional rows use the plain row layout and open details on tap.
                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, optionalArray);
                optionalList = (ListView) findViewById(R.id.lvNandaRelacionadoOpcional);
                optionalList.setAdapter(adaptador);
                optionalList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(optionalList);
                    }
                }, 400);
                setClickThings(optionalList, optionalArray);
            }else{ //si no hay NIC no hay noc opt
                if (optional != null) optional.close();
                optionalLabel = (TextView) findViewById(R.id.tvNandaRelacionadoOpcional);
                optionalList = (ListView) findViewById(R.id.lvNandaRelacionadoOpcional);
                optionalLabel.setVisibility(View.GONE);
                optionalList.setVisibility(View.GONE);
            }

            if(provisional != null && provisional.getCount() > 0) {

                provisional.moveToFirst();

                while (!provisional.isAfterLast()){
                    provisionalArray.add(new SubElemento(""+provisional.getInt(0)+" - " +
                            database.getTituloElemento(targetBook,provisional.getInt(0)).toUpperCase()));
                    provisional.moveToNext();
                }

                provisional.close();

                provisionalLabel = (TextView) findViewById(R.id.tvNandaRelacionadoProvisional);
                if(set == 0){
                    provisionalLabel.setText("Provisional:");
                }else if(set == 1){
                    provisionalLabel.setText("Resultados para valorar y medir la incidencia real del diagnóstico:");
                    provisionalLabel.setTextColor(0xFFFF6600);
                }

                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, provisionalArray);
                provisionalList = (ListView) findViewById(R.id.lvNandaRelacionadoProvisional);
                provisionalList.setAdapter(adaptador);
                provisionalList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(provisionalList);
                    }
                }, 400);
                setClickThings(provisionalList, provisionalArray);
            }else{ //si no hay NIC no hay noc prv
                if (provisional != null) provisional.close();
                provisionalLabel = (TextView) findViewById(R.id.tvNandaRelacionadoProvisional);
                provisionalList = (ListView) findViewById(R.id.lvNandaRelacionadoProvisional);
                provisionalLabel.setVisibility(View.GONE);
                provisionalList.setVisibility(View.GONE);
            }

            if(etiology != null && etiology.getCount() > 0) {

                etiology.moveToFirst();

                while (!etiology.isAfterLast()){
                    etiologyArray.add(new SubElemento(""+etiology.getInt(0)+" - " +
                            database.getTituloElemento(targetBook,etiology.getInt(0)).toUpperCase()));
                    etiology.moveToNext();
                }

                etiology.close();

                etiologyLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocEti);
                if(set == 0){
                    etiologyLabel.setText("Asociado a Etiq:");
                }else if(set == 1){
                    etiologyLabel.setText("Resultados asociados con los factores de riesgo:");
                    etiologyLabel.setTextColor(0xFFFF6600);
                }

                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, etiologyArray);
                etiologyList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocEti);
                etiologyList.setAdapter(adaptador);
                etiologyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(etiologyList);
                    }
                }, 400);
                setClickThings(etiologyList, etiologyArray);
            }else{
                if (etiology != null) etiology.close();
                etiologyLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocEti);
                etiologyList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocEti);
                etiologyLabel.setVisibility(View.GONE);
                etiologyList.setVisibility(View.GONE);
            }

            if(related != null && related.getCount() > 0) {

                related.moveToFirst();

                while (!related.isAfterLast()){
                    relatedArray.add(new SubElemento(""+related.getInt(0)+" - " +
                            database.getTituloElemento(targetBook,related.getInt(0)).toUpperCase()));
                    related.moveToNext();
                }

                related.close();

                relatedLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRel);
                if(set == 0){
                    // Only NANDA toward NIC consults the database for this label: when
                    // database.isRiesgo(code) returns 1 it reads "Asociado a F.Rgo.:", and any
                    // other value gives "Asociado a F.Rel.:".
                    if(selectedBook == 1 && targetBook == 2){

                        if(database.isRiesgo(code)==1){
                            relatedLabel.setText("Asociado a F.Rgo.:");
                        }else {
                            relatedLabel.setText("Asociado a F.Rel.:");
                        }

                    }else {
                        relatedLabel.setText("Asociado a F.Rel.:");
                    }
                }else if(set == 1){
                    relatedLabel.setText("Resultados para medir las características definitorias:");
                    relatedLabel.setTextColor(0xFFFF6600);
                }

                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, relatedArray);
                relatedList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRel);
                relatedList.setAdapter(adaptador);
                relatedList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(relatedList);
                    }
                }, 400);
                setClickThings(relatedList, relatedArray);
            }else{
                if (related != null) related.close();
                relatedLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRel);
                relatedList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRel);
                relatedLabel.setVisibility(View.GONE);
                relatedList.setVisibility(View.GONE);
            }

            if(risk != null && risk.getCount() > 0) {

                risk.moveToFirst();

                while (!risk.isAfterLast()){
                    riskArray.add(new SubElemento(""+risk.getInt(0)+" - " +
                            database.getTituloElemento(targetBook,risk.getInt(0)).toUpperCase()));
                    risk.moveToNext();
                }

                risk.close();

                riskLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgo);
                // The risk label has one text for both sets and keeps the layout color; only the
                // NANDA toward NIC call in onCreate passes a risk cursor.
                riskLabel.setText("Asociado a Factores de Riesgo:");

                RelacionadosAdapter adaptador = new RelacionadosAdapter(VerRelacionadoActivity.this,
                        R.layout.listarelacionados_row, riskArray);
                riskList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgo);
                riskList.setAdapter(adaptador);
                riskList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.setListViewHeightBasedOnChildren(riskList);
                    }
                }, 400);
                setClickThings(riskList, riskArray);
            }else{
                if (risk != null) risk.close();
                riskLabel = (TextView) findViewById(R.id.tvNandaRelacionadoAsocRgo);
                riskList = (ListView) findViewById(R.id.lvNandaRelacionadoAsocRgo);
                riskLabel.setVisibility(View.GONE);
                riskList.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the nanda_alert string with an Ok button through the MaterialDialog builder; this
     * method leaves Utils.nandaAlert unchanged, so the flag alone decides whether later screens
     * show it again.
     */
    public void showAlertNanda(){
        new MaterialDialog.Builder(this)
                .content(R.string.nanda_alert)
                .positiveText("Ok")
                .backgroundColorRes(R.color.dialog_background)
                .show();
    }
}
