/*
 * Lets the user pick a fixed number of gallery images, shows the picks as a thumbnail strip, and
 * opens the grid editor that matches that number. onCreate reads the target count from the intent,
 * gets storage permission on API 23 and up, then puts the folder-list fragment in R.id.fragHolder.
 * The public addImage and removeImage keep mSelectedImages and the strip's child views in the same
 * order, and each thumbnail is tagged with its Uri. The done and tick buttons only go on when the
 * selection size equals the target; the back button steps back through fragments.
 */
package com.evnonex.creativecollage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evnonex.creativecollage.fragments.GalaryFolderListFragment;
import com.evnonex.creativecollage.fragments.GalleryFragment;

import java.util.ArrayList;

public class SelectImagesActivity extends Activity implements View.OnClickListener {

    private int REQUEST_PERMISSION = 111;
    /**
     * Number of images the caller wants, read from the "NoOfSelectdImage" extra; it is 0 when no
     * extras arrive.
     */
    private int sNoOfSelectedImage;
    private LinearLayout mSelectedImagesContainer;
    private TextView mTvSelectedImageCount;
    /**
     * Chosen image URIs as strings, in pick order; index i matches child i of
     * mSelectedImagesContainer.
     */
    private ArrayList<String> mSelectedImages;
    /**
     * Not used here beyond being passed unchanged to the editor activity.
     */
    private int positionOfImageInGrid;
    private LinearLayout doneLayout;
    private boolean poster = false;
    private boolean pip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_images_activity);

        if (getIntent().getExtras() != null) {
            // Bundle.getInt falls back to 0 for missing keys, so absent extras leave the defaults.
            sNoOfSelectedImage = getIntent().getExtras().getInt("NoOfSelectdImage");
            positionOfImageInGrid = getIntent().getExtras().getInt("positionOfImageInGrid");
            pip = getIntent().getExtras().getBoolean("pip");
            poster = getIntent().getExtras().getBoolean("poster");
        }


        if (Build.VERSION.SDK_INT >= 23) {
            int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWriteStoragePermission =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so any
            // denial makes the sum nonzero, for example 0 + -1 = -1, and both permissions are
            // requested together.
            if (hasStoragePermission + hasWriteStoragePermission != 0) {
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION);
            } else {
                // Already granted, so the folder list is shown at once; otherwise
                // onRequestPermissionsResult shows it later.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragHolder, new GalaryFolderListFragment(this), "folder_list")
                        .commit();
            }
        } else {
            // Below API 23 storage permissions are granted at install time, so no runtime request
            // is made.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragHolder, new GalaryFolderListFragment(this), "folder_list")
                    .commit();
        }

        mSelectedImagesContainer = (LinearLayout) findViewById(R.id.selected_photos_container);
        mSelectedImages = new ArrayList<>();
        mTvSelectedImageCount = (TextView) findViewById(R.id.tvImageCount);
        // Must run after mSelectedImages is created; with an empty list it shows "0/N", or "DONE"
        // when the target is 0.
        upDateImageCount();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.buttonTick);
        linearLayout.setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.imgButtonBack);
        linearLayout.setOnClickListener(this);
        doneLayout = (LinearLayout) findViewById(R.id.doneLayout);
        doneLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION) {
            // Both read and write must be granted, in the order they were requested; any other
            // answer closes the picker.
            if ((grantResults.length > 0) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    (grantResults.length > 0) &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragHolder, new GalaryFolderListFragment(this), "folder_list")
                        .commit();
            }
            else {
                finish();
            }
        }
    }

    private void upDateImageCount() {
        // Shows "DONE" once the target is reached, else progress such as "2/4" for two of four
        // picks.
        if (mSelectedImages.size() == sNoOfSelectedImage) {
            mTvSelectedImageCount.setText("DONE");
        } else {
            mTvSelectedImageCount
                    .setText(mSelectedImages.size() + "/" + sNoOfSelectedImage);
        }
    }

    /**
     * Returns true when the image was placed in the strip; when the selection is already full the
     * newest pick overwrites the last slot instead of being refused.
     */
    public boolean addImage(final Uri uri) {
        if (mSelectedImages.size() == sNoOfSelectedImage) {

            // Thumbnails are appended in the same order as mSelectedImages, so child N-1 is the
            // view for the last list entry.
            View lastThumbnail = mSelectedImagesContainer.getChildAt(sNoOfSelectedImage - 1);
            ImageView imageView = (ImageView) lastThumbnail.findViewById(R.id.selected_photo);
            int dimension = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
            Glide.with(getApplicationContext())
                    .load(uri.toString())
                    .override(dimension, dimension)
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.no_image)
                    .into(imageView);
            // The last path is swapped rather than appended, so the count stays at the target and
            // upDateImageCount is not needed.
            mSelectedImages.remove(mSelectedImages.size() - 1);
            mSelectedImages.add(uri.toString());
            // The tag is updated so a later removeImage, which matches thumbnails by tag, finds
            // this view under the new Uri.
            lastThumbnail.setTag(uri);

            imageView = (ImageView) lastThumbnail.findViewById(R.id.iv_close);
            imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            imageView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new listener replaces the old one so the close button removes the
                            // new Uri, not the one it replaced.
                            removeImage(uri);
                        }
                    });
            return true;
        } else if (mSelectedImages.size() < sNoOfSelectedImage) {

            // ArrayList.add always returns true, so this branch runs whenever there is room.
            if (mSelectedImages.add(uri.toString())) {
                View view;
                view = LayoutInflater
                        .from(this)
                        .inflate(R.layout.list_item_selected_thumbnail, null);
                ImageView imageView
                        = (ImageView) view.findViewById(R.id.selected_photo);
                ImageView closeImageView = (ImageView) view.findViewById(R.id.iv_close);
                closeImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                view.setTag(uri);
                mSelectedImagesContainer.addView(view);

                int dimension = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
                Glide.with(getApplicationContext())
                        .load(uri.toString())
                        .override(dimension, dimension)
                        .centerCrop()
                        .crossFade()
                        .error(R.drawable.no_image)
                        .into(imageView);
                closeImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                removeImage(uri);
                            }
                        });
                upDateImageCount();
                // The strip is shown once it holds at least one image; removeImage hides it again
                // when it empties.
                if (mSelectedImages.size() >= 1) {
                    mSelectedImagesContainer.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }

        return false;

    }

    @Override
    public void onClick(View v) {

        // The done layout and the tick button behave the same: continue only when exactly the
        // target number of images is chosen.
        if (v.getId() == R.id.doneLayout) {
            if (sNoOfSelectedImage == mSelectedImages.size()) {
                changeActivity(sNoOfSelectedImage);
            } else {
                Toast
                        .makeText(this, "Please select " + sNoOfSelectedImage + " images",
                                Toast.LENGTH_LONG)
                        .show();
            }
        }

        if (v.getId() == R.id.buttonTick) {
            if (sNoOfSelectedImage == mSelectedImages.size()) {
                changeActivity(sNoOfSelectedImage);
            } else {
                Toast
                        .makeText(this, "Please select " + sNoOfSelectedImage + " images",
                                Toast.LENGTH_LONG)
                        .show();
            }
        }
        // Pops one fragment level; if the folder list is the visible fragment, the user is at the
        // top level and the activity closes.
        if (v.getId() == R.id.imgButtonBack) {
            getFragmentManager().popBackStack();
            GalaryFolderListFragment fragment = (GalaryFolderListFragment) getFragmentManager()
                    .findFragmentByTag("folder_list");
            if (fragment != null && fragment.isVisible()) {
                finish();
            }
        }
    }

    /**
     * Chooses the editor by image count, one class for each of 1 to 5, and passes the paths and
     * grid position. Any other count just closes the picker. finish() after startActivity takes
     * the picker off the back stack.
     */
    private void changeActivity(int noOfImages) {
        switch (noOfImages) {
            case 1:
                Intent intent = new Intent(SelectImagesActivity.this, EditorActivity_1Grid.class);
                intent.putStringArrayListExtra("imagePathList", mSelectedImages);
                intent.putExtra("positionOfImageInGrid", positionOfImageInGrid);
                startActivity(intent);
                finish();
                break;
            case 2:
                intent = new Intent(SelectImagesActivity.this, EditorActivity_2Grid.class);
                intent.putStringArrayListExtra("imagePathList", mSelectedImages);
                intent.putExtra("positionOfImageInGrid", positionOfImageInGrid);
                startActivity(intent);
                finish();
                break;
            case 3:
                intent = new Intent(SelectImagesActivity.this, EditorActivity_3Grid.class);
                intent.putStringArrayListExtra("imagePathList", mSelectedImages);
                intent.putExtra("positionOfImageInGrid", positionOfImageInGrid);
                startActivity(intent);
                finish();
                break;
            case 4:
                intent = new Intent(SelectImagesActivity.this, EditorActivity_4Grid.class);
                intent.putStringArrayListExtra("imagePathList", mSelectedImages);
                intent.putExtra("positionOfImageInGrid", positionOfImageInGrid);
                startActivity(intent);
                finish();
                break;
            case 5:
                intent = new Intent(SelectImagesActivity.this, EditorActivity_5Grid.class);
                intent.putStringArrayListExtra("imagePathList", mSelectedImages);
                intent.putExtra("positionOfImageInGrid", positionOfImageInGrid);
                startActivity(intent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * Returns false when the Uri was not selected. Otherwise it drops the string, refreshes the
     * count and the shared gallery adapter, and removes the matching thumbnail.
     */
    public boolean removeImage(Uri uri) {
        // ArrayList.remove(Object) drops only the first equal string, so duplicates are removed
        // one at a time.
        if (mSelectedImages.remove(uri.toString())) {
            upDateImageCount();
            // The gallery adapter is a static field that may not exist yet; notifying it lets the
            // grid redraw its selection state.
            if (GalleryFragment.mGalleryAdapter != null) {
                GalleryFragment.mGalleryAdapter.notifyDataSetChanged();
            }
            for (int index = 0; index < mSelectedImagesContainer.getChildCount(); index++) {
                // Matches by the Uri tag set in addImage and stops at the first hit, keeping list
                // and views aligned.
                if (mSelectedImagesContainer.getChildAt(index).getTag().equals(uri)) {
                    mSelectedImagesContainer.removeViewAt(index);
                    break;
                }
            }
            if (mSelectedImages.size() == 0) {
                mSelectedImagesContainer.setVisibility(View.GONE);
            }
        } else {
            return false;
        }
        return true;
    }

}
