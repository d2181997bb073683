/*
 * Binds a list of cross-promotion entries into RecyclerView rows, one row per entry, showing the
 * app name as text and the icon fetched from its URL by Picasso. The row count and each row's
 * content are read from the list passed to the constructor at the moment RecyclerView asks for
 * them.
 */
package com.evnonex.creativecollage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evnonex.creativecollage.CrossPromotionLaunchDataModel;
import com.evnonex.creativecollage.R;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference, so changes the caller makes to it show here
     * once RecyclerView is told to redraw.
     */
    private ArrayList<CrossPromotionLaunchDataModel> arrayList;
    private Context context;

    public MyAdapter(Context context,ArrayList<CrossPromotionLaunchDataModel> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        CrossPromotionLaunchDataModel crossPromotionLaunchDataModel = arrayList.get(i);

        String app_name = crossPromotionLaunchDataModel.getApp_name();
        String url      = crossPromotionLaunchDataModel.getIcon_url();

        viewHolder.appName.setText(app_name);

        // Picasso fetches the icon off the main thread and scales it to 400 by 400 pixels before
        // setting it on the row's ImageView.
        Picasso.with(context).load(url).resize(400, 400).into(viewHolder.iv);
    }


    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView appName;
        ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);

            appName = (TextView) itemView.findViewById(R.id.tv1);
            iv = (ImageView) itemView.findViewById(R.id.absW);
        }
    }
}
