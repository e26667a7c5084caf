/*
 * Adapts Listado items to rows with an upper-cased title and a "Cod:" label. getView inflates a
 * row only when none is recycled, caches its two text views in a holder kept in the row's tag, and
 * fills them from the item at the position, choosing the code width from the item's lb tag.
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

public class ListadoAdapter extends ArrayAdapter<Listado> {
    Context context;
    int layoutResource;
    ArrayList<Listado> items = null;

    public ListadoAdapter(Context context, int layoutResource,
                          ArrayList<Listado> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListadoViewHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new ListadoViewHolder();

            holder.titulo = (TextView) row.findViewById(R.id.txtListadoTitulo);
            holder.codigo = (TextView) row.findViewById(R.id.txtListadoCodigo);

            row.setTag(holder);

        } else {

            holder = (ListadoViewHolder) row.getTag();

        }

        Listado listado = items.get(position);
        String listadoCodigo;
        // lb must be non-null; only the exact value "nanda" gets five digits and any other gets
        // four, so code 123 shows "Cod: 00123" or "Cod: 0123".
        if (listado.lb.equals("nanda")) {
            listadoCodigo = String.format("%05d", listado.codigo);
        } else {
            listadoCodigo = String.format("%04d", listado.codigo);
        }
        // Trimmed, then upper-cased, so "  abc " shows as "ABC".
        holder.titulo.setText(listado.titulo.trim().toUpperCase());
        holder.codigo.setText("Cod: " + listadoCodigo);

        return row;
    }

    @Override
    public void add(Listado object) {
        super.add(object);

    }

    static class ListadoViewHolder {

        TextView titulo;
        TextView codigo;

    }

}
