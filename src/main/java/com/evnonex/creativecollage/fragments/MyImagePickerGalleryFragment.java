/*
 * Shows a grid of the images in one folder and returns the tapped image's path to the hosting
 * activity. The folder arrives through the arguments Bundle as the path of one image inside it.
 * onCreateView reads it back, queries the MediaStore for every image, keeps the non-GIF ones whose
 * parent directory matches, and hands them to ImageGalleryAdapter. A tap first checks that the
 * file's header decodes to a non-zero size. If it does, the path is set as the RESULT_OK result
 * under "NewImagePath" and the activity finishes; otherwise a toast asks for another image.
 * refreshGallery reruns the same query into the existing adapter.
 */
package com.evnonex.creativecollage.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evnonex.creativecollage.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyImagePickerGalleryFragment extends Fragment {

    private ImageGalleryAdapter mGalleryAdapter;
    /**
     * Holds the path of an image inside the folder, not of the folder itself; only the part before
     * its last slash is used.
     */
    private Uri folderUri;
    private ActionBar actionBar;
    private String strFolderName;

    /** The system makes the fragment again through this one; the folder comes from the arguments. */
    public MyImagePickerGalleryFragment() {
    }

    /**
     * Also stores both values in the arguments Bundle. onCreateView reads them from there, and the
     * Bundle survives the system recreating the fragment while these fields do not.
     */
    public MyImagePickerGalleryFragment(Uri folderUri, ActionBar actionBar, String strFolderName) {

        this.folderUri = folderUri;
        this.actionBar = actionBar;
        this.strFolderName = strFolderName;
        Bundle arguments = new Bundle();
        arguments.putParcelable("folderUri", folderUri);
        arguments.putString("folderName", strFolderName);
        setArguments(arguments);
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixel memory is allocated. It
     * returns false whenever the reported width or height is 0 or -1, which is how an unreadable
     * or undecodable file shows up.
     */
    private boolean verifyImageHeightAndWidth(String imagePath) {
        boolean result = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        if (imageWidth == 0 || imageWidth == -1 || imageHeight == 0 || imageHeight == -1) {
            result = false;
        }
        Log.i("verifyImageHeightWidth", "result :" + result);
        return result;
    }

    /**
     * Applies the same rule as the folder list: only a ".gif" or ".GIF" ending is rejected.
     */
    public boolean dontaccept(String filePath) {
        if (filePath.endsWith(".GIF")) // to avoid GIF images
        {
            return true;
        } else if (filePath.endsWith(".gif")) // to avoid GIF images
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans every external image, newest first, and keeps those in folderUri's directory.
     * folderUri must be set beforehand; otherwise the loop throws, the exception is printed, and
     * an empty list is returned.
     */
    public List<Uri> getImagesFromGallary(Context context) {
        List<Uri> listUri = new ArrayList<Uri>();

        Cursor cursor = null;
        Uri selectedUri = null;
        try {
            String[] projections = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
            cursor = context
                    .getApplicationContext()
                    .getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null, null, "date_added DESC");


            while (cursor.moveToNext()) {
                selectedUri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                String strFolderPath = folderUri.toString().substring(0, folderUri.toString().lastIndexOf("/"));
                String strImagePath = selectedUri.toString();
                // Compares whole parent paths, not bare names, as the folder list does, so images
                // from a different directory sharing the folder name are left out.
                String strImageFolderPath = strImagePath.substring(0, strImagePath.lastIndexOf("/"));

                // contentEquals is an exact, case-sensitive match, so "/DCIM/Camera" does not
                // match "/DCIM/Camera/Sub". Images in subfolders are therefore left out.
                if (strImageFolderPath.contentEquals(strFolderPath)) {
                    if (!dontaccept(selectedUri.toString())) {
                        listUri.add(selectedUri);
                    }
                }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);

        GridView gridView = (GridView) view.findViewById(R.id.gallery_grid);
        // Reloads the fields from the arguments, so a fragment rebuilt through the empty
        // constructor still knows its folder and title.
        folderUri = getArguments().getParcelable("folderUri");
        strFolderName = getArguments().getString("folderName");
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        List<Uri> listUri = getImagesFromGallary(getActivity());
        mGalleryAdapter = new ImageGalleryAdapter(getActivity(), listUri);
        actionBar.setTitle(strFolderName);
        gridView.setAdapter(mGalleryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The size check opens and reads the file's header on the UI thread each time an
                // image is tapped.
                Uri uri = mGalleryAdapter.getItem(position);
                if (!(verifyImageHeightAndWidth(uri.toString())) || dontaccept(uri.toString())) {
                    Toast.makeText(getActivity(), "Image format not supported.Please select other image", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("NewImagePath", uri.toString());
                    // The caller of the picking activity gets the file path as a string in the
                    // NewImagePath extra. Finishing also closes the folder list, since both
                    // fragments live in this activity.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        return view;
    }

    /**
     * Refresh the gallery
     *
     * @param context : The {@link android.content.Context}
     */
    public void refreshGallery(Context context) {
        List<Uri> listUri = getImagesFromGallary(context);
        // When an adapter already exists, its contents are swapped in place, so a grid bound to it
        // redraws through notifyDataSetChanged. ArrayAdapter works on the list it was given, so
        // clear and addAll change that list.
        if (mGalleryAdapter == null) {
            mGalleryAdapter = new ImageGalleryAdapter(context, listUri);
        } else {
            mGalleryAdapter.clear();
            mGalleryAdapter.addAll(listUri);
            mGalleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the gallery previews
     */
    public class ImageGalleryAdapter extends ArrayAdapter<Uri> {

        /**
         * Passed to Glide.with, which scopes this adapter's image loads to that context.
         */
        Context context;

        public ImageGalleryAdapter(Context context, List<Uri> items) {
            super(context, 0, items);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_fragment_thumbnail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Uri uri = getItem(position);

            // Only reload the thumbnail when the recycled view shows a different image
            if (holder.uri == null || !holder.uri.equals(uri)) {
                // placeholder shows while the image loads, and thumbnail(0.1f) first shows a
                // tenth-size version. holder.uri is set once the load is started, so binding the
                // same image again skips the request.
                Glide.with(context)
                        .load(uri.toString())
                        .thumbnail(0.1f)
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.drawable.place_holder_gallery)
                        .error(R.drawable.no_image)
                        .into(holder.mThumbnail);
                holder.uri = uri;
            }
            return convertView;
        }
    }

    /**
     * Remembers which Uri was last loaded into mThumbnail, so getView can skip a repeat load on a
     * recycled view.
     */
    class ViewHolder {

        ImageView mThumbnail;
        FrameLayout root;
        Uri uri;

        public ViewHolder(View v) {
            root = (FrameLayout) v.findViewById(R.id.root);

            mThumbnail = (ImageView) v.findViewById(R.id.thumbnail_image);
        }

    }

}
