/*
 * Adapts SubElemento items to rows that each show one trimmed text. getView inflates
 * layoutResource only when no recycled row is offered, caches the single text view in a holder
 * stored as the row's tag, and on every call sets it from the item at the position. The context
 * must be an Activity, as it is cast to one to get the inflater.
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

public class RelacionadosAdapter extends ArrayAdapter<SubElemento> {
    Context context;
    int layoutResource;
    ArrayList<SubElemento> items = null;

    public RelacionadosAdapter(Context context, int layoutResource, ArrayList<SubElemento> items) {

        super(context, layoutResource, items);

        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        RelacionadosViewHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new RelacionadosViewHolder();

            holder.texto = (TextView) row.findViewById(R.id.tvTextRel);


            row.setTag(holder);

        } else {

            holder = (RelacionadosViewHolder) row.getTag();
        }

        SubElemento sub = items.get(position);

        // texto must be non-null, since it is trimmed before display.
        holder.texto.setText(sub.texto.trim());

        return row;
    }

    @Override
    public void add(SubElemento object) {
        super.add(object);

    }

    static class RelacionadosViewHolder {

        TextView texto;

    }

}
