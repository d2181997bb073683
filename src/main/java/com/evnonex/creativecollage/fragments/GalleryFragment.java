/*
 * Shows the images of one folder in a grid and adds a tapped image to SelectImagesActivity after
 * checking that its size can be read. The folder arrives in the arguments bundle and is read back
 * in onCreateView, which then starts an AsyncTask that scans every MediaStore image, newest first.
 * The task keeps only non-GIF images whose parent path equals the folder's. The result goes into
 * the static mGalleryAdapter, and the click listener reads items through that static field, so it
 * always uses the adapter from the latest load.
 */
package com.evnonex.creativecollage.fragments;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evnonex.creativecollage.R;
import com.evnonex.creativecollage.SelectImagesActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    private GridView galleryGridView;
    private Uri folderUri;
    private String strFolderName;

    /**
     * Static, so it is shared by all instances and holds whichever load finished last.
     */
    public static ImageGalleryAdapter mGalleryAdapter;

    private SelectImagesActivity mActivity;

    /** The system makes the fragment again through this one; the folder comes from the arguments. */
    public GalleryFragment() {
    }

    /**
     * Storing the folder in the arguments lets a fragment rebuilt through the no-argument
     * constructor read it again in onCreateView.
     */
    public GalleryFragment(SelectImagesActivity activity,Uri folderUri,String strFolderName){
        this.mActivity = activity;
        this.folderUri = folderUri;
        this.strFolderName = strFolderName;
        Bundle arguments = new Bundle();
        arguments.putParcelable("folderUri", folderUri);
        arguments.putString("folderName", strFolderName);
        setArguments(arguments);
    }

    /**
     * With inJustDecodeBounds only the image header is read and outWidth and outHeight are filled,
     * no pixels are kept; a 1200 by 800 file passes, while zero or -1 in either dimension fails.
     */
    private boolean verifyImageHeightAndWidth(String url){
        boolean flag = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // A missing file only logs, and the options keep width and height at -1, so the image
            // is rejected.
            FileInputStream stream = new FileInputStream(url);
            // In bounds-only mode decodeStream returns no bitmap; only the options are filled.
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();
        } catch (IOException e) { e.printStackTrace(); }

        if(options.outWidth==0 || options.outWidth==-1 || options.outHeight==0 || options.outHeight==-1)
            flag = false;
        return flag;
    }

    /**
     * Only the exact endings ".gif" and ".GIF" are rejected.
     */
    public boolean dontaccept(String image_url) {
        if (image_url.endsWith(".GIF") || image_url.endsWith(".gif")) {

            return true;
        } else {
            return false;
        }
    }

    class LoadImagesToGalaryView extends AsyncTask<Void, Void, List<Uri>> {

        @Override
        protected List<Uri> doInBackground(Void... params) {
            Cursor cursor = null;
            List<Uri> listUri;

            listUri = new ArrayList<>();

            try {
                String[] projection = {
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.ORIENTATION
                };

                // The query returns every image and filters by folder in the loop rather than in a
                // selection clause.
                cursor = getActivity().getApplicationContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                while (cursor.moveToNext()) {

                    Uri imageUri = Uri.parse(cursor.getString(cursor.getColumnIndex(
                            MediaStore.Images.ImageColumns.DATA)));

                    // The image's parent path: "/a/b/x.jpg" gives "/a/b".
                    String strImageFolderPath = (String)imageUri.toString().subSequence(0,imageUri.toString().lastIndexOf("/"));
                    // folderUri is a sample image from the folder, so dropping its last segment
                    // gives the folder path to compare against.
                    String strFolderPath = GalleryFragment.this.folderUri.toString().substring(0,GalleryFragment.this.folderUri.toString().lastIndexOf("/"));
                    // The match is exact, so images in subfolders are left out: "/a/b/c/x.jpg"
                    // gives "/a/b/c", which does not equal "/a/b".
                    if(strImageFolderPath.contentEquals(strFolderPath) && !dontaccept(imageUri.toString()))
                            listUri.add(imageUri);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return listUri;
        }

        @Override
        protected void onPostExecute(List<Uri> listUri) {
            super.onPostExecute(listUri);
            // With no matching images the grid keeps no adapter and the static field keeps its
            // earlier value.
            if(listUri!=null && listUri.size()>0){
                mGalleryAdapter = new ImageGalleryAdapter(getActivity(),listUri);
                galleryGridView.setAdapter(mGalleryAdapter);

            }
        }
    }

    public class ImageGalleryAdapter extends ArrayAdapter<Uri> {

        Context context;

        public ImageGalleryAdapter(Context context, List<Uri> list) {
            super(context, 0, list);
            this.context = context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder remembers the Uri it last loaded, so a recycled cell that already shows
            // the same image skips a new load.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_fragment_thumbnail, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();

            Uri uri = getItem(position);
            if (viewHolder.uri == null || !viewHolder.uri.equals(uri)) {
                // thumbnail(0.1f) shows a version at a tenth of the size first, with
                // place_holder_gallery shown before any image arrives.
                Glide.with(context).load(uri.toString())
                        .thumbnail(0.1f).centerCrop().crossFade().placeholder(R.drawable.place_holder_gallery)
                        .error(R.drawable.no_image)
                        .into(viewHolder.mThumbnail);
                viewHolder.uri = uri;

            }
            return convertView;
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery_fragment,container,false);
        galleryGridView = v.findViewById(R.id.gallery_grid);
        mActivity = (SelectImagesActivity) getActivity();
        // Reading from the arguments overwrites the constructor's fields, so a rebuilt fragment
        // gets the same folder.
        folderUri = getArguments().getParcelable("folderUri");
        strFolderName = getArguments().getString("folderName");

        // The task starts only after folderUri is set, because doInBackground reads it.
        new LoadImagesToGalaryView().execute();

        TextView titlebar = (TextView) getActivity().findViewById(R.id.titleActionBar);
        titlebar.setText(strFolderName);

        galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the static adapter's list, the one the grid shows.
                Uri uri = mGalleryAdapter.getItem(position);
                // The Uri string is the file path from the DATA column, which FileInputStream
                // opens directly.
                if(verifyImageHeightAndWidth(uri.toString()))
                {
                    GalleryFragment.this.mActivity.addImage(uri);
                }
                else{
                    Toast.makeText(GalleryFragment.this.getActivity(), "Image format not supported.Please select other image",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


        return v;
    }

    class ViewHolder {
        ImageView mThumbnail;
        FrameLayout root;
        Uri uri;

        public ViewHolder(View view) {
            this.root = (FrameLayout) view.findViewById(R.id.root);
            this.mThumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
        }
    }
}
