/*
 * Reads a prebuilt SQLite database through SQLiteAssetHelper and answers the app's lookups about
 * diagnoses, interventions, outcomes, a links table, favorites and user comments. Almost every
 * method builds SQL by concatenating table names, read from string resources through the stored
 * Context. Values go in as bound ? arguments. The method then opens the readable database and
 * moves the cursor to its first row before returning it or reading from it. An integer element
 * type (1 to 6, as the comments list) picks the table in most methods. Count, list and relation
 * methods for the same type pair apply matching joins, and favorites and comments are the only
 * writes.
 */
package com.fenrolix.nandanocnicv2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends SQLiteAssetHelper, so the database file comes from the app's assets on first open rather
 * than from CREATE statements. No onCreate or onUpgrade is overridden here.
 */
public class DatabaseHelper extends SQLiteAssetHelper {
    /**
     * Used only to resolve table names from string resources. Every query method dereferences it,
     * so both constructors must set it before any query can run.
     */
    private Context context;
    /**
     * Scratch field holding the SQL between the moment a method builds it and the moment it runs
     * it. The switch-based methods clear it first, so a type that matches no case runs an empty
     * string rather than the previous call's statement. Because the value sits in an instance
     * field, one helper must not serve overlapping calls from two threads.
     */
    String query;
    String secondaryQuery;

    /**
     * Lookup used by removeAccents. It holds only the five acute vowels in lower and upper case,
     * so ñ, ü, grave accents and every other character pass through unchanged.
     */
    private static Map<Character, Character> accentMap = new HashMap<Character, Character>();

    static {
        accentMap.put('á', 'a');
        accentMap.put('é', 'e');
        accentMap.put('í', 'i');
        accentMap.put('ó', 'o');
        accentMap.put('ú', 'u');
        accentMap.put('Á', 'A');
        accentMap.put('É', 'E');
        accentMap.put('Í', 'I');
        accentMap.put('Ó', 'O');
        accentMap.put('Ú', 'U');
    }

    //Tipos de elementos
    // 1 - Diagnóstico
    // 2 - Intervención
    // 3 - Resultados
    // 4 - Diagnóstico Riesgo
    // 6 - Vínculos

    public String getTituloElemento(int tipoElemento, int id){
        // Selects the title column for one element and reads it with getString(0), since it is the
        // only selected column. Types 1 and 4 read the same table and column, so both kinds of
        // diagnosis share this lookup. Type 6 and any other value match no case and reach rawQuery
        // with the empty query set above. An id with no row leaves the cursor empty after
        // moveToFirst, so getString throws instead of returning null.
        query = "";
        secondaryQuery = "";

        switch(tipoElemento){
            case 1:
                query = "SELECT TituloDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?";
                break;
            case 2:
                query = "SELECT TituloIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" WHERE IdIntervencion = ?";
                break;
            case 3:
                query = "SELECT TituloResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdResultado = ?";
                break;
            case 4:
                query = "SELECT TituloDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?";
                break;
        }

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[]{String.valueOf(id)});
        C.moveToFirst();

        // Only the string leaves this method, so the cursor can be closed here. This differs from
        // the list methods below, which hand open cursors to the caller.
        String texto = C.getString(0);
        C.close();
        return texto;
    }


    /**
     * Follows the same pattern as getTituloElemento, but for description text. This is the one of
     * the three single-field lookups that also handles type 6. An unmatched type or a missing id
     * fails the same way as in the title lookup.
     */
    public String getDescripcionElemento(int tipoElemento, int id){
        query = "";
        secondaryQuery = "";

        switch(tipoElemento){
            case 1:
                query = "SELECT DescDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?";
                break;
            case 2:
                query = "SELECT DescIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" WHERE IdIntervencion = ?";
                break;
            case 3:
                query = "SELECT DescResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdResultado = ?";
                break;
            case 4:
                query = "SELECT DescDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?";
                break;

            // Links rows use different column names: definicion_med is the text and id_med is the
            // key. The id passed for type 6 must therefore be an id_med value, such as one taken
            // from column 1 of getListaElementos(6).
            case 6:
                query = "SELECT definicion_med FROM "+context.getResources().getString(R.string.table_vinculosmed)+" WHERE id_med = ?";
                break;
        }

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[]{String.valueOf(id)});
        C.moveToFirst();

        String texto = C.getString(0);
        C.close();
        return texto;
    }

    /**
     * Every handled table stores its edition in a column named Edicion, so only the table and key
     * column differ between cases. Type 6 has no case here.
     */
    public String getEdicionElemento(int tipoElemento, int id){
        query = "";
        secondaryQuery = "";

        switch(tipoElemento){
            case 1:
                query = "SELECT Edicion FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?";
                break;
            case 2:
                query = "SELECT Edicion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" WHERE IdIntervencion = ?";
                break;
            case 3:
                query = "SELECT Edicion FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdResultado = ?";
                break;
            case 4:
                query = "SELECT Edicion FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?";
                break;
        }

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[]{String.valueOf(id)});
        C.moveToFirst();

        String texto = C.getString(0);
        C.close();
        return texto;
    }

    /**
     * Opens the asset database under its fixed name at version 1, with the default cursor factory.
     */
    public DatabaseHelper(Context context) {
        super(context, "edpro11032014", null, 1);
        // Tells SQLiteAssetHelper to replace the stored file with the asset copy when the
        // requested version is newer than the installed one, instead of running upgrade scripts.
        // Favorites and comments written by this class live in that same file.
        setForcedUpgrade();

        this.context = context;
    }

    /**
     * Works like the one-argument constructor, but passes mPath to the library as the directory
     * where the copied database file is kept.
     */
    public DatabaseHelper(Context context, String mPath) {
        super(context,"edpro11032014", mPath, null, 1);
        setForcedUpgrade();

        this.context = context;
    }

    /**
     * Returns the whole list for one element type, with the title in column 0 and the id in column
     * 1. That column order is the reverse of getListaElementosFavoritos and
     * getListaElementosFiltroFinal, so callers that read by index must know which method built the
     * cursor. COLLATE LOCALIZED sorts by the device locale's rules rather than raw byte order. Any
     * type other than 1, 2, 3, 4 or 6 returns null without querying. The caller owns the returned
     * cursor and must close it.
     */
    public Cursor getListaElementos(int tipoElemento){

        Cursor elementoCursor = null;

        query = "";

        SQLiteDatabase db = getReadableDatabase();

        // Types 1 and 4 run the identical query, so both lists show every row of
        // table_nandadiagnosticos_riesgo.
        if(tipoElemento == 1){
            elementoCursor = db.rawQuery("SELECT DISTINCT TituloDiagnostico, IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" order by TituloDiagnostico COLLATE LOCALIZED" , null);
            elementoCursor.moveToFirst();
        }else if(tipoElemento == 2){
            elementoCursor = db.rawQuery("SELECT DISTINCT TituloIntervencion, IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" order by TituloIntervencion COLLATE LOCALIZED" , null);
            elementoCursor.moveToFirst();
        }else if(tipoElemento == 3){
            elementoCursor = db.rawQuery("SELECT DISTINCT TituloResultado, IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" order by TituloResultado COLLATE LOCALIZED" , null);
            elementoCursor.moveToFirst();
        }else if(tipoElemento == 4) {
            elementoCursor = db.rawQuery("SELECT DISTINCT TituloDiagnostico, IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" order by TituloDiagnostico COLLATE LOCALIZED" , null);
            elementoCursor.moveToFirst();
        }else if(tipoElemento == 6) {
            elementoCursor = db.rawQuery("SELECT DISTINCT nombre_med, id_med FROM "+context.getResources().getString(R.string.table_vinculosmed)+" order by nombre_med COLLATE LOCALIZED" , null);
            elementoCursor.moveToFirst();
        }

        return elementoCursor;
    }


    /**
     * First step of the category filter. It lists the categories a user can pick for an element
     * type, title first and id second. For type 1, sub-type 0 reads table_nandadominios, 1 reads
     * table_nandanecesidades and 2 reads table_nandapatrones. For type 2, sub-type 0 reads
     * table_niccampos. For type 3, sub-type 0 reads table_nocdominios and 1 reads
     * table_nandapatrones. The chosen id then goes to getListaElementosFiltroFinal with the same
     * two type values. Any other pair returns null.
     */
    public Cursor getListaElementosFiltroPropio(int tipoElemento, int tipoSubElemento){

        Cursor elementoCursor = null;

        query = "";

        SQLiteDatabase db = getReadableDatabase();


        switch(tipoElemento){
            case 1:
                switch(tipoSubElemento){
                    case 0:
                        elementoCursor = db.rawQuery("SELECT DISTINCT TituloDominio, IdDominio FROM "+context.getResources().getString(R.string.table_nandadominios)+" order by TituloDominio COLLATE LOCALIZED" , null);
                        elementoCursor.moveToFirst();
                        break;
                    case 1:
                        elementoCursor = db.rawQuery("SELECT DISTINCT TituloNecesidad, IdNecesidad FROM "+context.getResources().getString(R.string.table_nandanecesidades)+" order by TituloNecesidad COLLATE LOCALIZED" , null);
                        elementoCursor.moveToFirst();
                        break;
                    case 2:
                        elementoCursor = db.rawQuery("SELECT DISTINCT TituloPatron, IdPatron FROM "+context.getResources().getString(R.string.table_nandapatrones)+" order by TituloPatron COLLATE LOCALIZED" , null);
                        elementoCursor.moveToFirst();
                    break;
                }
                break;
            case 2:
                switch(tipoSubElemento){
                    case 0:
                        elementoCursor = db.rawQuery("SELECT DISTINCT TituloCampo, IdCampo FROM "+context.getResources().getString(R.string.table_niccampos)+" order by TituloCampo COLLATE LOCALIZED" , null);
                        elementoCursor.moveToFirst();
                        break;
                }
                break;
            case 3:
                switch(tipoSubElemento){
                    case 0:
                        elementoCursor = db.rawQuery("SELECT DISTINCT TituloDominio, IdDominio FROM "+context.getResources().getString(R.string.table_nocdominios)+" order by TituloDominio COLLATE LOCALIZED" , null);
                        elementoCursor.moveToFirst();
                        break;
                    case 1:
                        // Outcomes filtered by pattern reuse the diagnosis pattern table. The same
                        // pattern ids therefore drive pair (1,2) and pair (3,1) in
                        // getListaElementosFiltroFinal.
                        elementoCursor = db.rawQuery("SELECT DISTINCT TituloPatron, IdPatron FROM "+context.getResources().getString(R.string.table_nandapatrones)+" order by TituloPatron COLLATE LOCALIZED" , null);
                        elementoCursor.moveToFirst();
                    break;
                }
                break;
        }

        return elementoCursor;
    }


    /**
     * Second step of the category filter. It takes the category id picked from
     * getListaElementosFiltroPropio with the same type and sub-type, and returns matching elements
     * with the id in column 0 and the title in column 1. Diagnosis domain and intervention field
     * go through a classification table joined to the element table. The other filters test a
     * column stored on the element row itself. Each case returns directly, and a pair with no case
     * reaches the final return null.
     */
    public Cursor getListaElementosFiltroFinal(int tipoElemento, int tipoSubElemento, int idElemento){

        Cursor elementoCursor = null;

        query = "";

        SQLiteDatabase db = getReadableDatabase();
        String consulta;

        switch(tipoElemento) {
            case 1:
                switch (tipoSubElemento) {
                    case 0:
                        // DISTINCT matters because the join yields one row per classification row
                        // a diagnosis has in the domain. For example, (1, 0, 5) binds "5" to
                        // IdDominio and lists each diagnosis classified in domain 5 once.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandaclasificaciones)+".IdDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico FROM "+context.getResources().getString(R.string.table_nandaclasificaciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" ON "+context.getResources().getString(R.string.table_nandaclasificaciones)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandaclasificaciones)+".IdDominio = ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(idElemento)});
                        elementoCursor.moveToFirst();
                        return elementoCursor;

                    case 1:
                        // Needs are a column on the diagnosis row, so no join is needed.
                        // Unqualified IdNecesidad and TituloDiagnostico refer to the single table
                        // in FROM.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdNecesidad = ? ORDER BY TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(idElemento)});
                        elementoCursor.moveToFirst();
                        return elementoCursor;

                    case 2:
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdPatron = ? ORDER BY TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(idElemento)});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                }
                break;
            case 2:
                switch (tipoSubElemento) {
                    case 0:
                        // Interventions are tied to fields only through table_nicclasificaciones.
                        // The join keeps its IdCampo filter and takes the title from
                        // table_nicintervenciones.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nicclasificaciones)+".IdIntervencion, "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion FROM "+context.getResources().getString(R.string.table_nicclasificaciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicclasificaciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion WHERE "+context.getResources().getString(R.string.table_nicclasificaciones)+".IdCampo = ? ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(idElemento)});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                }
                break;
            case 3:
                switch (tipoSubElemento) {
                    case 0:
                        // Outcome domain and pattern are stored on each outcome row, so both
                        // sub-types filter table_nocresultados directly.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado, "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdDominio = ? ORDER BY TituloResultado COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(idElemento)});
                        elementoCursor.moveToFirst();
                        return elementoCursor;

                    case 1:
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado, "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdPatron = ? ORDER BY TituloResultado COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(idElemento)});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                }
                break;
        }
        return null;
    }

    /**
     * Replaces each acute vowel with its plain letter, one char at a time, keeping the length and
     * every other character. For example, "Úlcera gástrica" becomes "Ulcera gastrica", while
     * "niño" comes back unchanged. Null in gives null out. The search method sends user text
     * through here before matching it against the *Normalized columns.
     */
    public static String removeAccents(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder source = new StringBuilder(text);
        // Bounding the loop by text.length() works because setCharAt never changes the builder's
        // length.
        for (int i = 0; i < text.length(); ++i) {
            Character target = accentMap.get(source.charAt(i));
            if (target != null) {
                source.setCharAt(i, target);
            }
        }
        return source.toString();
    }

    /**
     * Free-text search that returns the title in column 0 and the id in column 1. A nonzero
     * tipoSubElemento is treated as an exact element id and returns that element alone. Otherwise
     * termino matches the element's normalized title, and codigo matches its sub-item table
     * (table_nandafactores, table_nicactividades or table_nocindicadores). For types 2 and 3,
     * especialidad limits results to one specialty. Combinations that reach no branch, including
     * all criteria unused, fall through to return null.
     */
    public Cursor getListaElementosBusqueda(int tipoElemento, int tipoSubElemento, String termino, String codigo, String especialidad){

        Cursor elementoCursor = null;
        String consulta;

        // Both strings pass through removeAccents before the sentinel checks. A null termino or
        // codigo comes back null, and the first contentEquals call then throws
        // NullPointerException. especialidad is not normalized and must be non-null wherever types
        // 2 and 3 test it.
        termino = removeAccents(termino);
        codigo = removeAccents(codigo);

        // "fulano" indica que el criterio de búsqueda no se usa
        SQLiteDatabase db = getReadableDatabase();
        switch(tipoElemento){
            case 1:

                if(tipoSubElemento != 0){

                    // A nonzero tipoSubElemento is bound as IdDiagnostico, so here it is an
                    // element id, not a sub-type. For example, (1, 42, ...) returns at most
                    // diagnosis 42 and ignores every text criterion.
                    consulta = "SELECT DISTINCT TituloDiagnostico, IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ? ORDER BY TituloDiagnostico COLLATE LOCALIZED";
                    System.out.println("Antes de la consulta");
                    elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(tipoSubElemento)});
                    System.out.println("Despues de la consulta");
                    elementoCursor.moveToFirst();
                    return elementoCursor;

                }else{

                    // Only termino is uppercased; codigo keeps the case the user typed. SQLite's
                    // built-in LIKE already ignores case for ASCII letters, so the difference
                    // shows only for other letters such as ñ.
                    if(codigo.contentEquals("fulano") && termino.contentEquals("fulano")){
                        //No hay criterios de búsqueda
                    }else if(codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        System.out.println(termino);
                        consulta = "SELECT DISTINCT TituloDiagnostico, IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE TituloDiagnosticoNormalized LIKE ? ORDER BY TituloDiagnostico COLLATE LOCALIZED";
                        // For example, termino "dolor" with codigo "fulano" builds the single
                        // pattern "%DOLOR%". That pattern matches any normalized diagnosis title
                        // containing DOLOR anywhere.
                        elementoCursor = db.rawQuery(consulta, new String[]{"%"+termino.toUpperCase()+"%"});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                    }else if(!codigo.contentEquals("fulano") && termino.contentEquals("fulano")){
                        // A diagnosis with several matching factor rows still appears once,
                        // because DISTINCT collapses the joined rows to title and id.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nandafactores)+" ON "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandafactores)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandafactores)+".TituloFactorNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%"});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                    }else if(!codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        // Both patterns must match, one on a factor and one on the diagnosis
                        // title. Values are bound in WHERE order: codigo first, then termino.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nandafactores)+" ON "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandafactores)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandafactores)+".TituloFactorNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnosticoNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%","%"+termino.toUpperCase()+"%"});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                    }
                }

                break;
            case 2:

                // As with diagnoses, a nonzero value here is an IdIntervencion and bypasses every
                // text and specialty criterion.
                if(tipoSubElemento != 0){
                    consulta = "SELECT DISTINCT TituloIntervencion, IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" WHERE IdIntervencion = ? ORDER BY TituloIntervencion COLLATE LOCALIZED";
                    elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(tipoSubElemento)});
                    elementoCursor.moveToFirst();
                    return elementoCursor;
                }else{
                    // Reached with both text criteria unused and a specialty chosen. It lists
                    // every intervention linked to that specialty through the CodigoNIC join. If
                    // especialidad is also unused, no branch matches and the method returns null.
                    if(codigo.contentEquals("fulano") && termino.contentEquals("fulano") && tipoSubElemento == 0 && !especialidad.contentEquals("fulano")){

                        // The specialty is resolved by name in a scalar subquery. especialidad is
                        // bound without % wildcards, so LIKE must match the whole name, ignoring
                        // ASCII case. If no name matches, the subquery yields NULL and the = test
                        // matches nothing, giving an empty cursor.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion, "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicconespecialidades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicconespecialidades)+".CodigoNIC WHERE "+context.getResources().getString(R.string.table_nicconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nicespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{especialidad});
                        elementoCursor.moveToFirst();
                        return elementoCursor;

                    }else if(!codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        if (!especialidad.contentEquals("fulano")) {
                            // Values are bound left to right: activity pattern, title pattern,
                            // specialty name. Each matches one ? in the WHERE clause.
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion, "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicactividades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicactividades)+".IdIntervencion INNER JOIN "+context.getResources().getString(R.string.table_nicconespecialidades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicconespecialidades)+".CodigoNIC WHERE "+context.getResources().getString(R.string.table_nicactividades)+".TituloActividadNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencionNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nicconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nicespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%","%"+termino.toUpperCase()+"%", especialidad});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        } else {
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion, "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicactividades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicactividades)+".IdIntervencion WHERE "+context.getResources().getString(R.string.table_nicactividades)+".TituloActividadNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencionNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%","%"+termino.toUpperCase()+"%"});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        }
                    }else if(codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        if (!especialidad.contentEquals("fulano")) {
                            // For example, termino "cuidado" with especialidad "Pediatría" binds
                            // "%CUIDADO%" and "Pediatría". The specialty name keeps its accent
                            // because only termino and codigo were normalized.
                            consulta = "SELECT DISTINCT TituloIntervencion, IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicconespecialidades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicconespecialidades)+".CodigoNIC WHERE TituloIntervencionNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nicconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nicespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+termino.toUpperCase()+"%", especialidad});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        } else {
                            // With no specialty, this is the plain title search, with no join and
                            // one bound pattern.
                            consulta = "SELECT DISTINCT TituloIntervencion, IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" WHERE TituloIntervencionNormalized LIKE ? ORDER BY TituloIntervencion COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+termino.toUpperCase()+"%"});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        }
                    }else if(!codigo.contentEquals("fulano") && termino.contentEquals("fulano")){
                        if (!especialidad.contentEquals("fulano")) {
                            // Matches on activity text alone. A title search is not combined here
                            // because termino is the sentinel in this branch.
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion, "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicactividades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicactividades)+".IdIntervencion INNER JOIN "+context.getResources().getString(R.string.table_nicconespecialidades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicconespecialidades)+".CodigoNIC WHERE "+context.getResources().getString(R.string.table_nicactividades)+".TituloActividadNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nicconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nicespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%", especialidad});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        } else {
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion, "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" INNER JOIN "+context.getResources().getString(R.string.table_nicactividades)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicactividades)+".IdIntervencion WHERE "+context.getResources().getString(R.string.table_nicactividades)+".TituloActividadNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%"});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        }
                    }

                }
                break;
            case 3:

                // For outcomes, a nonzero value is an IdResultado and returns at most that one
                // outcome.
                if(tipoSubElemento != 0){

                    consulta = "SELECT DISTINCT TituloResultado, IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdResultado = ? ORDER BY TituloResultado COLLATE LOCALIZED";
                    elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(tipoSubElemento)});
                    elementoCursor.moveToFirst();
                    return elementoCursor;

                }else{

                    // Outcome counterpart of the intervention specialty-only branch. It joins
                    // through CodigoNOC and resolves the name in table_nocespecialidades.
                    if(codigo.contentEquals("fulano") && termino.contentEquals("fulano") && tipoSubElemento == 0 && !especialidad.contentEquals("fulano")){

                        // Uses the outcome specialty tables, which are separate from the
                        // intervention ones. A name valid for interventions may find no IdEspe
                        // here.
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado, "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" INNER JOIN "+context.getResources().getString(R.string.table_nocconespecialidades)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocconespecialidades)+".CodigoNOC WHERE "+context.getResources().getString(R.string.table_nocconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nocespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{especialidad});
                        elementoCursor.moveToFirst();
                        return elementoCursor;

                    }else if(!codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){

                        // Outcome branches follow the intervention layout, with
                        // table_nocindicadores and TituloIndicadorNormalized standing in for the
                        // activity table and column.
                        if (!especialidad.contentEquals("fulano")) {
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado, "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" INNER JOIN "+context.getResources().getString(R.string.table_nocindicadores)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocindicadores)+".IdResultado INNER JOIN "+context.getResources().getString(R.string.table_nocconespecialidades)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocconespecialidades)+".CodigoNOC WHERE "+context.getResources().getString(R.string.table_nocindicadores)+".TituloIndicadorNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultadoNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nocconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nocespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%","%"+termino.toUpperCase()+"%", especialidad});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        } else {
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado, "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" INNER JOIN "+context.getResources().getString(R.string.table_nocindicadores)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocindicadores)+".IdResultado WHERE "+context.getResources().getString(R.string.table_nocindicadores)+".TituloIndicadorNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultadoNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%","%"+termino.toUpperCase()+"%"});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        }

                    }else if(codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        if (!especialidad.contentEquals("fulano")) {
                            // Values are bound in ? order: the uppercased title pattern, then the
                            // specialty name.
                            consulta = "SELECT DISTINCT TituloResultado, IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" INNER JOIN "+context.getResources().getString(R.string.table_nocconespecialidades)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocconespecialidades)+".CodigoNOC WHERE TituloResultadoNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nocconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nocespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+termino.toUpperCase()+"%", especialidad});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        } else {
                            consulta = "SELECT DISTINCT TituloResultado, IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE TituloResultadoNormalized LIKE ? ORDER BY TituloResultado COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+termino.toUpperCase()+"%"});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        }
                    }else if(!codigo.contentEquals("fulano") && termino.contentEquals("fulano")){
                        if (!especialidad.contentEquals("fulano")) {
                            // Matches indicator text within one specialty. The codigo pattern is
                            // bound first and the specialty name second.
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado, "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" INNER JOIN "+context.getResources().getString(R.string.table_nocindicadores)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocindicadores)+".IdResultado INNER JOIN "+context.getResources().getString(R.string.table_nocconespecialidades)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocconespecialidades)+".CodigoNOC WHERE "+context.getResources().getString(R.string.table_nocindicadores)+".TituloIndicadorNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nocconespecialidades)+".IdEspe = (SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nocespecialidades)+" WHERE Especialidad LIKE ?) ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%", especialidad});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        } else {
                            consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado, "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado FROM "+context.getResources().getString(R.string.table_nocresultados)+" INNER JOIN "+context.getResources().getString(R.string.table_nocindicadores)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nocindicadores)+".IdResultado WHERE "+context.getResources().getString(R.string.table_nocindicadores)+".TituloIndicadorNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                            elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%"});
                            elementoCursor.moveToFirst();
                            return elementoCursor;
                        }
                    }
                }
                break;
            // Type 4 repeats the type 1 search: same table, same factor join. When both text
            // criteria are unused, it also falls through to return null.
            case 4:

                if(tipoSubElemento != 0){
                    consulta = "SELECT DISTINCT TituloDiagnostico, IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ? ORDER BY TituloDiagnostico COLLATE LOCALIZED";
                    System.out.println("Antes de la consulta");
                    elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(tipoSubElemento)});
                    System.out.println("Despues de la consulta");
                    elementoCursor.moveToFirst();
                    return elementoCursor;
                }else{

                    // This empty branch leaves the method to break out of the switch and return
                    // null.
                    if(codigo.contentEquals("fulano") && termino.contentEquals("fulano")){
                        //No hay criterios de búsqueda
                    }else if(codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        consulta = "SELECT DISTINCT TituloDiagnostico, IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE TituloDiagnosticoNormalized LIKE ? ORDER BY TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{"%"+termino.toUpperCase()+"%"});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                    }else if(!codigo.contentEquals("fulano") && termino.contentEquals("fulano")){
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nandafactores)+" ON "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandafactores)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandafactores)+".TituloFactorNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%"});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                    }else if(!codigo.contentEquals("fulano") && !termino.contentEquals("fulano")){
                        consulta = "SELECT DISTINCT "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico, "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nandafactores)+" ON "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandafactores)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandafactores)+".TituloFactorNormalized LIKE ? AND "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnosticoNormalized LIKE ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                        elementoCursor = db.rawQuery(consulta, new String[]{"%"+codigo+"%","%"+termino.toUpperCase()+"%"});
                        elementoCursor.moveToFirst();
                        return elementoCursor;
                    }
                }
                break;
        }

        return null;
    }

    /**
     * Lists saved favorites for one catalog, with the id in column 0 and the title in column 1,
     * ordered by id rather than title. libro both picks the element table to join and is bound as
     * id_libro. For example, libro 3 joins table_nocresultados and returns only rows stored with
     * id_libro 3. Values other than 1 to 4 return null. The inner join drops any favorite whose
     * id_codigo has no row in the element table.
     */
    public Cursor getListaElementosFavoritos(int libro){

        query = "";

        SQLiteDatabase db = getReadableDatabase();
        Cursor elementoCursor = null;
        String consulta;

        // Books 1 and 4 join the same diagnosis table but stay separate because id_libro differs.
        // A diagnosis saved under libro 1 does not show under libro 4.
        if(libro == 1){
            consulta = "SELECT IdDiagnostico, TituloDiagnostico FROM "+context.getResources().getString(R.string.table_favoritos)+" INNER JOIN "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" ON "+context.getResources().getString(R.string.table_favoritos)+".id_codigo = "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico where id_libro = ? ORDER BY id_codigo";
            System.out.println("Antes de la consulta");
            elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(libro)});
            System.out.println("Despues de la consulta");
            elementoCursor.moveToFirst();
        }else if(libro == 2){
            consulta = "SELECT IdIntervencion, TituloIntervencion FROM "+context.getResources().getString(R.string.table_favoritos)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_favoritos)+".id_codigo = "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion where id_libro = ? ORDER BY id_codigo";
            System.out.println("Antes de la consulta");
            elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(libro)});
            System.out.println("Despues de la consulta");
            elementoCursor.moveToFirst();
        }else if(libro == 3){
            consulta = "SELECT IdResultado, TituloResultado FROM "+context.getResources().getString(R.string.table_favoritos)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_favoritos)+".id_codigo = "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado where id_libro = ? ORDER BY id_codigo";
            System.out.println("Antes de la consulta");
            elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(libro)});
            System.out.println("Despues de la consulta");
            elementoCursor.moveToFirst();
        }else if(libro == 4){
            consulta = "SELECT IdDiagnostico, TituloDiagnostico FROM "+context.getResources().getString(R.string.table_favoritos)+" INNER JOIN "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" ON "+context.getResources().getString(R.string.table_favoritos)+".id_codigo = "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico where id_libro = ? ORDER BY id_codigo";
            System.out.println("Antes de la consulta");
            elementoCursor = db.rawQuery(consulta, new String[]{String.valueOf(libro)});
            System.out.println("Despues de la consulta");
            elementoCursor.moveToFirst();
        }

        return elementoCursor;
    }


    /**
     * Builds a Libro from the row whose ZID equals id. Columns are found by name with
     * getColumnIndex, so their order in the SELECT does not matter. An id with no row makes
     * moveToFirst fail, and the first getInt then throws.
     */
    public Libro getLibro(int id){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT ZID, ZTITULO, ZSUBTITULO FROM "+context.getResources().getString(R.string.table_ZLIBRO)+" WHERE ZID = ?", new String[]{String.valueOf(id)});

        C.moveToFirst();

        return (new Libro(C.getInt(C.getColumnIndex("ZID")), C.getString(C.getColumnIndex("ZTITULO")), C.getString(C.getColumnIndex("ZSUBTITULO"))));
    }

    /**
     * Returns every row of table_ZLIBRO in the table's own order, positioned on the first row. The
     * caller owns the cursor.
     */
    public Cursor getListaLibros(){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT ZID, ZTITULO, ZSUBTITULO FROM "+context.getResources().getString(R.string.table_ZLIBRO), null);

        C.moveToFirst();

        return C;

    }

    /**
     * Reads one diagnosis row into a Diagnostico. IdNecesidad and IdPatron are turned into strings
     * by concatenation, so 7 becomes "7". getNecesidad and getPatron take these ids as ints and
     * treat 0 as no value. An id with no row throws at the first column read.
     */
    public Diagnostico getDiagnostico(int idDiagnostico){


        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT IdNecesidad, IdPatron, DescDiagnostico, NotaNanda, Edicion FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?", new String[]{String.valueOf(idDiagnostico)});

        C.moveToFirst();

        return (new Diagnostico(idDiagnostico, C.getString(C.getColumnIndex("Edicion")),C.getString(C.getColumnIndex("NotaNanda")),C.getString(C.getColumnIndex("DescDiagnostico")),C.getInt(C.getColumnIndex("IdNecesidad"))+"", C.getInt(C.getColumnIndex("IdPatron"))+""));
    }

    /**
     * Id 0 skips the query and returns a single space, so a diagnosis without a need still yields
     * a printable string. Any other id with no matching row throws at getString.
     */
    public String getNecesidad(int IdNecesidad){

        SQLiteDatabase db = getReadableDatabase();

        if(IdNecesidad != 0){
            Cursor C = db.rawQuery("SELECT TituloNecesidad FROM "+context.getResources().getString(R.string.table_nandanecesidades)+" WHERE IdNecesidad = ?", new String[]{String.valueOf(IdNecesidad)});
            C.moveToFirst();
            return (C.getString(C.getColumnIndex("TituloNecesidad")));
        }else{
            return (" ");
        }
    }

    /**
     * Uses the same 0-means-none rule as getNecesidad, here for table_nandapatrones. Outcomes read
     * their patterns from this same table.
     */
    public String getPatron(int IdPatron){

        SQLiteDatabase db = getReadableDatabase();

        if(IdPatron != 0){
            Cursor C = db.rawQuery("SELECT TituloPatron FROM "+context.getResources().getString(R.string.table_nandapatrones)+" WHERE IdPatron = ?", new String[]{String.valueOf(IdPatron)});
            C.moveToFirst();
            return (C.getString(C.getColumnIndex("TituloPatron")));
        }else{
            return (" ");
        }
    }

    /**
     * Returns one row per classification of the diagnosis: IdClase, NumClase and IdDominio. The
     * class table is joined only to add NumClase. IdClase and IdDominio together are what getClase
     * needs, and IdDominio alone feeds getDominio.
     */
    public Cursor getDominiosClases(int IdDiagnostico){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT "+context.getResources().getString(R.string.table_nandaclases)+".IdClase, NumClase, "+context.getResources().getString(R.string.table_nandaclasificaciones)+".IdDominio FROM "+context.getResources().getString(R.string.table_nandaclasificaciones)+" inner join "+context.getResources().getString(R.string.table_nandaclases)+" on "+context.getResources().getString(R.string.table_nandaclasificaciones)+".IdClase = "+context.getResources().getString(R.string.table_nandaclases)+".IdClase WHERE "+context.getResources().getString(R.string.table_nandaclasificaciones)+".IdDiagnostico = ?" , new String[] {String.valueOf(IdDiagnostico)});
        C.moveToFirst();
        return C;

    }

    /**
     * Interventions keep class and field pairs in table_nicclasificaciones, one row per pair.
     * getClaseNic or getClaseLetra name the class, and getCampo names the field.
     */
    public Cursor getCamposClases(int IdIntervencion){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT IdClase, IdCampo FROM "+context.getResources().getString(R.string.table_nicclasificaciones)+" WHERE IdIntervencion = ?" , new String[] {String.valueOf(IdIntervencion)});
        C.moveToFirst();
        return C;

    }

    /**
     * Outcomes store IdClase and IdDominio on the outcome row itself, so this cursor holds at most
     * one row. The diagnosis and intervention versions can return several.
     */
    public Cursor getNocDominiosClases(int IdResultado){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT IdClase, IdDominio FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdResultado = ?" , new String[] {String.valueOf(IdResultado)});
        C.moveToFirst();
        return C;

    }

    /**
     * Names a domain from table_nandadominios. Outcome domain ids must go to getDominioNoc
     * instead, since they index a different table.
     */
    public String getDominio(int idDominio){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloDominio FROM "+context.getResources().getString(R.string.table_nandadominios)+" WHERE IdDominio = ?" , new String[] {String.valueOf(idDominio)});
        C.moveToFirst();
        return (C.getString(C.getColumnIndex("TituloDominio")));
    }

    /**
     * Outcome-domain counterpart of getDominio. An id with no row throws at getString.
     */
    public String getDominioNoc(int idDominio){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloDominio FROM "+context.getResources().getString(R.string.table_nocdominios)+" WHERE IdDominio = ?" , new String[] {String.valueOf(idDominio)});
        C.moveToFirst();
        return (C.getString(C.getColumnIndex("TituloDominio")));
    }

    /**
     * Pairs with getClaseLetraNoc: both read table_nocclases by IdClase, one returning the title
     * and the other the letter.
     */
    public String getClaseNoc(int idClase){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloClase FROM "+context.getResources().getString(R.string.table_nocclases)+" WHERE IdClase = ?" , new String[] {String.valueOf(idClase)});
        C.moveToFirst();
        return (C.getString(C.getColumnIndex("TituloClase")));
    }

    public String getClaseLetraNoc(int idClase){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT Letra FROM "+context.getResources().getString(R.string.table_nocclases)+" WHERE IdClase = ?" , new String[] {String.valueOf(idClase)});
        C.moveToFirst();
        return (C.getString(C.getColumnIndex("Letra")));
    }

    /**
     * Names an intervention field from table_niccampos, using the IdCampo values returned by
     * getCamposClases.
     */
    public String getCampo(int idCampo){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloCampo FROM "+context.getResources().getString(R.string.table_niccampos)+" WHERE IdCampo = ?" , new String[] {String.valueOf(idCampo)});
        C.moveToFirst();
        return (C.getString(C.getColumnIndex("TituloCampo")));
    }

    /**
     * NANDA classes are matched on class and domain together, as paired by getDominiosClases. If
     * no row has both ids, getString throws.
     */
    public String getClase(int idClase, int idDominio){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloClase FROM "+context.getResources().getString(R.string.table_nandaclases)+" WHERE IdClase = ? and IdDominio = ?" , new String[] {String.valueOf(idClase),String.valueOf(idDominio)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("TituloClase"));

    }

    /**
     * SQLite column names are case-insensitive, so IDEspe here is the same IdEspe column the
     * search subqueries use. Takes the ids listed by getEspecialidadesNic.
     */
    public String getEspecialidad(int idEspe){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT Especialidad FROM "+context.getResources().getString(R.string.table_nicespecialidades)+" WHERE IDEspe = ?" , new String[] {String.valueOf(idEspe)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("Especialidad"));

    }

    /**
     * Reads the outcome specialty table. Takes the ids listed by getEspecialidadesNoc.
     */
    public String getEspecialidadNoc(int idEspe){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT Especialidad FROM "+context.getResources().getString(R.string.table_nocespecialidades)+" WHERE IDEspe = ?" , new String[] {String.valueOf(idEspe)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("Especialidad"));
    }

    /**
     * Reads the intervention class title by IdClase alone. getClaseLetra reads the letter from the
     * same table.
     */
    public String getClaseNic(int idClase){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloClase FROM "+context.getResources().getString(R.string.table_nicclases)+" WHERE IdClase = ?" , new String[] {String.valueOf(idClase)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("TituloClase"));

    }

    /**
     * Returns NumClase as an int from the NANDA class table, matched on IdClase only, unlike
     * getClase, which also needs the domain.
     */
    public int getClaseCodigo(int idClase){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT NumClase FROM "+context.getResources().getString(R.string.table_nandaclases)+" WHERE IdClase = ?" , new String[] {String.valueOf(idClase)});

        C.moveToFirst();

        return C.getInt(C.getColumnIndex("NumClase"));

    }

    /**
     * Letter of an intervention class. getClaseLetraNoc is the outcome counterpart on
     * table_nocclases.
     */
    public String getClaseLetra(int idClase){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT Letra FROM "+context.getResources().getString(R.string.table_nicclases)+" WHERE IdClase = ?" , new String[] {String.valueOf(idClase)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("Letra"));

    }
// Tipos de elementos
// 1 - Diagnóstico
// 2 - Intervención
// 3 - Resultados
// 4 - Diagnóstico Riesgo

    public int getSubElementosCount(int tipoElemento, int idElemento){

        // Counts the sub-items of one element: factor rows for a diagnosis, activity rows for an
        // intervention, indicator rows for an outcome. The factor count has no IdTipo filter, so
        // it equals the sum of the three getSubElementosNanda lists only if every factor has
        // IdTipo 1, 2 or 3. Types 4 and 6 have no case.
        query = "";
        secondaryQuery = "";

        switch(tipoElemento){
            case 1:
                query = "SELECT COUNT(*) FROM "+context.getResources().getString(R.string.table_nandafactores)+" WHERE IdDiagnostico = ?";
                secondaryQuery = "";
                break;
            case 2:
                query = "SELECT COUNT(*) FROM "+context.getResources().getString(R.string.table_nicactividades)+" WHERE IdIntervencion = ?";
                secondaryQuery = "";
                break;
            case 3:
                query = "SELECT COUNT(*) FROM "+context.getResources().getString(R.string.table_nocindicadores)+" WHERE IdResultado = ?";
                secondaryQuery = "";
                break;
        }

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[]{String.valueOf(idElemento)});
        C.moveToFirst();

        // COUNT(*) always returns exactly one row, so once a valid query is built, getInt(0) reads
        // the count, which is 0 when nothing matches.
        int total = C.getInt(0);
        C.close();
        return total;
    }

    /**
     * IdTipo 1 picks one kind of factor row; the next two methods differ only in using IdTipo 2
     * and 3. Rows come grouped by Grupo and sorted by title within each group, so a caller can
     * start a heading whenever Grupo changes, named by getNombreGrupo.
     */
    public Cursor getSubElementosNandaCaracteristicasDefinitorias(int idDiagnostico){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT TituloFactor, Grupo FROM "+context.getResources().getString(R.string.table_nandafactores)+" WHERE IdTipo = 1 AND IdDiagnostico = ? ORDER BY Grupo, TituloFactor" , new String[] {String.valueOf(idDiagnostico)});
        C.moveToFirst();
        return C;
    }

    /**
     * Same query as the other two factor lists, with IdTipo 2.
     */
    public Cursor getSubElementosNandaFactoresRelacionados(int idDiagnostico){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT TituloFactor, Grupo FROM "+context.getResources().getString(R.string.table_nandafactores)+" WHERE IdTipo = 2 AND IdDiagnostico = ? ORDER BY Grupo, TituloFactor" , new String[] {String.valueOf(idDiagnostico)});
        C.moveToFirst();
        return C;
    }

    /**
     * Same query as the other two factor lists, with IdTipo 3.
     */
    public Cursor getSubElementosNandaFactoresRiesgo(int idDiagnostico){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT TituloFactor, Grupo FROM "+context.getResources().getString(R.string.table_nandafactores)+" WHERE IdTipo = 3 AND IdDiagnostico = ? ORDER BY Grupo, TituloFactor" , new String[] {String.valueOf(idDiagnostico)});
        C.moveToFirst();
        return C;
    }

    /**
     * Activities come in IdActividad order, not alphabetical, with the id in column 0 and the text
     * in column 1.
     */
    public Cursor getSubElementosNicActividades(int idIntervencion){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT IdActividad, TituloActividad FROM "+context.getResources().getString(R.string.table_nicactividades)+" WHERE IdIntervencion = ? ORDER BY IdActividad" , new String[] {String.valueOf(idIntervencion)});
        C.moveToFirst();
        return C;
    }

    /**
     * Each indicator row carries IdEscala, which getLetraEscala and getTituloEscala turn into the
     * scale's letter and title.
     */
    public Cursor getSubElementosNocIndicadores(int idResultado){
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery("SELECT IdIndicador, TituloIndicador, IdEscala FROM "+context.getResources().getString(R.string.table_nocindicadores)+" WHERE IdResultado = ? ORDER BY IdIndicador" , new String[] {String.valueOf(idResultado)});
        C.moveToFirst();
        return C;
    }

    /**
     * Builds an Intervencion from columns read by name. An id with no row throws at the first
     * read.
     */
    public Intervencion getIntervencion(int idIntervencion){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT DescIntervencion, Edicion, observaciones FROM "+context.getResources().getString(R.string.table_nicintervenciones)+" WHERE IdIntervencion = ?" , new String[] {String.valueOf(idIntervencion)});

        C.moveToFirst();

        return (new Intervencion(idIntervencion, C.getString(C.getColumnIndex("DescIntervencion")),C.getString(C.getColumnIndex("Edicion")),C.getString(C.getColumnIndex("observaciones"))));
    }

    /**
     * Returns one IdEspe per specialty linked to the intervention through CodigoNIC. Each id is
     * named with getEspecialidad.
     */
    public Cursor getEspecialidadesNic(int idIntervencion){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nicconespecialidades)+" WHERE CodigoNIC = ?" , new String[] {String.valueOf(idIntervencion)});

        C.moveToFirst();

        return C;
    }

    /**
     * Outcome counterpart joined on CodigoNOC. Its ids are named with getEspecialidadNoc.
     */
    public Cursor getEspecialidadesNoc(int idResultado){
        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT IdEspe FROM "+context.getResources().getString(R.string.table_nocconespecialidades)+" WHERE CodigoNOC = ?" , new String[] {String.valueOf(idResultado)});

        C.moveToFirst();

        return C;
    }

    /**
     * Builds a Resultado, turning IdPatron into a string by concatenation just as getDiagnostico
     * does, while IdClase and IdDominio stay ints.
     */
    public Resultado getResultado(int idResultado){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT IdClase, IdDominio, DescResultado, Edicion, observaciones, IdPatron FROM "+context.getResources().getString(R.string.table_nocresultados)+" WHERE IdResultado = ?" , new String[] {String.valueOf(idResultado)});

        C.moveToFirst();
        return (new Resultado(idResultado, C.getString(C.getColumnIndex("DescResultado")),C.getInt(C.getColumnIndex("IdClase")),C.getInt(C.getColumnIndex("IdDominio")),C.getString(C.getColumnIndex("Edicion")),C.getString(C.getColumnIndex("observaciones")), C.getInt(C.getColumnIndex("IdPatron"))+""));
    }

    /**
     * Looks up the scale letter by IdEscala, as carried in getSubElementosNocIndicadores rows.
     */
    public String getLetraEscala(int idEscala){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT LetraEscala FROM "+context.getResources().getString(R.string.table_nocescalas)+" WHERE IdEscala = ?" , new String[] {String.valueOf(idEscala)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("LetraEscala"));
    }

    /**
     * Names a factor group from table_nandagruposfactores, taking the Grupo values carried by the
     * factor lists.
     */
    public String getNombreGrupo(int idGrupo){

        System.out.println("la id es "+idGrupo);

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloGrupo FROM "+context.getResources().getString(R.string.table_nandagruposfactores)+" WHERE IdGrupo = ?" , new String[] {String.valueOf(idGrupo)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("TituloGrupo"));
    }

    /**
     * Looks up the scale title from the same table as getLetraEscala.
     */
    public String getTituloEscala(int idEscala){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT TituloEscala FROM "+context.getResources().getString(R.string.table_nocescalas)+" WHERE IdEscala = ?" , new String[] {String.valueOf(idEscala)});

        C.moveToFirst();

        return C.getString(C.getColumnIndex("TituloEscala"));
    }

    // Tipos de elementos
    // 1 - Diagnóstico
    // 2 - Intervención
    // 3 - Resultados
    // 4 - Diagnóstico Riesgo
    // 6 - Vínculos

    public int getNumElementos(int tipoElemento){

        // Counts every row of one element type's table, using the same type mapping as
        // getListaElementos. Types 1 and 4 count the same table. The list uses DISTINCT over title
        // and id, so the two agree only while no two rows share both values.
        query = "";

        switch(tipoElemento){
            case 1:
                query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+"";
                break;
            case 2:
                query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_nicintervenciones)+"";
                break;
            case 3:
                query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_nocresultados)+"";
                break;
            case 4:
                query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+"";
                break;
            case 6:
                query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_vinculosmed)+"";
                break;
        }

        SQLiteDatabase db = getReadableDatabase();
        Cursor C = db.rawQuery(query, null);
        C.moveToFirst();

        int total = C.getInt(0);
        C.close();
        System.out.println("idddd "+total);
        return total;
    }

    /**
     * Counts links between one element and related elements of another type, summed over every
     * priority; getRelaciones returns them one priority at a time. Pairs (1,2) and (2,1) use
     * table_nandanic_5, (1,3) and (3,1) use table_nandanoc_3, and (2,3) and (3,2) use
     * table_nicnoc_2. Pair (4,3) uses table_interrelaciones_no_riesgo, and (5,2) and (5,3) use the
     * riesgo tables. idElemento is the only bound value.
     */
    public int getRelCount(int tipoElemento, int tipoSubElemento,int idElemento){

        query = "";
        secondaryQuery = "";

        switch(tipoElemento){
            case 1:
                if(tipoSubElemento == 2){
                    query = "SELECT count("+context.getResources().getString(R.string.table_nandanic_5)+".IdIntervencion) FROM "+context.getResources().getString(R.string.table_nandanic_5)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_nandanic_5)+".IdIntervencion WHERE IdDiagnostico = ?";
                }else if(tipoSubElemento == 3){
                    query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_nandanoc_3)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_nandanoc_3)+".IdResultado WHERE IdDiagnostico = ?";
                }
                break;
            case 2:
                if(tipoSubElemento == 1){
                    // Counts distinct diagnoses, matching the distinct list
                    // getRelacionesSinPrioridad returns for the same pair. Otherwise a diagnosis
                    // linked under several priorities would be counted once per row.
                    query = "SELECT count(distinct "+context.getResources().getString(R.string.table_nandanic_5)+".IdDiagnostico) FROM "+context.getResources().getString(R.string.table_nandanic_5)+" INNER JOIN "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" ON "+context.getResources().getString(R.string.table_nandanic_5)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandanic_5)+".IdIntervencion = ?";
                }else if(tipoSubElemento == 3){
                    query = "SELECT COUNT(*) FROM "+context.getResources().getString(R.string.table_nicnoc_2)+" WHERE IdIntervencion = ?";
                }
                break;
            case 3:
                if(tipoSubElemento == 2){
                    query = "SELECT COUNT(*) FROM "+context.getResources().getString(R.string.table_nicnoc_2)+" WHERE IdResultado = ?";
                }else if(tipoSubElemento == 1){
                    query = "SELECT COUNT(distinct IdDiagnostico) FROM "+context.getResources().getString(R.string.table_nandanoc_3)+" WHERE IdResultado = ?";
                }
                break;
            case 4:
                if(tipoSubElemento == 3){
                    // The ORDER BY here and in the type 5 queries does not change the single count
                    // row.
                    query = "SELECT COUNT(DISTINCT "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdResultado) FROM "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdResultado WHERE IdDiagnostico = ? ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado";
                }
                break;
            case 5:
                if(tipoSubElemento == 2){
                    query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+".IdIntervencion WHERE IdDiagnostico = ? ORDER BY "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+".IdPrioridad, "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion";
                }else if(tipoSubElemento == 3){
                    query = "SELECT count(*) FROM "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+".IdResultado WHERE IdDiagnostico = ? ORDER BY "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+".IdPrioridad, "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado";
                }
                break;
        }

        // An unhandled pair, including any tipoSubElemento not listed, reaches this call with the
        // empty query.
        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[]{String.valueOf(idElemento)});
        C.moveToFirst();

        int total = C.getInt(0);
        C.close();
        return total;
    }

    /**
     * Counts links in the links table or, for every other input, interventions in
     * table_interrelaciones_no_riesgo. Bound values differ per branch. For (6,3), idElemento is
     * bound as id_diag. For (6,2), idDiag is bound as id_diag and idElemento as id_noc. Otherwise
     * idElemento is bound as IdResultado and idDiag as IdDiagnostico. For example, (6, 2, 8, 3)
     * counts interventions linked to diagnosis 3 through outcome 8.
     */
    public int getRelCountVinculos(int tipoElemento, int tipoSubElemento,int idElemento, int idDiag){

        query = "";
        secondaryQuery = "";

        Cursor C;

        // 6 - VINCULOS //

        if(tipoElemento == 6 && tipoSubElemento == 3){

            // Counts distinct outcomes, because one outcome can appear in several link rows for
            // the same diagnosis, once per linked intervention.
            query = "SELECT count(DISTINCT IdResultado) FROM "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".id_noc = "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado WHERE id_diag = ?";

            SQLiteDatabase db = getReadableDatabase();

            C = db.rawQuery(query, new String[]{String.valueOf(idElemento)});
            C.moveToFirst();

            int total = C.getInt(0);
            C.close();
            return total;

        }else if(tipoElemento == 6 && tipoSubElemento == 2){

            // The join to table_prioridades drops link rows whose prioridad has no match there.
            // getRelacionesVinculos applies the same join, so the count and the list agree.
            query = "SELECT count("+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".id_intervencion) FROM "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".id_intervencion = "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion INNER JOIN "+context.getResources().getString(R.string.table_prioridades)+" ON "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".prioridad = "+context.getResources().getString(R.string.table_prioridades)+".IdPrioridad WHERE id_diag = ? and id_noc = ? ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion";

            SQLiteDatabase db = getReadableDatabase();

            C = db.rawQuery(query, new String[]{String.valueOf(idDiag),String.valueOf(idElemento)});
            C.moveToFirst();

            int total = C.getInt(0);
            C.close();
            return total;
        } else {

            // Every input that is not (6,3) or (6,2) lands here, whatever its tipoElemento.
            // Callers must pass an outcome id and a diagnosis id.
            query = "SELECT count("+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdIntervencion) FROM "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdIntervencion WHERE IdResultado = ? AND IdDiagnostico = ? ORDER BY "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdPrioridad, "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion";

            SQLiteDatabase db = getReadableDatabase();

            C = db.rawQuery(query, new String[]{String.valueOf(idElemento), String.valueOf(idDiag)});
            C.moveToFirst();

            int total = C.getInt(0);
            C.close();
            return total;
        }
    }

    /**
     * Returns a single column of related ids for one element and one priority, sorted by the
     * related element's title in locale order; titles are fetched separately. Pairs match
     * getRelCount. For example, (1, 3, 10, 2) binds {"10","2"} and returns the outcome ids linked
     * to diagnosis 10 with IdPrioridad 2.
     */
    public Cursor getRelaciones(int tipoElemento, int tipoSubElemento, int idElemento, int idPrioridad){

        query = "";
        secondaryQuery = "";


            //ESTA RELACION DE QUERY ES: ELEMENTO x SUBELEMENTO

            switch(tipoElemento){
                case 1:
                    if(tipoSubElemento == 2){
                        query = "SELECT "+context.getResources().getString(R.string.table_nandanic_5)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nandanic_5)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nandanic_5)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion WHERE "+context.getResources().getString(R.string.table_nandanic_5)+".IdDiagnostico = ? AND "+context.getResources().getString(R.string.table_nandanic_5)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                    }else if(tipoSubElemento == 3){
                        query = "SELECT "+context.getResources().getString(R.string.table_nandanoc_3)+".IdResultado FROM "+context.getResources().getString(R.string.table_nandanoc_3)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nandanoc_3)+".IdResultado = "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado WHERE "+context.getResources().getString(R.string.table_nandanoc_3)+".IdDiagnostico = ? AND "+context.getResources().getString(R.string.table_nandanoc_3)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                    }
                    break;
                case 2:
                    if(tipoSubElemento == 1){
                        query = "SELECT distinct "+context.getResources().getString(R.string.table_nandanic_5)+".IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandanic_5)+" INNER JOIN "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" ON "+context.getResources().getString(R.string.table_nandanic_5)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandanic_5)+".IdIntervencion = ? AND "+context.getResources().getString(R.string.table_nandanic_5)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                    }else if(tipoSubElemento == 3){
                        query = "SELECT "+context.getResources().getString(R.string.table_nicnoc_2)+".IdResultado FROM "+context.getResources().getString(R.string.table_nicnoc_2)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nicnoc_2)+".IdResultado = "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado WHERE "+context.getResources().getString(R.string.table_nicnoc_2)+".IdIntervencion = ? AND "+context.getResources().getString(R.string.table_nicnoc_2)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                    }
                    break;
                case 3:
                    if(tipoSubElemento == 2){
                        query = "SELECT "+context.getResources().getString(R.string.table_nicnoc_2)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_nicnoc_2)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicnoc_2)+".IdIntervencion = "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion WHERE "+context.getResources().getString(R.string.table_nicnoc_2)+".IdResultado = ? AND "+context.getResources().getString(R.string.table_nicnoc_2)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                    }else if(tipoSubElemento == 1){
                        query = "SELECT "+context.getResources().getString(R.string.table_nandanoc_3)+".IdDiagnostico FROM "+context.getResources().getString(R.string.table_nandanoc_3)+" INNER JOIN "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" ON "+context.getResources().getString(R.string.table_nandanoc_3)+".IdDiagnostico = "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".IdDiagnostico WHERE "+context.getResources().getString(R.string.table_nandanoc_3)+".IdResultado = ? AND "+context.getResources().getString(R.string.table_nandanoc_3)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+".TituloDiagnostico COLLATE LOCALIZED";
                    }
                    break;
                case 4:
                    if(tipoSubElemento == 3){
                        query = "SELECT DISTINCT("+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdResultado) FROM "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdResultado WHERE IdDiagnostico = ? ORDER BY "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                    }
                    break;
                case 5:
                    if(tipoSubElemento == 3){
                        query = "SELECT "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+".IdResultado FROM "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado = "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+".IdResultado WHERE IdDiagnostico = ? AND "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_interrelaciones_riesgo_noc_2)+".IdPrioridad, "+context.getResources().getString(R.string.table_nocresultados)+".TituloResultado COLLATE LOCALIZED";
                    }else if(tipoSubElemento == 2){
                        query = "SELECT "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+".IdIntervencion WHERE IdDiagnostico = ? AND "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+".IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_interrelaciones_riesgo_nic_2)+".IdPrioridad, "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion COLLATE LOCALIZED";
                    }
                    break;
            }

        SQLiteDatabase db = getReadableDatabase();
        Cursor C;

        // Pair (4,3) has no priority filter and only one ?, so it must get a one-value array.
        // Every other pair binds idElemento, then idPrioridad.
        if(tipoElemento == 4 && tipoSubElemento == 3){
            C = db.rawQuery(query, new String[]{String.valueOf(idElemento)});
        }else{
            C = db.rawQuery(query, new String[]{String.valueOf(idElemento), String.valueOf(idPrioridad)});
        }

        C.moveToFirst();

        return C;

    }

/**
 * Lists ids from the links table, or from table_interrelaciones_no_riesgo for every other input.
 * It mirrors getRelCountVinculos but adds a priority filter in the last two branches. Bound order
 * differs from the count method. For (6,2), idElemento goes to id_noc and idDiag to id_diag, then
 * idPrioridad. Unlike the other list methods, these queries set no locale ORDER BY except the last
 * branch.
 */
public Cursor getRelacionesVinculos(int tipoElemento, int tipoSubElemento,int idElemento, int idPrioridad, int idDiag){

        query = "";

        // 6 - VINCULOS //

        Cursor C;

        if(tipoElemento == 6 && tipoSubElemento == 3){

            query = "";
            // Takes no priority. Lists the distinct outcomes linked to the diagnosis given as
            // idElemento, to be walked one by one with the (6,2) branch.
            query = "SELECT DISTINCT IdResultado FROM "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+" INNER JOIN "+context.getResources().getString(R.string.table_nocresultados)+" ON "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".id_noc = "+context.getResources().getString(R.string.table_nocresultados)+".IdResultado WHERE id_diag = ?";

            SQLiteDatabase db = getReadableDatabase();

            C = db.rawQuery(query, new String[]{String.valueOf(idElemento)});
            C.moveToFirst();

        }else if(tipoElemento == 6 && tipoSubElemento == 2){

            query = "";
            // The join to table_prioridades keeps only link rows whose prioridad exists there, as
            // in the matching count.
            query = "SELECT "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".id_intervencion FROM "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".id_intervencion = "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion INNER JOIN "+context.getResources().getString(R.string.table_prioridades)+" ON "+context.getResources().getString(R.string.table_vinculosmed_noc_nic)+".prioridad = "+context.getResources().getString(R.string.table_prioridades)+".IdPrioridad WHERE id_noc = ? and id_diag = ? and prioridad = ?";

            SQLiteDatabase db = getReadableDatabase();

            C = db.rawQuery(query, new String[]{String.valueOf(idElemento),String.valueOf(idDiag),String.valueOf(idPrioridad)});
            C.moveToFirst();

        } else {

            query = "";

            // Values are bound in ? order: idElemento as IdResultado, idDiag as IdDiagnostico,
            // idPrioridad.
            query = "SELECT "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdIntervencion FROM "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+" INNER JOIN "+context.getResources().getString(R.string.table_nicintervenciones)+" ON "+context.getResources().getString(R.string.table_nicintervenciones)+".IdIntervencion = "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdIntervencion WHERE IdResultado = ? AND IdDiagnostico = ? AND IdPrioridad = ? ORDER BY "+context.getResources().getString(R.string.table_interrelaciones_no_riesgo)+".IdPrioridad, "+context.getResources().getString(R.string.table_nicintervenciones)+".TituloIntervencion";
            SQLiteDatabase db = getReadableDatabase();

            C = db.rawQuery(query, new String[]{String.valueOf(idElemento), String.valueOf(idDiag), String.valueOf(idPrioridad)});
            C.moveToFirst();
        }

        return C;
    }

    /**
     * Returns the related ids for every priority at once, so its row count matches getRelCount for
     * pairs (1,2), (1,3), (2,1), (2,3), (3,2) and (3,1). Type 5 has no case here.
     */
    public Cursor getRelacionesSinPrioridad(int tipoElemento, int tipoSubElemento, int idElemento) {

        // Relaciones entre elementos sin filtrar por prioridad.
        // Tipos de elementos: 1 - Diagnóstico / 2 - Intervención / 3 - Resultado / 4 - Diagnóstico Riesgo
        // Tipos de Sub-elementos: 1 - Diagnóstico / 2 - Intervención / 3 - Resultado

        query = "";
        secondaryQuery = "";

        // ESTA RELACION DE QUERY ES: ELEMENTO x SUBELEMENTO

        switch (tipoElemento) {
            case 1:
                if (tipoSubElemento == 2) {
                    query = "SELECT " + context.getResources().getString(R.string.table_nandanic_5) + ".IdIntervencion FROM " + context.getResources().getString(R.string.table_nandanic_5) + " INNER JOIN " + context.getResources().getString(R.string.table_nicintervenciones) + " ON " + context.getResources().getString(R.string.table_nandanic_5) + ".IdIntervencion = " + context.getResources().getString(R.string.table_nicintervenciones) + ".IdIntervencion WHERE " + context.getResources().getString(R.string.table_nandanic_5) + ".IdDiagnostico = ? ORDER BY " + context.getResources().getString(R.string.table_nicintervenciones) + ".TituloIntervencion COLLATE LOCALIZED";
                } else if (tipoSubElemento == 3) {
                    query = "SELECT " + context.getResources().getString(R.string.table_nandanoc_3) + ".IdResultado FROM " + context.getResources().getString(R.string.table_nandanoc_3) + " INNER JOIN " + context.getResources().getString(R.string.table_nocresultados) + " ON " + context.getResources().getString(R.string.table_nandanoc_3) + ".IdResultado = " + context.getResources().getString(R.string.table_nocresultados) + ".IdResultado WHERE " + context.getResources().getString(R.string.table_nandanoc_3) + ".IdDiagnostico = ? ORDER BY " + context.getResources().getString(R.string.table_nocresultados) + ".TituloResultado COLLATE LOCALIZED";
                }
                break;
            case 2:
                if (tipoSubElemento == 1) {
                    query = "SELECT distinct " + context.getResources().getString(R.string.table_nandanic_5) + ".IdDiagnostico FROM " + context.getResources().getString(R.string.table_nandanic_5) + " INNER JOIN " + context.getResources().getString(R.string.table_nandadiagnosticos_riesgo) + " ON " + context.getResources().getString(R.string.table_nandanic_5) + ".IdDiagnostico = " + context.getResources().getString(R.string.table_nandadiagnosticos_riesgo) + ".IdDiagnostico WHERE " + context.getResources().getString(R.string.table_nandanic_5) + ".IdIntervencion = ? ORDER BY " + context.getResources().getString(R.string.table_nandadiagnosticos_riesgo) + ".TituloDiagnostico COLLATE LOCALIZED";
                } else if (tipoSubElemento == 3) {
                    query = "SELECT " + context.getResources().getString(R.string.table_nicnoc_2) + ".IdResultado FROM " + context.getResources().getString(R.string.table_nicnoc_2) + " INNER JOIN " + context.getResources().getString(R.string.table_nocresultados) + " ON " + context.getResources().getString(R.string.table_nicnoc_2) + ".IdResultado = " + context.getResources().getString(R.string.table_nocresultados) + ".IdResultado WHERE " + context.getResources().getString(R.string.table_nicnoc_2) + ".IdIntervencion = ? ORDER BY " + context.getResources().getString(R.string.table_nocresultados) + ".TituloResultado COLLATE LOCALIZED";
                }
                break;
            case 3:
                if (tipoSubElemento == 2) {
                    query = "SELECT " + context.getResources().getString(R.string.table_nicnoc_2) + ".IdIntervencion FROM " + context.getResources().getString(R.string.table_nicnoc_2) + " INNER JOIN " + context.getResources().getString(R.string.table_nicintervenciones) + " ON " + context.getResources().getString(R.string.table_nicnoc_2) + ".IdIntervencion = " + context.getResources().getString(R.string.table_nicintervenciones) + ".IdIntervencion WHERE " + context.getResources().getString(R.string.table_nicnoc_2) + ".IdResultado = ? ORDER BY " + context.getResources().getString(R.string.table_nicintervenciones) + ".TituloIntervencion COLLATE LOCALIZED";
                } else if (tipoSubElemento == 1) {
                    // DISTINCT keeps one row per diagnosis, matching the distinct count
                    // getRelCount gives for pair (3,1).
                    query = "SELECT distinct(" + context.getResources().getString(R.string.table_nandanoc_3) + ".IdDiagnostico) FROM " + context.getResources().getString(R.string.table_nandanoc_3) + " INNER JOIN " + context.getResources().getString(R.string.table_nandadiagnosticos_riesgo) + " ON " + context.getResources().getString(R.string.table_nandanoc_3) + ".IdDiagnostico = " + context.getResources().getString(R.string.table_nandadiagnosticos_riesgo) + ".IdDiagnostico WHERE " + context.getResources().getString(R.string.table_nandanoc_3) + ".IdResultado = ? ORDER BY " + context.getResources().getString(R.string.table_nandadiagnosticos_riesgo) + ".TituloDiagnostico COLLATE LOCALIZED";
                }
                break;
            case 4:
                if (tipoSubElemento == 3) {
                    // Unlike the priority version, this (4,3) query has no DISTINCT. An outcome
                    // appears once per matching link row, while getRelCount for (4,3) counts
                    // distinct outcomes.
                    query = "SELECT " + context.getResources().getString(R.string.table_interrelaciones_no_riesgo) + ".IdResultado FROM " + context.getResources().getString(R.string.table_interrelaciones_no_riesgo) + " INNER JOIN " + context.getResources().getString(R.string.table_nocresultados) + " ON " + context.getResources().getString(R.string.table_interrelaciones_no_riesgo) + ".IdResultado = " + context.getResources().getString(R.string.table_nocresultados) + ".IdResultado WHERE " + context.getResources().getString(R.string.table_interrelaciones_no_riesgo) + ".IdDiagnostico = ? ORDER BY " + context.getResources().getString(R.string.table_nocresultados) + ".TituloResultado COLLATE LOCALIZED";
                }
                break;
        }

        SQLiteDatabase db = getReadableDatabase();
        Cursor C;
        // Every branch has exactly one ?, so a single bound value suffices. An unhandled pair
        // still reaches this call with the empty query.
        C = db.rawQuery(query, new String[]{String.valueOf(idElemento)});
        C.moveToFirst();
        return C;

    }

    /**
     * Returns the riesgo column as stored, an int rather than a boolean. A diagnosis id with no
     * row throws at getInt.
     */
    public int isRiesgo(int idDiagnostico){

        SQLiteDatabase base = getReadableDatabase();

        Cursor C = base.rawQuery("SELECT riesgo FROM "+context.getResources().getString(R.string.table_nandadiagnosticos_riesgo)+" WHERE IdDiagnostico = ?" , new String[] {String.valueOf(idDiagnostico)});

        C.moveToFirst();

        return C.getInt(C.getColumnIndex("riesgo"));

    }

    /**
     * Returns only specialty names, sorted. These are the values the search's Especialidad LIKE ?
     * subqueries compare against for interventions.
     */
    public Cursor getNicEspecialidades(){

        query = "";
        secondaryQuery = "";

        query = "SELECT "+context.getResources().getString(R.string.table_nicespecialidades)+".Especialidad FROM "+context.getResources().getString(R.string.table_nicespecialidades)+" ORDER BY "+context.getResources().getString(R.string.table_nicespecialidades)+".Especialidad";
        SQLiteDatabase db = getReadableDatabase();
        Cursor C = db.rawQuery(query, null);
        C.moveToFirst();

        return C;
    }

    /**
     * Outcome counterpart, reading table_nocespecialidades, whose names feed the outcome branches
     * of the search.
     */
    public Cursor getNocEspecialidades(){

        query = "";
        secondaryQuery = "";

        query = "SELECT "+context.getResources().getString(R.string.table_nocespecialidades)+".Especialidad FROM "+context.getResources().getString(R.string.table_nocespecialidades)+" ORDER BY "+context.getResources().getString(R.string.table_nocespecialidades)+".Especialidad";
        SQLiteDatabase db = getReadableDatabase();
        Cursor C = db.rawQuery(query, null);
        C.moveToFirst();

        return C;
    }

    /**
     * Stores a favorite as (id_libro, id_codigo) with estado 1. It does not check
     * compruebaFavorito first, so callers that want one row per item must check before inserting.
     * insert reports failure through a -1 return value, which this method discards.
     */
    public void insertarFavorito(int libro, int id){

        SQLiteDatabase base = getReadableDatabase();

        query = "";
        secondaryQuery = "";

        ContentValues valores = new ContentValues();

        valores.put("id_libro", libro);
        valores.put("id_codigo", id);
        valores.put("estado", 1);

        base.insert(context.getResources().getString(R.string.table_favoritos), null, valores);

    }

    /**
     * Removes every row with this book, code and estado 1. Duplicates left by repeated inserts are
     * all deleted together.
     */
    public void deleteFavorito(int libro, int id){

        SQLiteDatabase base = getReadableDatabase();

        query = "";
        secondaryQuery = "";

        // The ints are written into the WHERE text directly rather than bound. Only int parameters
        // reach it, so the clause always contains plain numbers.
        base.delete(context.getResources().getString(R.string.table_favoritos),"id_libro = "+libro+" AND id_codigo = "+id+" AND estado = 1",null);
    }

    /**
     * Reports whether any favorite row exists for this book and code, whatever its estado.
     */
    public boolean compruebaFavorito(int libro, int id){

        query = "";
        secondaryQuery = "";

        // Names the table literally, while insertarFavorito and deleteFavorito resolve it from
        // table_favoritos. The literal and the resource value must name the same table.
        query = "SELECT id_codigo FROM favoritos WHERE id_libro = ? AND id_codigo = ?";

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[] {String.valueOf(libro), String.valueOf(id)});

        C.moveToFirst();

        // getCount does not depend on cursor position, so the moveToFirst above has no effect on
        // the answer.
        boolean hay = C.getCount() > 0;
        C.close();
        return hay;

    }

    /**
     * Adds one comment row per call. An item can hold several comments, addressed by position
     * through getComentario, editarComentario and deleteComentario.
     */
    public void insertarComentario(int libro, int id, String comentario){
        SQLiteDatabase base = getReadableDatabase();

        query = "";
        secondaryQuery = "";

        ContentValues valores = new ContentValues();

        valores.put("id_libro", libro);
        valores.put("id_codigo", id);
        valores.put("comentario", comentario);
        valores.put("estado", 1);

        base.insert(context.getResources().getString(R.string.table_comentarios), null, valores);
    }

    /**
     * Reports whether the item has at least one comment, whatever its estado.
     */
    public boolean compruebaComentarios(int libro, int id){
        query = "";
        secondaryQuery = "";

        query = "SELECT id_codigo FROM "+context.getResources().getString(R.string.table_comentarios)+" WHERE id_libro = ? AND id_codigo = ?";

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[] {String.valueOf(libro), String.valueOf(id)});

        C.moveToFirst();

        boolean hay = C.getCount() > 0;
        C.close();
        return hay;

    }

    /**
     * Turns a list position into a row id: it reads the id at that position from
     * getComentariosAll, then updates that row. The position must index the same row in
     * getComentarios, which applies the same WHERE clause. For example, position 1 edits the
     * second comment that list shows. Returns true when at least one row changed.
     */
    public boolean editarComentario(int libro, int id, String comentario, int posicion){

        Cursor C = getComentariosAll(libro, id);

        // An out-of-range position makes moveToPosition return false, and the getInt below then
        // throws.
        C.moveToPosition(posicion);

        int vId = C.getInt(C.getColumnIndex("id"));
        C.close();

        SQLiteDatabase db = getReadableDatabase();
        ContentValues valores = new ContentValues();

        valores.put("comentario", comentario);

        // Matches the single row by its id, written into the WHERE text as an int.
        return (db.update(context.getResources().getString(R.string.table_comentarios), valores, "id"+"="+vId, null) > 0);
    }

    /**
     * Returns the comment texts for an item. getComentario indexes into this cursor by position.
     */
    public Cursor getComentarios(int libro, int id){

        query = "";

        query = "SELECT comentario FROM "+context.getResources().getString(R.string.table_comentarios)+" WHERE id_libro = ? AND id_codigo = ?";

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[] {String.valueOf(libro), String.valueOf(id)});

        C.moveToFirst();

        return C;

    }

    /**
     * Returns only row ids, in the same WHERE order as getComentarios. editarComentario and
     * deleteComentario map a position to an id through this cursor.
     */
    public Cursor getComentariosAll(int libro, int id){

        query = "";

        query = "SELECT id FROM "+context.getResources().getString(R.string.table_comentarios)+" WHERE id_libro = ? AND id_codigo = ?";

        SQLiteDatabase db = getReadableDatabase();

        Cursor C = db.rawQuery(query, new String[] {String.valueOf(libro), String.valueOf(id)});

        C.moveToFirst();

        return C;

    }
    /**
     * Reads the comment at the given position. An out-of-range position throws at getString.
     */
    public String getComentario(int libro, int id, int posicion){

        Cursor C = getComentarios(libro, id);

        C.moveToPosition(posicion);

        return C.getString(C.getColumnIndex("comentario"));
    }

    /**
     * Uses the same position-to-id mapping as editarComentario, then deletes that one row. An
     * out-of-range position throws before anything is deleted.
     */
    public void deleteComentario(int libro, int id, int posicion){

        Cursor C = getComentariosAll(libro, id);

        C.moveToPosition(posicion);

        int vId = C.getInt(C.getColumnIndex("id"));
        C.close();

        SQLiteDatabase base = getReadableDatabase();

        // Deletes by the looked-up id alone, so only that single comment row is removed.
        base.delete(context.getResources().getString(R.string.table_comentarios),"id = "+vId,null);
    }
}
