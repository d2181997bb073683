package com.evnonex.creativecollage.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evnonex.creativecollage.R;
import com.evnonex.creativecollage.fragments.MyImagePickerGalaryFolderListFragment;

/**
 * The editors' single-photo picker: the folder list, then a folder's images; the picked file's
 * path comes back in the result extra "NewImagePath".
 */
public class MyImagePickerActivity extends AppCompatActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.my_image_picker_activity );
		getFragmentManager( ).beginTransaction( )
				.replace( R.id.fragmentHolder, new MyImagePickerGalaryFolderListFragment( getSupportActionBar( ) ) )
				.commit( );
	}
}
