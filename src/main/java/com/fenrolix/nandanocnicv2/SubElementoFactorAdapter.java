/*
 * Binds a list of SubElementoFactor items to rows of one layout, reusing recycled rows through a
 * holder kept in each row's tag. getView inflates a row only when none is recycled, then sets the
 * trimmed text and picks the header or plain look from tipo.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows group headers in bold on a shaded row, apart from the factors under them. The context must
 * be an Activity for the inflater cast.
 */
public class SubElementoFactorAdapter extends ArrayAdapter<SubElementoFactor> {
    Context context;
    int layoutResource;
    /**
     * The same list handed to the ArrayAdapter; getView reads each row's item from it directly.
     */
    ArrayList<SubElementoFactor> items = null;

    public SubElementoFactorAdapter(Context context, int layoutResource, ArrayList<SubElementoFactor> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SubElementoFactorViewHolder holder = null;

        // A recycled row already carries its holder, so findViewById runs once per inflated row.
        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new SubElementoFactorViewHolder();

            holder.texto = (TextView) row.findViewById(R.id.tvTextRel);

            row.setTag(holder);

        } else {

            holder = (SubElementoFactorViewHolder) row.getTag();

        }

        SubElementoFactor factor = items.get(position);
        holder.texto.setText(factor.texto.trim());
        // Both branches set typeface and background because a recycled row may still carry the
        // other look: a header row reused for a factor would otherwise stay bold and shaded.
        if (factor.tipo == 1) {
            holder.texto.setTypeface(null, Typeface.BOLD);
            holder.texto.setBackgroundResource(R.color.cabecera);
        } else {
            holder.texto.setTypeface(null, Typeface.NORMAL);
            holder.texto.setBackgroundResource(0);
        }
        return row;
    }

    static class SubElementoFactorViewHolder {

        TextView texto;

    }

}
