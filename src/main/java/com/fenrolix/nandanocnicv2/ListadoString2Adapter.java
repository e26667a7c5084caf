/*
 * Adapts Listado items, not ListadoString2 ones, to rows showing only the trimmed title. getView
 * inflates a row only when no recycled one is offered, caches one text view in a holder kept as
 * the row's tag, then sets it from the item at the position; codes and lb are not shown.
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

public class ListadoString2Adapter extends ArrayAdapter<Listado> {
    Context context;
    int layoutResource;
    ArrayList<Listado> items = null;

    public ListadoString2Adapter(Context context, int layoutResource,
                                 ArrayList<Listado> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListadoString2ViewHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new ListadoString2ViewHolder();

            // The title goes into the view with id txtListadoCodigo, so the layout needs only that
            // one view.
            holder.titulo = (TextView) row.findViewById(R.id.txtListadoCodigo);

            row.setTag(holder);

        } else {

            holder = (ListadoString2ViewHolder) row.getTag();

        }

        Listado listado = items.get(position);
        // titulo must be non-null because it is trimmed.
        holder.titulo.setText(listado.titulo.trim());

        return row;
    }

    @Override
    public void add(Listado object) {
        super.add(object);

    }

    static class ListadoString2ViewHolder {

        TextView titulo;

    }

}
