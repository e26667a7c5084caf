/*
 * Adapts a fixed array of Libro items to rows showing a cover image, a title and a subtitle.
 * getView inflates a row only when no recycled view is given, caching the image and two text views
 * in a holder kept as the row's tag, then binds the item at the position. Unlike the other
 * adapters, whether rows can be selected is switchable through setEnabled.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LibroAdapter extends ArrayAdapter<Libro> {
    Context context;
    int layoutResource;
    Libro[] items = null;

    /**
     * Starts false, so every row is disabled until setEnabled(true) is called; the flag applies to
     * all positions at once.
     */
    private boolean enabled = false;

    public LibroAdapter(Context context, int layoutResource, Libro[] items) {

        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        LibroViewHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new LibroViewHolder();

            holder.portada = (ImageView) row.findViewById(R.id.imgPortada);
            holder.titulo = (TextView) row.findViewById(R.id.txtTitulo);
            holder.subtitulo = (TextView) row.findViewById(R.id.txtSubtitulo);

            row.setTag(holder);

        } else {

            holder = (LibroViewHolder) row.getTag();

        }

        Libro item = items[position];
        holder.titulo.setText(item.titulo);
        holder.subtitulo.setText(item.subtitulo);
        // portada must be a drawable resource id, since it is passed to setImageResource.
        holder.portada.setImageResource(item.portada);
        return row;
    }

    static class LibroViewHolder {

        ImageView portada;
        TextView titulo;
        TextView subtitulo;

    }

    @Override
    public boolean isEnabled(int position) {

        return enabled;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }


}
