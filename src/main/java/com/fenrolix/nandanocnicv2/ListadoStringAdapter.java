/*
 * Adapts ListadoString items to rows with an upper-cased title and the code text. getView inflates
 * a row only when no recycled view is offered, caches both text views in a holder stored as the
 * row's tag, and fills them from the item at the position.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListadoStringAdapter extends ArrayAdapter<ListadoString> {
    Context context;
    int layoutResource;
    ArrayList<ListadoString> items = null;

    public ListadoStringAdapter(Context context, int layoutResource,
                                ArrayList<ListadoString> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListadoStringViewHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new ListadoStringViewHolder();

            holder.titulo = (TextView) row.findViewById(R.id.txtListadoTitulo);
            holder.codigo = (TextView) row.findViewById(R.id.txtListadoCodigo);

            row.setTag(holder);

        } else {

            holder = (ListadoStringViewHolder) row.getTag();

        }

        ListadoString listado = items.get(position);
        holder.titulo.setText(listado.titulo.trim().toUpperCase());
        // The code is a String, so it is shown trimmed as stored, with no padding or prefix,
        // unlike ListadoAdapter's "Cod:" label; a null titulo or codigo would throw on trim.
        holder.codigo.setText(listado.codigo.trim());

        return row;
    }

    @Override
    public void add(ListadoString object) {
        super.add(object);

    }

    static class ListadoStringViewHolder {

        TextView titulo;
        TextView codigo;

    }

}
