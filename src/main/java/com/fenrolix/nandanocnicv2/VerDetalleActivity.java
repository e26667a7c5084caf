/*
 * Shows the detail screen for one record from one of three books, picked by the libroID extra: 1
 * loads a diagnostico into the NANDA layout, 2 an intervencion into the NIC layout, and 3 a
 * resultado into the NOC layout. onCreate reads the extras and opens a DatabaseHelper. It then
 * sets the layout, binds its views, fills the header through the matching show method and the
 * lists through the load methods, and wires buttons that open VerRelacionadoActivity with
 * libroDestino set to one of the other two books. Many fields are shared by the three books and
 * point at different views depending on which bind method ran, so binding must come before
 * showing, loading and the common button listeners. Each load method walks its cursor from first
 * row to after-last, closes it, and posts a call to Utility.setListViewHeightBasedOnChildren 400
 * ms later for each list it fills.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VerDetalleActivity extends Activity
{
    /**
     * Created in onCreate right after loadExtras; every query here, including those in the show
     * and load methods and their per-row lookups, goes through this helper, so it must be set
     * before any of them run.
     */
    private DatabaseHelper database;
    /**
     * Only one of diagnostico, intervencion and resultado is loaded per screen, the one matching
     * libroId; that book's button listeners read it again at click time to build the definition
     * and edition extras.
     */
    Diagnostico diagnostico;
    Intervencion intervencion;
    Resultado resultado;
    /**
     * Kept from the launching intent by loadExtras, which reads every value below from it.
     */
    Bundle extras;

    /**
     * Shared between books: it ends up holding the NANDA characteristics list, the NIC activities
     * list or the NOC indicators list, whichever loader set it last; the delayed runnables read
     * this field when they fire, not when they are posted.
     */
    private ListView mainList;
    /**
     * Holds the NANDA domain list or the NIC field and class list; the NOC branch never calls
     * either loader, so it stays null there.
     */
    private ListView campoList;
    private ListView relatedList;
    private ListView riskList;
    /**
     * Holds the NIC or the NOC specialty list, set only when that list has at least one row.
     */
    private ListView specialtyList;

    /**
     * Book selector from the "libroID" extra: 1, 2 and 3 pick the NANDA, NIC and NOC layout and
     * queries. It is also sent as libroSeleccionado, as libroID to the search and filter screens,
     * and passed to getSubElementosCount. A missing extra reads as 0, which matches no case.
     */
    int libroId;
    /**
     * Numeric code of the shown record from "codigoID"; it is the key for getDiagnostico,
     * getIntervencion, getResultado and the sub-element queries, is shown zero-padded, and is
     * forwarded as codigoSeleccionado.
     */
    int codigoId;
    int wildValue;

    /**
     * Read from the launching intent's "desdeVinculosMedicos" extra, false when absent. It is
     * forwarded only on the NIC-to-NANDA navigation.
     */
    boolean desdeVinculosMedicos;

    /**
     * Trimmed, upper-cased title from "tituloElemento"; it is shown in the header and forwarded
     * under "tituloNanda" whichever book is open.
     */
    String titulo;

    /**
     * Header views shared by the three layouts; each bind method points them at its own layout's
     * ids, so their meaning depends on libroId.
     */
    TextView codigoView;
    TextView tituloView;
    TextView definicionView;

    /**
     * Need and pattern views come from the NANDA layout; bindNocViews also reuses patronLabel and
     * patronView for the NOC pattern code and title row.
     */
    TextView necesidadLabel;
    TextView patronLabel;
    TextView necesidadView;
    TextView patronView;

    TextView observacionView;
    TextView edicionView;

    /**
     * Given text only when the record's observation is non-blank; the NIC and NOC show methods
     * hide it together with observacionView otherwise.
     */
    TextView observacionLabel;
    TextView caracteristicasLabel;

    /**
     * definitoriaLabel, relacionadoLabel and riesgoLabel are looked up inside loadNandaFactores
     * and given text only when their list has rows; especialidadLabel and actividadesLabel are
     * bound by bindNicViews and set by showNicDetail.
     */
    TextView definitoriaLabel;
    TextView relacionadoLabel;
    TextView riesgoLabel;
    TextView especialidadLabel;
    TextView actividadesLabel;

    /**
     * Bound by bindNocViews and given their texts in showNocDetail; the indicators label receives
     * the count text built in onCreate, e.g. "8 Indicadores:".
     */
    TextView indicadoresLabel;
    TextView especialidadNocLabel;

    //Para la tabla de Clases NOC
    TextView codigoDominioNocView;
    TextView tituloDominioNocView;
    TextView codigoClaseNocView;
    TextView tituloClaseNocView;

    /**
     * Cross-book buttons: each is bound and given a listener only in the case of the open book,
     * e.g. nandaNicButton exists only when libroId is 1 and sends libroDestino 2.
     */
    Button nandaNicButton;
    Button nandaNocButton;
    Button nicNandaButton;
    Button nicNocButton;
    Button nocNandaButton;
    Button nocNicButton;

    /**
     * Bound by whichever bind method ran, to that layout's own ids, and wired once after the
     * switch.
     */
    Button backButton;
    Button librosButton;
    Button buscarButton;
    /**
     * Looked up only after the switch, by the id btnListFiltrar in the content view set there.
     */
    Button filtrarButton;

    /**
     * Order matters: the extras come first because libroId chooses the branch and titulo is
     * trimmed inside it, then the database. Each case then calls setContentView, queries its
     * record and runs its bind method before the show and load calls, which write into the fields
     * that binding just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        loadExtras();

        database = new DatabaseHelper(this);

        desdeVinculosMedicos = getIntent().getBooleanExtra("desdeVinculosMedicos", false);

        // Each of cases 1 to 3 inflates its own layout and ends with the two cross-book buttons of
        // that book wired; the three values match the libroDestino codes the buttons send.
        switch (libroId)
        {
            case 1:
                setContentView(R.layout.activity_verdetallenanda);
                diagnostico = database.getDiagnostico(codigoId);

                // The need and pattern codes are stored as strings and parsed with
                // Integer.parseInt, so they must be plain decimal text, e.g. "07" parses to 7 for
                // getNecesidad.
                bindNandaViews();
                // Cargar título, definición, observación y demás
                showNandaDetail(codigoId,
                        diagnostico.nandaEdicion.trim(),
                        titulo.trim(),
                        diagnostico.nandaObservacion.trim(),
                        diagnostico.nandaDefinicion.trim(),
                        diagnostico.nandaCodigoNecesidad,
                        diagnostico.nandaCodigoPatron,
                        database.getNecesidad(Integer.parseInt(diagnostico.nandaCodigoNecesidad)).trim(),
                        database.getPatron(Integer.parseInt(diagnostico.nandaCodigoPatron)).trim(),
                        database.getSubElementosCount(libroId, codigoId) + " Características y Factores:");

                // Domain and class rows are keyed by diagnostico.nandaCodigo, the record's own
                // code field, while the three factor queries below are keyed by codigoId.
                loadDominios(database.getDominiosClases(diagnostico.nandaCodigo));
                // The three cursors are opened here and closed inside loadNandaFactores after it
                // has read each one to the end.
                loadNandaFactores(database.getSubElementosNandaCaracteristicasDefinitorias(codigoId),
                        database.getSubElementosNandaFactoresRelacionados(codigoId),
                        database.getSubElementosNandaFactoresRiesgo(codigoId));

                // Opens VerRelacionadoActivity for the NIC records linked to this diagnosis, using
                // libroDestino 2, the same code case 2 uses for NIC. Title, definition and edition
                // travel under the "...Nanda" keys no matter which book is the source.
                nandaNicButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Class relacionado = null;

                        try
                        {
                            // The target class is resolved from its fully qualified name at click
                            // time; if the lookup throws ClassNotFoundException the trace is
                            // printed and nothing opens.
                            relacionado = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                            Intent intent = new Intent(VerDetalleActivity.this, relacionado);

                            intent.putExtra("libroSeleccionado", libroId);
                            intent.putExtra("libroDestino", 2);
                            intent.putExtra("codigoSeleccionado", codigoId);
                            intent.putExtra("tituloNanda", titulo);
                            intent.putExtra("definicionNanda", diagnostico.nandaDefinicion.trim());
                            intent.putExtra("edicionNanda", diagnostico.nandaEdicion.trim());
                            startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // Same as the NIC button but with libroDestino 3, the NOC book code, so the
                // related screen lists NOC results for this diagnosis.
                nandaNocButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Class relacionado = null;

                        try
                        {
                            relacionado = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                            Intent intent = new Intent(VerDetalleActivity.this, relacionado);

                            intent.putExtra("libroSeleccionado", libroId);
                            intent.putExtra("libroDestino", 3);
                            intent.putExtra("codigoSeleccionado", codigoId);
                            intent.putExtra("tituloNanda", titulo);
                            intent.putExtra("definicionNanda", diagnostico.nandaDefinicion.trim());
                            intent.putExtra("edicionNanda", diagnostico.nandaEdicion.trim());
                            startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 2:
                setContentView(R.layout.activity_verdetallenic);
                // The NIC record fetched by codigoId; its edition, observation and definition are
                // trimmed on the next call and again when the buttons forward them.
                intervencion = database.getIntervencion(codigoId);

                // Binding must precede showNicDetail, which writes into codigoView,
                // observacionLabel and the other fields set here; the count text becomes, e.g.,
                // "12 Actividades:".
                bindNicViews();
                showNicDetail(codigoId,
                        intervencion.nicEdicion.trim(),
                        intervencion.nicObs.trim(),
                        titulo.trim(),
                        intervencion.nicDefinicion.trim(),
                        database.getSubElementosCount(libroId, codigoId) + " Actividades:");

                // Field and class rows and specialties are keyed by intervencion.nicCodigo, while
                // activities are keyed by codigoId.
                loadNicCampos(database.getCamposClases(intervencion.nicCodigo));
                loadNicEspecialidades(database.getEspecialidadesNic(intervencion.nicCodigo));
                loadNicActividades(database.getSubElementosNicActividades(codigoId));

                // NIC to NOC: libroDestino 3, with the NIC definition and edition sent under the
                // "...Nanda" keys.
                nicNocButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Class relacionado = null;

                        try
                        {
                            relacionado = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                            Intent intent = new Intent(VerDetalleActivity.this, relacionado);

                            intent.putExtra("libroSeleccionado", libroId);
                            intent.putExtra("libroDestino", 3);
                            intent.putExtra("codigoSeleccionado", codigoId);
                            intent.putExtra("tituloNanda", titulo);
                            intent.putExtra("definicionNanda", intervencion.nicDefinicion.trim());
                            intent.putExtra("edicionNanda", intervencion.nicEdicion.trim());
                            startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // NIC to NANDA: libroDestino 1.
                nicNandaButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Class relacionado = null;

                        try
                        {
                            relacionado = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                            Intent intent = new Intent(VerDetalleActivity.this, relacionado);

                            intent.putExtra("libroSeleccionado", libroId);
                            intent.putExtra("libroDestino", 1);
                            intent.putExtra("codigoSeleccionado", codigoId);
                            intent.putExtra("tituloNanda", titulo);
                            intent.putExtra("definicionNanda", intervencion.nicDefinicion.trim());
                            intent.putExtra("edicionNanda", intervencion.nicEdicion.trim());
                            // This is the only navigation that forwards desdeVinculosMedicos. The
                            // other related-screen intents leave it unset.
                            intent.putExtra("desdeVinculosMedicos", desdeVinculosMedicos);
                            startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 3:
                setContentView(R.layout.activity_verdetallenoc);
                // The NOC record fetched by codigoId; its domain and class arrive as ints and its
                // pattern as a string.
                resultado = database.getResultado(codigoId);

                bindNocViews();
                // nocDominio and nocClase go straight to the int lookups inside showNocDetail,
                // while nocPatron is parsed there with Integer.parseInt.
                showNocDetail(codigoId,
                        resultado.nocEdicion,
                        titulo.trim(),
                        resultado.nocDefinicion.trim(),
                        database.getSubElementosCount(libroId, codigoId) + " Indicadores:",
                        resultado.nocDominio,
                        resultado.nocClase,
                        resultado.nocObservaciones,
                        resultado.nocPatron);

                // The NOC branch has no domain list; domain and class are shown as text rows by
                // showNocDetail, so campoList is never set here.
                loadNocEspecialidades(database.getEspecialidadesNoc(resultado.nocCodigo));
                loadNocIndicadores(database.getSubElementosNocIndicadores(codigoId));

                // NOC to NIC: libroDestino 2, with the NOC definition and edition sent under the
                // "...Nanda" keys.
                nocNicButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Class relacionado = null;

                        try
                        {
                            relacionado = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                            Intent intent = new Intent(VerDetalleActivity.this, relacionado);

                            intent.putExtra("libroSeleccionado", libroId);
                            intent.putExtra("libroDestino", 2);
                            intent.putExtra("codigoSeleccionado", codigoId);
                            intent.putExtra("tituloNanda", titulo);
                            intent.putExtra("definicionNanda", resultado.nocDefinicion.trim());
                            intent.putExtra("edicionNanda", resultado.nocEdicion.trim());
                            startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // NOC to NANDA: libroDestino 1.
                nocNandaButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Class relacionado = null;

                        try
                        {
                            relacionado = Class.forName("com.fenrolix.nandanocnicv2.VerRelacionadoActivity");
                            Intent intent = new Intent(VerDetalleActivity.this, relacionado);

                            intent.putExtra("libroSeleccionado", libroId);
                            intent.putExtra("libroDestino", 1);
                            intent.putExtra("codigoSeleccionado", codigoId);
                            intent.putExtra("tituloNanda", titulo);
                            intent.putExtra("definicionNanda", resultado.nocDefinicion.trim());
                            intent.putExtra("edicionNanda", resultado.nocEdicion.trim());
                            startActivity(intent);
                        }
                        catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 4:
                filtrarButton.setVisibility(View.GONE);
                break;
        }

        // backButton, librosButton and buscarButton are assigned only in the three bind methods,
        // so these listeners depend on one of cases 1 to 3 having run.
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Activity.onBackPressed finishes this screen by default, returning to the one
                // below it on the back stack.
                onBackPressed();
            }
        });

        // Opens VerLibrosActivity with 69 under the key "new"; nothing about the current record is
        // sent.
        librosButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Class tituloLibros = null;
                try
                {
                    tituloLibros = Class.forName("com.fenrolix.nandanocnicv2.VerLibrosActivity");
                    Intent intent = new Intent(VerDetalleActivity.this, tituloLibros);
                    intent.putExtra("new", 69);
                    startActivity(intent);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Opens VerBusquedaActivity with the current book under "libroID", the same key name this
        // activity reads.
        buscarButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Class buscador = null;
                try
                {
                    buscador = Class.forName("com.fenrolix.nandanocnicv2.VerBusquedaActivity");
                    Intent intent = new Intent(VerDetalleActivity.this, buscador);
                    intent.putExtra("libroID", libroId);

                    startActivity(intent);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The listener below is attached only when libroId is below 4; for 1 to 3 that means every
        // book with a layout.
        filtrarButton = (Button) findViewById(R.id.btnListFiltrar);
        if (libroId < 4)
        {
            filtrarButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Class listadoFiltrado = null;
                    try
                    {
                        // Opens VerListadoFiltroInicial, passing libroID; a failed class lookup
                        // only prints the trace.
                        listadoFiltrado = Class.forName("com.fenrolix.nandanocnicv2.VerListadoFiltroInicial");
                        Intent intent = new Intent(VerDetalleActivity.this, listadoFiltrado);
                        intent.putExtra("libroID", libroId);

                        startActivity(intent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The launcher must supply these extras: getExtras returns null for an intent without extras,
     * getInt returns 0 for a missing key, and a missing "tituloElemento" makes getString return
     * null so trim() throws. The title is trimmed then upper-cased, e.g. "  dolor agudo " becomes
     * "DOLOR AGUDO".
     */
    private void loadExtras()
    {
        extras = getIntent().getExtras();
        libroId = extras.getInt("libroID");
        codigoId = extras.getInt("codigoID");
        titulo = extras.getString("tituloElemento").trim().toUpperCase();
        wildValue = extras.getInt("wildo");
    }

    /**
     * Must run after setContentView(activity_verdetallenanda): findViewById searches only the
     * current content view and returns null for ids it lacks. It also binds the back, books and
     * search buttons that onCreate wires after the switch.
     */
    private void bindNandaViews()
    {
        codigoView = (TextView) findViewById(R.id.tvNandaCodigo);
        tituloView = (TextView) findViewById(R.id.tvNandaTitulo);
        edicionView = (TextView) findViewById(R.id.tvNandaEdicion);
        definicionView = (TextView) findViewById(R.id.tvNandaDefinicion);

        necesidadLabel = (TextView) findViewById(R.id.tvNandaLabelNecesidad);
        patronLabel = (TextView) findViewById(R.id.tvNandaLabelPatron);

        necesidadView = (TextView) findViewById(R.id.tvNandaNecesidad);
        patronView = (TextView) findViewById(R.id.tvNandaPatron);
        caracteristicasLabel = (TextView) findViewById(R.id.tvNandaLabelCaracteristicas);

        observacionLabel = (TextView) findViewById(R.id.tvNandaLabelObservacion);
        observacionView = (TextView) findViewById(R.id.tvNandaObservacion);
        nandaNicButton = (Button) findViewById(R.id.btnNandaNic);
        nandaNocButton = (Button) findViewById(R.id.btnNandaNoc);

        backButton = (Button) findViewById(R.id.btnDetalleNandaBack);
        librosButton = (Button) findViewById(R.id.btnDetalleNandaLibros);
        buscarButton = (Button) findViewById(R.id.btnDetalleNandaBuscar);
    }

    /**
     * Points the shared header, observation and navigation fields at NIC layout ids; the need and
     * pattern fields are not bound here, so the NIC path never touches them.
     */
    private void bindNicViews()
    {
        codigoView = (TextView) findViewById(R.id.tvNicCodigo);
        tituloView = (TextView) findViewById(R.id.tvNicTitulo);
        edicionView = (TextView) findViewById(R.id.tvNicEdicion);

        definicionView = (TextView) findViewById(R.id.tvNicDefinicion);
        actividadesLabel = (TextView) findViewById(R.id.tvNicLabelActividades);
        especialidadLabel = (TextView) findViewById(R.id.tvNicLabelEspecialidades);

        nicNandaButton = (Button) findViewById(R.id.btnNicNanda);
        nicNocButton = (Button) findViewById(R.id.btnNicNoc);

        backButton = (Button) findViewById(R.id.btnDetalleNicBack);
        librosButton = (Button) findViewById(R.id.btnDetalleNicLibros);
        buscarButton = (Button) findViewById(R.id.btnDetalleNicBuscar);

        observacionLabel = (TextView) findViewById(R.id.tvNicLabelObs);
        observacionView = (TextView) findViewById(R.id.tvNicObs);
    }

    /**
     * Binds the NOC domain and class text rows that stand in for the NANDA domain list, and reuses
     * patronLabel and patronView for the pattern code and title.
     */
    private void bindNocViews()
    {
        codigoView = (TextView) findViewById(R.id.tvNocCodigo);
        tituloView = (TextView) findViewById(R.id.tvNocTitulo);
        edicionView = (TextView) findViewById(R.id.tvNocEdicion);
        definicionView = (TextView) findViewById(R.id.tvNocDefinicion);
        indicadoresLabel = (TextView) findViewById(R.id.tvNocLabelIndicadores);
        especialidadNocLabel = (TextView) findViewById(R.id.tvNocLabelEspecialidades);

        codigoDominioNocView = (TextView) findViewById(R.id.tvCodigoDominioNoc);
        tituloDominioNocView = (TextView) findViewById(R.id.tvTituloDominioNoc);
        patronLabel = (TextView) findViewById(R.id.tvCodigoPatronNoc);
        patronView = (TextView) findViewById(R.id.tvTituloPatronNoc);
        codigoClaseNocView = (TextView) findViewById(R.id.tvCodigoClaseNoc);
        tituloClaseNocView = (TextView) findViewById(R.id.tvTituloClaseNoc);

        nocNicButton = (Button) findViewById(R.id.btnNocNic);
        nocNandaButton = (Button) findViewById(R.id.btnNocNanda);

        backButton = (Button) findViewById(R.id.btnDetalleNocBack);
        librosButton = (Button) findViewById(R.id.btnDetalleNocLibros);
        buscarButton = (Button) findViewById(R.id.btnDetalleNocBuscar);

        observacionLabel = (TextView) findViewById(R.id.tvNocLabelObs);
        observacionView = (TextView) findViewById(R.id.tvNocObs);
    }

    /**
     * Fills the NANDA header: the code is padded to five digits, e.g. 132 shows as "00132", and
     * need and pattern codes to two, e.g. "4" shows as "Necesidad 04:". The need and pattern
     * titles come from getNecesidad and getPatron keyed by the parsed ids, and the count label
     * from getSubElementosCount for libroId and codigo.
     */
    private void showNandaDetail(int codigo,
                                 String edicion, String titulo, String observacion, String definicion,
                                 String idNecesidad, String idPatron,
                                 String necesidad, String patron,
                                 String subItemsText)
    {
        codigoView.setText(String.format("%05d", codigo));
        edicionView.setText(edicion);
        tituloView.setText(titulo);
        definicionView.setText(definicion);

        necesidadLabel.setText("Necesidad " + String.format("%02d", Integer.parseInt(idNecesidad)) + ":");
        patronLabel.setText("Patrón " + String.format("%02d", Integer.parseInt(idPatron)) + ":");

        necesidadView.setText(database.getNecesidad(Integer.parseInt(idNecesidad)).trim());
        patronView.setText(database.getPatron(Integer.parseInt(idPatron)).trim());

        caracteristicasLabel.setText(database.getSubElementosCount(libroId, codigo) + " Características y Factores:");

        // A blank observation leaves the label and text as the layout defines them; unlike the NIC
        // and NOC versions, nothing is hidden here.
        if (!observacion.trim().equals(""))
        {
            observacionLabel.setText("Observaciones:");
            observacionView.setText(observacion.trim());
        }
    }

    /**
     * Fills the NIC header: the code is padded to four digits, e.g. 200 shows as "0200", and
     * actividadesLabel gets the count text built in onCreate.
     */
    private void showNicDetail(int codigo, String edicion, String observacion, String titulo, String definicion,
                               String subItemsText)
    {
        codigoView.setText(String.format("%04d", codigo));
        edicionView.setText(edicion);

        // A blank or whitespace-only observation hides both views with GONE so they take no space;
        // otherwise the text is shown as given, already trimmed by the caller.
        if (!observacion.trim().equals(""))
        {
            observacionLabel.setText("Observaciones:");
            observacionView.setText(observacion);
        }
        else
        {
            observacionLabel.setVisibility(View.GONE);
            observacionView.setVisibility(View.GONE);
        }

        tituloView.setText(titulo);
        definicionView.setText(definicion);
        especialidadLabel.setText("Especialidad de enfermería:");
        actividadesLabel.setText(subItemsText);
    }

    /**
     * Fills the NOC header. dominioId 3 shows as "Dominio 03:", with the title from getDominioNoc.
     * The class label uses the letter from getClaseLetraNoc and the title from getClaseNoc, both
     * keyed by claseId. patronId is text parsed to an int, e.g. "11" shows as "Patrón 11:".
     */
    private void showNocDetail(int codigo, String edicion, String titulo, String definicion, String subItemsText,
                               int dominioId, int claseId, String observacion, String patronId)
    {
        codigoView.setText(String.format("%04d", codigo));
        tituloView.setText(titulo);
        definicionView.setText(definicion);
        edicionView.setText(edicion);

        String dominioIdStr = String.format("%02d", dominioId);
        codigoDominioNocView.setText("Dominio " + dominioIdStr + ":");
        tituloDominioNocView.setText(database.getDominioNoc(dominioId).trim());
        codigoClaseNocView.setText("Clase " + database.getClaseLetraNoc(claseId) + ":");
        tituloClaseNocView.setText(database.getClaseNoc(claseId));

        patronLabel.setText("Patrón " + String.format("%02d", Integer.parseInt(patronId)) + ":");
        patronView.setText(database.getPatron(Integer.parseInt(patronId)).trim());
        especialidadNocLabel.setText("Especialidad de enfermería:");
        indicadoresLabel.setText(subItemsText);

        // As in the NIC header, a blank observation hides both observation views with GONE.
        if (!observacion.trim().equals(""))
        {
            observacionLabel.setText("Observaciones:");
            observacionView.setText(observacion);
        }
        else
        {
            observacionLabel.setVisibility(View.GONE);
            observacionView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one Campo per cursor row from the domain id, the domain title, NumClase and the class
     * title, where the class lookup needs both IdClase and IdDominio. The cursor is closed before
     * the adapter is set. An empty cursor is after-last right after moveToFirst, so the list gets
     * an empty adapter.
     */
    private void loadDominios(Cursor c)
    {
        ArrayList<Campo> dominios = new ArrayList<>();

        //Obtengo los datos del cursor
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            dominios.add(new Campo(c.getInt(c.getColumnIndex("IdDominio")),
                    database.getDominio(c.getInt(c.getColumnIndex("IdDominio"))),
                    c.getInt(c.getColumnIndex("NumClase")),
                    database.getClase(c.getInt(c.getColumnIndex("IdClase")),
                            c.getInt(c.getColumnIndex("IdDominio")))));
            c.moveToNext();
        }
        c.close();

        final CampoAdapter adapter = new CampoAdapter(this, R.layout.listacampos_row, dominios);

        campoList = (ListView) findViewById(R.id.lvNandaDominios);
        campoList.setAdapter(adapter);

        // Set list view all expanded
        campoList.postDelayed(new Runnable ()
        {
            @Override
            public void run ()
            {
                // Runs on the UI thread about 400 ms after being posted, after onCreate has
                // returned; campoList is read from the field at that moment.
                Utility.setListViewHeightBasedOnChildren (campoList);
            }
        }, 400) ;
    }

    /**
     * Same walk as loadDominios, but each CampoNic gets the field id, the field title, the class
     * letter and the NIC class title, all looked up per row by IdCampo and IdClase.
     */
    private void loadNicCampos(Cursor c)
    {
        ArrayList<CampoNic> campos = new ArrayList<>();

        //Obtengo los datos del cursor
        c.moveToFirst();
        while (!c.isAfterLast())
        {

            campos.add(new CampoNic(c.getInt(c.getColumnIndex("IdCampo")),
                    database.getCampo(c.getInt(c.getColumnIndex("IdCampo"))),
                    database.getClaseLetra(c.getInt(c.getColumnIndex("IdClase"))),
                    database.getClaseNic(c.getInt(c.getColumnIndex("IdClase")))));
            c.moveToNext();
        }
        c.close();

        final CampoNicAdapter adapter = new CampoNicAdapter(this, R.layout.listacampos_row, campos);

        campoList = (ListView) findViewById(R.id.lvNicCamposClases);
        campoList.setAdapter(adapter);

        // Set list view all expanded
        campoList.postDelayed(new Runnable ()
        {
            @Override
            public void run ()
            {
                // Runs on the UI thread about 400 ms later, on whatever campoList holds then.
                Utility.setListViewHeightBasedOnChildren (campoList);
            }
        }, 400) ;
    }

    /**
     * Turns three cursors into three lists in which a group title row (second argument 1) comes
     * before the factor rows (second argument 0) of its group. A header is added only when Grupo
     * differs from the previous row, so each cursor must be ordered by Grupo, or a group split
     * across the cursor gets its header again. All three cursors are closed before any list is
     * shown.
     */
    private void loadNandaFactores(Cursor caracteristicas, Cursor relacionados, Cursor riesgos)
    {
        ArrayList<SubElementoFactor> factores = new ArrayList<>();
        ArrayList<SubElementoFactor> factoresRelacionados = new ArrayList<>();
        ArrayList<SubElementoFactor> factoresRiesgo = new ArrayList<>();

        int counter;
        String grupo;
        String tituloGrupo;

        //Obtengo los datos del cursor caracteristicas
        caracteristicas.moveToFirst();
        counter = 0;
        while (!caracteristicas.isAfterLast())
        {
            grupo = caracteristicas.getString(caracteristicas.getColumnIndex("Grupo"));
            // For rows after the first, the cursor steps back to read the previous Grupo and then
            // forward again, so the loop's moveToNext still advances from the current row.
            if (counter != 0)
            {
                caracteristicas.moveToPrevious();
                if (!grupo.equals(caracteristicas.getString(caracteristicas.getColumnIndex("Grupo"))))
                {
                    // Grupo is read as text and parsed, so it must be a decimal number for
                    // getNombreGrupo.
                    tituloGrupo = database.getNombreGrupo(Integer.parseInt(grupo));
                    factores.add(new SubElementoFactor(tituloGrupo, 1));
                }
                caracteristicas.moveToNext();
            }
            else if (!grupo.equals("111"))
            {
                // Only the first row is checked against "111"; a later switch into "111" still
                // gets a header. Groups 111, 111, 5 give factor, factor, header 5, factor; groups
                // 3, 3, 4 give header 3, factor, factor, header 4, factor.
                tituloGrupo = database.getNombreGrupo(Integer.parseInt(grupo));
                factores.add(new SubElementoFactor(tituloGrupo, 1));
            }
            factores.add(new SubElementoFactor(
                    caracteristicas.getString(caracteristicas.getColumnIndex("TituloFactor")), 0));
            counter++;
            caracteristicas.moveToNext();
        }
        caracteristicas.close();

        //Obtengo los datos del cursor relacionados
        relacionados.moveToFirst();
        // Same grouping walk as for the defining characteristics, applied to related factors.
        counter = 0;
        while (!relacionados.isAfterLast())
        {
            grupo = relacionados.getString(relacionados.getColumnIndex("Grupo"));
            if (counter != 0)
            {
                relacionados.moveToPrevious();
                if (!grupo.equals(relacionados.getString(relacionados.getColumnIndex("Grupo"))))
                {
                    tituloGrupo = database.getNombreGrupo(Integer.parseInt(grupo));
                    factoresRelacionados.add(new SubElementoFactor(tituloGrupo, 1));
                }
                relacionados.moveToNext();
            }
            else if (!grupo.equals("111"))
            {
                tituloGrupo = database.getNombreGrupo(Integer.parseInt(grupo));
                factoresRelacionados.add(new SubElementoFactor(tituloGrupo, 1));
            }
            factoresRelacionados.add(new SubElementoFactor(
                    relacionados.getString(relacionados.getColumnIndex("TituloFactor")), 0));
            counter++;
            relacionados.moveToNext();
        }
        relacionados.close();

        //Obtengo los datos del cursor riesgos
        riesgos.moveToFirst();
        // Same grouping walk again, for risk factors.
        counter = 0;
        while (!riesgos.isAfterLast())
        {
            grupo = riesgos.getString(riesgos.getColumnIndex("Grupo"));
            if (counter != 0)
            {
                riesgos.moveToPrevious();
                if (!grupo.equals(riesgos.getString(riesgos.getColumnIndex("Grupo"))))
                {
                    tituloGrupo = database.getNombreGrupo(Integer.parseInt(grupo));
                    factoresRiesgo.add(new SubElementoFactor(tituloGrupo, 1));
                }
                riesgos.moveToNext();
            }
            else if (!grupo.equals("111"))
            {
                tituloGrupo = database.getNombreGrupo(Integer.parseInt(grupo));
                factoresRiesgo.add(new SubElementoFactor(tituloGrupo, 1));
            }
            factoresRiesgo.add(new SubElementoFactor(
                    riesgos.getString(riesgos.getColumnIndex("TituloFactor")), 0));
            counter++;
            riesgos.moveToNext();
        }
        riesgos.close();


        // Each list and its label are filled only when the list has rows; an empty one leaves the
        // layout's list and label untouched, and no resize is posted for it.
        if (factores.size() > 0)
        {
            final SubElementoFactorAdapter adapter = new SubElementoFactorAdapter(this, R.layout.listasubelementos_row, factores);

            mainList = (ListView) findViewById(R.id.lvNandaDefinitoria);
            mainList.setAdapter(adapter);

            definitoriaLabel = (TextView) findViewById(R.id.tvNandaLabelDefinitoria);
            definitoriaLabel.setText("Características definitorias:");

            // Set list view all expanded
            mainList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    Utility.setListViewHeightBasedOnChildren(mainList);
                }
            }, 400) ;
        }

        if (factoresRelacionados.size() > 0)
        {
            final SubElementoFactorAdapter adapter = new SubElementoFactorAdapter(this, R.layout.listasubelementos_row, factoresRelacionados);

            relatedList = (ListView) findViewById(R.id.lvNandaRelacionado);
            relatedList.setAdapter(adapter);

            relacionadoLabel = (TextView) findViewById(R.id.tvNandaLabelRelacionado);
            relacionadoLabel.setText("Factores relacionados:");

            //Set list view all expanded
            relatedList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    Utility.setListViewHeightBasedOnChildren (relatedList);
                }
            }, 400) ;
        }


        if (factoresRiesgo.size() > 0)
        {
            final SubElementoFactorAdapter adapter = new SubElementoFactorAdapter(this, R.layout.listasubelementos_row, factoresRiesgo);

            riskList = (ListView) findViewById(R.id.lvNandaRiesgo);
            riskList.setAdapter(adapter);

            riesgoLabel = (TextView) findViewById(R.id.tvNandaLabelRiesgo);
            riesgoLabel.setText("Factores de riesgo:");

            // Set list view all expanded
            riskList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    Utility.setListViewHeightBasedOnChildren (riskList);
                }
            }, 400) ;
        }
    }

    /**
     * Each activity row shows its id and title joined by one space, e.g. 120 and "Vigilar" give
     * "120 Vigilar"; the id is concatenated as an int, so it carries no zero padding.
     */
    private void loadNicActividades(Cursor c)
    {
        ArrayList<SubElemento> actividades = new ArrayList<>();

        //Obtengo los datos del cursor
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            actividades.add(new SubElemento(c.getInt(c.getColumnIndex("IdActividad")) + " " +
                    c.getString(c.getColumnIndex("TituloActividad"))));
            c.moveToNext();
        }
        c.close();

        // With no activities no adapter is set, and mainList keeps the value it had before.
        if (actividades.size() > 0)
        {
            final RelacionadosAdapter adapter = new RelacionadosAdapter(this, R.layout.listasubelementos_row, actividades);

            mainList = (ListView) findViewById(R.id.lvNicActividades);
            mainList.setAdapter(adapter);

            // Set list view all expanded
            mainList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    Utility.setListViewHeightBasedOnChildren (mainList);
                }
            }, 400) ;
        }
    }

    /**
     * Resolves each IdEspe row to its specialty name, sorts the names ignoring case, wraps each in
     * a SubElemento and shows the list only if at least one name was found.
     */
    private void loadNicEspecialidades(Cursor c)
    {
        ArrayList<String> especialidades = new ArrayList<>();
        ArrayList<SubElemento> subEspecialidades = new ArrayList<>();

        //Obtengo los datos del cursor
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            especialidades.add(database.getEspecialidad(c.getInt(c.getColumnIndex("IdEspe"))));
            c.moveToNext();
        }
        c.close();

        // Sort the list in ignore case ascending order
        Collections.sort(especialidades, new Comparator()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                return compareStrings((String) object1, (String) object2);
            }

            public int compareStrings(String string1, String string2)
            {
                return string1.compareToIgnoreCase(string2);
            }
        });

        for (String item: especialidades)
        {
            subEspecialidades.add(new SubElemento(item));
        }

        if (subEspecialidades.size() > 0)
        {
            final RelacionadosAdapter adapter = new RelacionadosAdapter(this, R.layout.listasubelementos_row, subEspecialidades);

            specialtyList = (ListView) findViewById(R.id.lvNicEspecialidades);
            specialtyList.setAdapter(adapter);

            // Set list view all expanded
            specialtyList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    Utility.setListViewHeightBasedOnChildren (specialtyList);
                }
            }, 400) ;
        }
    }

    /**
     * Same steps as loadNicEspecialidades, but names come from getEspecialidadNoc and fill
     * lvNocEspecialidades.
     */
    private void loadNocEspecialidades(Cursor c)
    {
        ArrayList<String> especialidades = new ArrayList<>();
        ArrayList<SubElemento> subEspecialidades = new ArrayList<>();

        //Obtengo los datos del cursor
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            especialidades.add(database.getEspecialidadNoc(c.getInt(c.getColumnIndex("IdEspe"))));
            c.moveToNext();
        }
        c.close();

        // Sort the list in ignore case ascending order
        Collections.sort(especialidades, new Comparator()
        {
            @Override
            public int compare(Object object1, Object object2)
            {
                return compareStrings((String) object1, (String) object2);
            }

            public int compareStrings(String string1, String string2)
            {
                return string1.compareToIgnoreCase(string2);
            }
        });

        for (String item: especialidades)
        {
            subEspecialidades.add(new SubElemento(item));
        }

        if (subEspecialidades.size() > 0)
        {
            final RelacionadosAdapter adapter = new RelacionadosAdapter(this, R.layout.listasubelementos_row, subEspecialidades);

            specialtyList = (ListView) findViewById(R.id.lvNocEspecialidades);
            specialtyList.setAdapter(adapter);

            // Set list view all expanded
            specialtyList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    Utility.setListViewHeightBasedOnChildren (specialtyList);
                }
            }, 400) ;
        }
    }

    /**
     * Reuses CampoNic to carry the indicator id, the indicator title, and the scale letter and
     * scale title looked up by IdEscala, shown through CampoNocAdapter with the same row layout as
     * the field lists.
     */
    private void loadNocIndicadores(Cursor c)
    {
        ArrayList<CampoNic> indicadores = new ArrayList<>();

        //Obtengo los datos del cursor
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            indicadores.add(new CampoNic(c.getInt(c.getColumnIndex("IdIndicador")),
                    c.getString(c.getColumnIndex("TituloIndicador")),
                    database.getLetraEscala(c.getInt(c.getColumnIndex("IdEscala"))),
                    database.getTituloEscala(c.getInt(c.getColumnIndex("IdEscala")))));
            c.moveToNext();
        }
        c.close();

        // Mostrar la lista solo si tiene algo
        if (indicadores.size() > 0)
        {
            final CampoNocAdapter adapter = new CampoNocAdapter(this, R.layout.listacampos_row, indicadores);

            mainList = (ListView) findViewById(R.id.lvNocIndicadores);
            mainList.setAdapter(adapter);

            // Set list view all expanded
            mainList.postDelayed(new Runnable ()
            {
                @Override
                public void run ()
                {
                    // Runs about 400 ms after posting on the UI thread, reading mainList, which on
                    // the NOC screen is set only by this method.
                    Utility.setListViewHeightBasedOnChildren (mainList);
                }
            }, 400) ;
        }
    }
}
