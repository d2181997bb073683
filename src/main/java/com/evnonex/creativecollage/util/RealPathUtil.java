/*
 * Resolves a content Uri to a file system path by reading the MediaStore DATA column, with a
 * separate method for each API range. The two older methods fall back to the Uri's own path when
 * the query yields no cursor; the API 19 method does so only for Uris that are not document Uris.
 * When no row is found, the older methods return null and the API 19 method returns an empty
 * string.
 */
package com.evnonex.creativecollage.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class RealPathUtil
{
	// Returns the file path of a content:// Uri read from its data column
	@SuppressLint( "NewApi" )
	public static String getRealPathFromURI_API11to18( Context context, Uri uri )
	{
		String result = null;

		String[] projection =
		{ MediaStore.Images.Media.DATA };
		Cursor cursor = null;

		try
		{
			cursor = context.getContentResolver( ).query( uri, projection, null, null, null );

			if( cursor == null )
			{
				// Returning inside the try still runs the finally block, which skips the close
				// because the cursor is null.
				return uri.getPath( );
			}
			else
			{
				// Unlike the other methods, this one throws if the column is missing, and the
				// finally block still closes the cursor.
				int column_index = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );

				// An empty cursor, e.g. for a removed image, leaves the result null.
				if( cursor.moveToFirst( ) )
				{
					result = cursor.getString( column_index );
				}
			}
		}
		finally
		{
			if( cursor != null )
			{
				cursor.close( );
			}
		}

		return result;
	}

	@SuppressLint( "NewApi" )
	public static String getRealPathFromURI_API19( Context context, Uri uri )
	{
		String strFilePath = "";

		if( DocumentsContract.isDocumentUri( context, uri ) )
		{
			String strWholeID = DocumentsContract.getDocumentId( uri );

			// Document IDs are split at the colon, so image:42 gives image and 42, and only the
			// part after the colon is used as the MediaStore _ID. An ID with no colon or with more
			// than one yields the empty string.
			String[] arrstrIDs = strWholeID.split( ":" );

			if( arrstrIDs.length == 2 )
			{
				String strIDExtracted = arrstrIDs[ 1 ];

				final String COLUMN_DATA = MediaStore.Images.Media.DATA;

				String[] arrstrColumns =
				{ COLUMN_DATA };

				// The lookup always goes to external images, whatever the type prefix of the
				// document ID.
				Cursor cursor = context.getContentResolver( ).query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						arrstrColumns, MediaStore.Images.Media._ID + "=?", new String[] { strIDExtracted }, null );

				if( cursor == null )
					return strFilePath;

				int nameColumnIndex = cursor.getColumnIndex( COLUMN_DATA );

				if( cursor.moveToFirst( ) )
				{
					strFilePath = cursor.getString( nameColumnIndex );
				}

				// The cursor is closed here only on the path where the query returned one; the
				// earlier return happens when there is nothing to close.
				cursor.close( );
			}
		}
		else
		{
			strFilePath = uri.getPath( );
		}

		return strFilePath;
	}

	public static String getRealPathFromURI_BelowAPI11( Context context, Uri uri )
	{
		String result = null;
		// A null projection asks for every column; if DATA is missing, getColumnIndex gives -1
		// and the result stays null.
		Cursor cursor = context.getContentResolver( ).query( uri, null, null, null, null );

		if( cursor == null )
			result = uri.getPath( );
		else
		{
			if( cursor.moveToFirst( ) )
			{
				int column_index = cursor.getColumnIndex( MediaStore.Images.Media.DATA );

				if( column_index != -1 )
					result = cursor.getString( column_index );

			}
			cursor.close( );
		}

		return result;
	}

}
