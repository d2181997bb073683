/*
 * Lists the device's image folders for a picker. It queries the MediaStore for every image path,
 * newest first, drops GIFs, groups the paths by parent directory, and shows one row per folder
 * with a thumbnail and an image count. getImagesFromGallary feeds getListViewItems, which builds
 * the adapter and fills the field listUri with one sample image per folder. The row click reads
 * that same list to open MyImagePickerGalleryFragment for the chosen folder. onCreateView must set
 * listView and context before the query runs, because getListViewItems and the adapter both use
 * them.
 */
package com.evnonex.creativecollage.fragments;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnonex.creativecollage.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MyImagePickerGalaryFolderListFragment extends Fragment {

    private Context context;
    private ListView listView;
    /**
     * Holds one image path per folder, the first met in the query. With the date_added DESC order
     * that is each folder's newest image, and row positions index into this list.
     */
    private List<Uri> listUri;
    private ActionBar actionBar;

    /** The system makes the fragment again through this one; the action bar is read when its view is made. */
    public MyImagePickerGalaryFolderListFragment() {
    }

    public MyImagePickerGalaryFolderListFragment(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Takes the second-to-last segment of an image path, which is its parent directory name:
     * "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" gives "Camera". The path needs at least one
     * slash, otherwise the index goes negative.
     */
    private String getFolderName(Uri uri) {
        String str = uri.toString();
        String tokens[] = str.split("/");
        //should get the name of the folder here
        String folderName = tokens[tokens.length - 2];
        return folderName;
    }

    /**
     * Groups the image paths by parent directory in one pass. It keeps folders in the order they
     * first appear, counts the images in each, then installs the adapter on listView.
     */
    private void getListViewItems(List<Uri> listUri) {
        List<String> listFolderPath = new ArrayList<String>();
        // this.listUri and listFolderPath grow in step, so position i in one matches position i in
        // the other; the click handler relies on that pairing.
        this.listUri = new ArrayList<Uri>();
        Hashtable<String, Integer> imageCount = new Hashtable<String, Integer>();
        for (Uri uri : listUri) {

            // Folders are keyed by their whole path, so two different directories with the same
            // last segment stay two entries with their own counts.
            String folderPath = uri.toString().substring(0, uri.toString().lastIndexOf("/"));

            // A folder seen before only has its count raised. For example, three images under
            // .../DCIM/Camera leave one entry with count 3, and the first (newest) of them as its
            // sample image.
            if (listFolderPath.contains(folderPath)) {
                int count = imageCount.get(folderPath) + 1;
                imageCount.remove(folderPath);
                imageCount.put(folderPath, count);
            } else {
                listFolderPath.add(folderPath);
                this.listUri.add(uri);
                imageCount.put(folderPath, 1);
            }
        }
        Log.i("", "");
        MyGalaryAdapter adapterGalaryFolderList = new MyGalaryAdapter(listFolderPath, this.listUri, imageCount);
        listView.setAdapter(adapterGalaryFolderList);
    }

    /**
     * Rejects only paths ending in ".gif" or ".GIF"; a mixed-case ending such as ".Gif" is
     * accepted.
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
     * Runs on the calling thread and reads only the DATA column, parsing each file path as a Uri.
     * Any failure, including a null cursor from the query, is caught and printed, and then no
     * adapter is set.
     */
    public void getImagesFromGallary(Context context) {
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
                if (!(dontaccept(selectedUri.toString()))) {
                    listUri.add(selectedUri);
                }
            }

            getListViewItems(listUri);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether or not building the list threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.galary_folder_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.listViewImageFolders);
        context = getActivity();
        // Replaces any action bar given to the constructor with the hosting activity's own; the
        // activity must be an AppCompatActivity or the cast fails.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle("Album");
        getImagesFromGallary(context);

        // Positions match listUri because the rows come from the same grouping pass. The sample
        // image's path is passed as the folder, and the gallery fragment strips its file name to
        // get the directory. addToBackStack lets Back return to this list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                MyImagePickerGalleryFragment galleryFragment = new MyImagePickerGalleryFragment(listUri.get(position)
                        , actionBar, getFolderName(listUri.get(position)));
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentHolder, galleryFragment)
                        .addToBackStack("")
                        .commit();
            }
        });

        return view;
    }

    /**
     * Serves one row per folder. Its three collections are the ones built in getListViewItems, and
     * all of them are read by the same row position.
     */
    class MyGalaryAdapter extends BaseAdapter {

        List<Uri> listUri;
        List<String> listFolderPath;
        Hashtable<String, Integer> imageCount;

        public MyGalaryAdapter(List<String> listFolderPath, List<Uri> listUri, Hashtable<String, Integer> imageCount) {
            this.listFolderPath = listFolderPath;
            this.listUri = listUri;
            this.imageCount = imageCount;

        }

        @Override
        public int getCount() {
            return listFolderPath.size();
        }

        /**
         * Returns the position itself rather than a folder; the click handler reads listUri
         * directly instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.galary_list_items, null);
                holder = new MyViewHolder();
                holder.imgViewThumbnail = (ImageView) convertView.findViewById(R.id.imageViewThumbnail);
                holder.tvFolderName = (TextView) convertView.findViewById(R.id.textViewFolderName);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // Shows a label like "Camera(12)"; the count is keyed by the folder's path, as while
            // counting, so it is always present.
            holder.tvFolderName.setText(getFolderName(listUri.get(position)) + "(" + String.valueOf(imageCount.get(listFolderPath.get(position))) + ")");

            // Gets the thumbnail size in pixels from a dimension resource. Glide resizes the image
            // to that square, crops the centre, and shows no_image if the file fails to load.
            int imgSize = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);

            Glide.with(context.getApplicationContext())
                    .load(listUri.get(position).toString())
                    .override(imgSize, imgSize)
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.no_image)
                    .into(holder.imgViewThumbnail);

            return convertView;
        }

        class MyViewHolder {
            ImageView imgViewThumbnail;
            TextView tvFolderName;
        }

    }
}
