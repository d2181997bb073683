/*
 * Lists the device's image folders, each with a thumbnail and an image count, and opens
 * GalleryFragment for the folder that is tapped. onCreateView sets the list view and context, then
 * starts an AsyncTask that reads every image path from MediaStore, newest first, leaving out GIFs.
 * On the main thread the result goes to getListViewItems, which groups paths by parent folder and
 * fills both the listUri field and the adapter at matching indexes. The click listener reads
 * listUri by row position, so rows and that field must stay in step.
 */
package com.evnonex.creativecollage.fragments;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.evnonex.creativecollage.SelectImagesActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GalaryFolderListFragment extends Fragment {

    private  ListView listView;
    /**
     * Null until the first load finishes; filled with one sample image per folder by
     * getListViewItems.
     */
    private List<Uri> listUri;
    private Context context;

    private SelectImagesActivity mActivity;
    /** The system makes the fragment again through this one; the activity is read when its view is made. */
    public GalaryFolderListFragment() {
    }

    public GalaryFolderListFragment(SelectImagesActivity activity) {
       this.mActivity = activity;
    }

    /**
     * Takes the second-to-last segment of the path split on "/":
     * "/storage/emulated/0/DCIM/Camera/a.jpg" gives "Camera". The path needs at least one "/", or
     * the index is -1 and the array access throws.
     */
    private String getFolderName(Uri uri){
        String[] str = uri.toString().split("/");
        String folderName = str[str.length-2];
        return folderName;
    }

    /**
     * Because the query sorts by DATE_ADDED descending, folders appear in order of their newest
     * image, and each folder's sample URI is its newest image.
     */
    private void getListViewItems(List<Uri> listUri){
        List<String> listFolderPath = new ArrayList<>();
        // The field keeps one sample URI per folder, at the same index as listFolderPath, and the
        // item click looks up the folder by that index.
        this.listUri = new ArrayList<>();
        // Counts are keyed by full folder path, the same key listFolderPath holds.
        Hashtable<String,Integer> imageCount = new Hashtable<>();

        for(Uri uri : listUri){
            // Folders are matched by their whole path, so two different paths ending in the same
            // folder name stay two entries, each with its own count.
            String folderPath = uri.toString().substring(0, uri.toString().lastIndexOf("/"));
            // Paths "/a/b/x.jpg" and "/a/b/y.jpg" both give "/a/b": the first adds the folder with
            // count 1, the second takes the else branch and raises it to 2.
            if(!listFolderPath.contains(folderPath)){
                listFolderPath.add(folderPath);
                this.listUri.add(uri);
                imageCount.put(folderPath, 1);
            }

            else{
               // The key is always present here because the first image of a folder put it in the
               // map.
               int count = imageCount.get(folderPath);
                count++;
                imageCount.remove(folderPath);
                imageCount.put(folderPath,count);
            }
        }
        Log.i("","");
        // The adapter gets the same listUri field object, so its rows and the click handler index
        // one list.
        listView.setAdapter(new MyGalaryAdapter(listFolderPath,this.listUri,imageCount));

    }


    /**
     * Only the exact endings ".gif" and ".GIF" are rejected; a mixed-case ending such as ".Gif"
     * passes.
     */
    public boolean dontaccept(String image_url) {
        if (image_url.endsWith(".GIF") || image_url.endsWith(".gif")) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on the main thread, where the
     * list view may be touched.
     */
    class LoadImagesFromGalary extends AsyncTask<Void, Void, List<Uri>> {



        @Override
        protected List<Uri> doInBackground(Void... params) {

            Cursor cursor = null;
            List<Uri> listUri= new ArrayList<>();
            try {
                String[] projection = {
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.ORIENTATION
                };

                // The DATA column holds the file path, which is parsed as a Uri so later code can
                // cut it at its last "/".
                cursor = context.getApplicationContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                // A null cursor makes this call throw; the catch below then returns an empty list.
                while (cursor.moveToNext()) {

                    Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(
                            MediaStore.Images.ImageColumns.DATA)));

                    if (!dontaccept(uri.toString()))
                        listUri.add(uri);

                }

            } catch (Exception e) {
                // Any exception ends the scan, and the images gathered before it are still
                // returned.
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
            // With no images the list keeps no adapter and stays empty.
            if(listUri!=null && listUri.size()>0){
                getListViewItems(listUri);

            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.galary_folder_fragment,container,false);
        listView = v.findViewById(R.id.listViewImageFolders);
        // Both come from the host activity here, and this must run before the task starts, because
        // doInBackground reads context.
        context = getActivity();
        mActivity = (SelectImagesActivity) getActivity();

        // The title view belongs to the activity's layout, not this fragment's, so it is found
        // through getActivity.
        TextView titlebar = (TextView) getActivity().findViewById(R.id.titleActionBar);
        titlebar.setText("Album");

        new LoadImagesFromGalary().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes listUri directly, since rows were built from lists
                // filled at the same indexes.
                Fragment fragment = new GalleryFragment(GalaryFolderListFragment.this.mActivity,listUri.get(position),getFolderName(listUri.get(position)));
                // The folder view replaces this one in fragHolder and goes on the back stack, so
                // Back returns to the folder list.
                GalaryFolderListFragment.this.mActivity.getFragmentManager().beginTransaction().replace(R.id.fragHolder, fragment).addToBackStack("").commit();

            }
        });
        return v;
    }

    class MyGalaryAdapter extends BaseAdapter {

        List<String> listFolderPath;
        List<Uri> listUri;
        Hashtable<String,Integer> imageCount;

        public MyGalaryAdapter(List<String> listFolderPath, List<Uri> listUri, Hashtable<String,Integer> imageCount){
            this.listFolderPath = listFolderPath;
            this.listUri = listUri;
            this.imageCount = imageCount;
        }
        @Override
        public int getCount() {
            return listFolderPath.size();
        }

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
            MyViewHolder myViewHolder;
            if(convertView==null){
                // Inflating with a null parent means the layout params of the row's root in XML
                // are not applied.
                convertView = LayoutInflater.from(GalaryFolderListFragment.this.context).inflate(R.layout.galary_list_items,null);
                myViewHolder = new MyViewHolder();
                myViewHolder.imgViewThumbnail = convertView.findViewById(R.id.imageViewThumbnail);
                myViewHolder.tvFolderName = convertView.findViewById(R.id.textViewFolderName);
                convertView.setTag(myViewHolder);
            }
            else myViewHolder = (MyViewHolder)convertView.getTag();
            // The row shows the folder's name; the count is looked up by its path, the same key
            // used while counting.
            myViewHolder.tvFolderName.setText(getFolderName(listUri.get(position)) + "(" + String.valueOf(imageCount.get(listFolderPath.get(position))) +")");

            // getDimension gives pixels as a float; the cast drops the fraction.
            final int thumbnail_size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);

            // Glide loads the folder's sample image, scaled and center-cropped to a square of that
            // size, showing no_image if loading fails.
            Glide.with(context.getApplicationContext())
                    .load(listUri.get(position).toString()).override(thumbnail_size,thumbnail_size).centerCrop().crossFade().error(R.drawable.no_image).into(myViewHolder.imgViewThumbnail);
            return convertView;
        }

        class MyViewHolder {
            ImageView imgViewThumbnail;
            TextView tvFolderName;
        }
    }
}
