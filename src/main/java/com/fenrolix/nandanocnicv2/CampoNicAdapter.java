/*
 * Adapts a list of CampoNic items to rows with two titles and two labels. getView reuses a
 * recycled row when one is offered, otherwise inflates layoutResource and keeps the four text
 * views in a holder set as the row's tag, then fills them from the item at the position. The first
 * code is zero-padded while the second, being a String, is shown as stored. isEnabled returns
 * false, so no row can be selected.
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

public class CampoNicAdapter extends ArrayAdapter<CampoNic> {

    Context context;
    int layoutResource;
    ArrayList<CampoNic> items = null;

    public CampoNicAdapter(Context context, int layoutResource,
                        ArrayList<CampoNic> items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CampoNicAdapter.CampoNicViewHolder holder = null;

        if (row == null) {

            // Casting the context to Activity means the adapter must be built with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new CampoNicAdapter.CampoNicViewHolder();

            holder.campoText = (TextView) row.findViewById(R.id.txtCampo);
            holder.campoLabel = (TextView) row.findViewById(R.id.txtLabelCampo);

            holder.campo2Text = (TextView) row.findViewById(R.id.txtCampo2);
            holder.campo2Label = (TextView) row.findViewById(R.id.txtLabelCampo2);

            row.setTag(holder);

        } else {

            holder = (CampoNicAdapter.CampoNicViewHolder) row.getTag();

        }

        CampoNic campoNic = items.get(position);
        // Padded to two digits, so codigo 7 becomes "Campo 07:".
        String itemCodigo = String.format("%02d", campoNic.codigo);
        holder.campoText.setText(campoNic.titulo.trim());
        holder.campoLabel.setText("Campo " + itemCodigo + ":");
        holder.campo2Text.setText(campoNic.titulo2.trim());
        // codigo2 is concatenated as is, so "3" yields "Clase 3:" and a null value yields "Clase
        // null:".
        holder.campo2Label.setText ("Clase " + campoNic.codigo2 + ":");
        return row;
    }

    @Override
    public void add(CampoNic object) {
        super.add(object);

    }

    public boolean isEnabled(int position) {
        return false;
    }

    static class CampoNicViewHolder {

        TextView campoText;
        TextView campoLabel;
        TextView campo2Text;
        TextView campo2Label;


    }

}
