/*
 * Adapts a list of Campo pairs to list rows, each showing two titles with labels built from their
 * numbers. getView inflates a row only when no recycled view is offered, caches its four text
 * views in a holder stored as the row's tag, and then fills them from the item at the given
 * position. Rows can't be selected, because isEnabled returns false for every position.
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

public class CampoAdapter extends ArrayAdapter<Campo> {
    Context context;
    int layoutResource;
    ArrayList<Campo> items = null;

    public CampoAdapter(Context context, int layoutResource,
                        ArrayList<Campo> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CampoViewHolder holder = null;

        if (row == null) {

            // The context must be an Activity, since it is cast to one to get the inflater; any
            // other Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new CampoViewHolder();

            holder.campoText = (TextView) row.findViewById(R.id.txtCampo);
            holder.campoLabel = (TextView) row.findViewById(R.id.txtLabelCampo);

            holder.campo2Text = (TextView) row.findViewById(R.id.txtCampo2);
            holder.campo2Label = (TextView) row.findViewById(R.id.txtLabelCampo2);

            row.setTag(holder);

        } else {

            holder = (CampoViewHolder) row.getTag();

        }

        Campo campo = items.get(position);
        // %02d pads to two digits, so codigo 4 gives "Dominio 04:" while 12 stays "Dominio 12:".
        String itemCodigo = String.format("%02d", campo.codigo);
        String itemCodigo2 = String.format("%02d", campo.codigo2);
        // titulo and titulo2 must be non-null because both are trimmed before display.
        holder.campoText.setText(campo.titulo.trim());
        holder.campoLabel.setText("Dominio " + itemCodigo + ":");
        holder.campo2Text.setText(campo.titulo2.trim());
        holder.campo2Label.setText ("Clase " + itemCodigo2 + ":");
        return row;
    }

    @Override
    public void add(Campo object) {
        super.add(object);

    }

    public boolean isEnabled(int position) {
        return false;
    }

    static class CampoViewHolder {

        TextView campoText;
        TextView campoLabel;
        TextView campo2Text;
        TextView campo2Label;


    }

}
