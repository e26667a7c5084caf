/*
 * Adapts CampoNic items to rows like CampoNicAdapter, using the same view ids and holder pattern
 * but different labels. A row is inflated only when none is recycled; its text views are cached in
 * a holder kept in the row's tag and refilled from the item at each position. isEnabled returns
 * false, so rows can't be selected.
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

public class CampoNocAdapter extends ArrayAdapter<CampoNic> {
    Context context;
    int layoutResource;
    ArrayList<CampoNic> items = null;

    public CampoNocAdapter(Context context, int layoutResource,
                        ArrayList<CampoNic> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CampoNocAdapter.CampoNocViewHolder holder = null;

        if (row == null) {

            // The context must be an Activity, as it is cast to one to obtain the inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new CampoNocAdapter.CampoNocViewHolder();

            holder.campoText = (TextView) row.findViewById(R.id.txtCampo);
            holder.campoLabel = (TextView) row.findViewById(R.id.txtLabelCampo);

            holder.campo2Text = (TextView) row.findViewById(R.id.txtCampo2);
            holder.campo2Label = (TextView) row.findViewById(R.id.txtLabelCampo2);

            row.setTag(holder);

        } else {

            holder = (CampoNocAdapter.CampoNocViewHolder) row.getTag();

        }

        CampoNic CampoNic = items.get(position);
        holder.campoText.setText(CampoNic.titulo.trim());
        // Unlike CampoNicAdapter, the first code is not padded: codigo 7 shows as "7 -".
        holder.campoLabel.setText(CampoNic.codigo+" -");
        holder.campo2Text.setText(CampoNic.titulo2.trim());
        // codigo2 appears as stored, so "2" gives "Escala 2:".
        holder.campo2Label.setText ("Escala " + CampoNic.codigo2 + ":");
        return row;
    }

    @Override
    public void add(CampoNic object) {
        super.add(object);

    }

    public boolean isEnabled(int position) {
        return false;
    }

    static class CampoNocViewHolder {

        TextView campoText;
        TextView campoLabel;
        TextView campo2Text;
        TextView campo2Label;


    }

}
