/*
 * Builds one titled section for each photo count from 1 to 5 when the screen is created, each a
 * three-column grid of frame thumbnails read from a resource array. A tap on any thumbnail opens
 * the photo picker. Each thumbnail's listener keeps its photo count and its index within that
 * count's array, and the picker receives both as intent extras. The only state held is the layout
 * built once in onCreate.
 */
package com.evnonex.creativecollage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The collage layouts to choose from: the frame thumbnails for 1 to 5 photos, three a row. A tap
 * opens the photo picker for that number of photos and that frame.
 */
public class MainActivityGridList extends Activity {

    /**
     * Index n - 1 holds the thumbnails for n photos, so the length of this array sets both the
     * loop bound and the photo counts offered.
     */
    private static final int[] FRAME_THUMBNAILS = {
            R.array.pipFrameSmallImages_1GridCreative,
            R.array.pipFrameSmallImages_2GridCreative,
            R.array.pipFrameSmallImages_3GridCreative,
            R.array.pipFrameSmallImages_4GridCreative,
            R.array.pipFrameSmallImages_5GridCreative
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_grid_list);
        LinearLayout container = (LinearLayout) findViewById(R.id.gridListContainer);
        // A third of the screen width, so three square cells fill a row: on a 1080 px wide screen
        // each cell is 360 px.
        int size = getResources().getDisplayMetrics().widthPixels / 3;

        for (int n = 1; n <= FRAME_THUMBNAILS.length; n++) {
            TextView title = new TextView(this);
            // Only a count of 1 takes the singular, so the titles read "1 photo", then "2 photos"
            // up to "5 photos".
            title.setText(n == 1 ? "1 photo" : n + " photos");
            container.addView(title);

            GridLayout grid = new GridLayout(this);
            grid.setColumnCount(3);
            TypedArray frames = getResources().obtainTypedArray(FRAME_THUMBNAILS[n - 1]);
            for (int i = 0; i < frames.length(); i++) {
                ImageView thumbnail = new ImageView(this);
                // getResourceId returns 0 for an entry that is not a resource reference.
                thumbnail.setImageResource(frames.getResourceId(i, 0));
                thumbnail.setOnClickListener(openPicker(n, i));
                grid.addView(thumbnail, size, size);
            }
            // A TypedArray must be recycled once read; the ids are already set on the views by
            // this point.
            frames.recycle();
            container.addView(grid);
        }
    }

    private View.OnClickListener openPicker(final int noOfImages, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGridList.this, SelectImagesActivity.class);
                intent.putExtra("NoOfSelectdImage", noOfImages);
                intent.putExtra("positionOfImageInGrid", position);
                startActivity(intent);
            }
        };
    }
}
