/*
 * Adapts an int array of drawable resource ids to an adapter view: the count is the array length,
 * the item is the boxed id, and the item id is the position itself.
 */
package com.evnonex.creativecollage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The sticker grid's adapter: one ImageView a cell showing drawableIds[position].
 */
public class GridAdapter extends BaseAdapter {

    private int[] drawableIds;
    private Context context;

    public GridAdapter(int[] drawableIds, Context context) {
        this.drawableIds = drawableIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView, otherwise a new one is made;
        // either way the image is set again, so no stale picture stays in a reused cell.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
