/*
 * Checks RealPathUtil's path lookups against one fake provider registered under both the media
 * authority and a documents authority. PathProvider picks its row from the first selection
 * argument, or from the URI's last segment when there is none, so the same fake serves plain media
 * URIs and document-id lookups. setUp also registers the documents authority with the package
 * manager as a DocumentsContract provider, so that document URIs built for it are recognised.
 */
package com.evnonex.creativecollage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealPathUtilTest {
    /** Answers every query with the DATA path of row "7"; row "9" has no DATA column. */
    public static class PathProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // A lookup that passes the id as a selection argument is matched on that; otherwise
            // the id comes from the end of the URI.
            String id = args != null ? args[0] : uri.getLastPathSegment();
            // For 9 the cursor is replaced by one with only the _ID column and an initial capacity
            // of 1.
            if ("9".equals(id)) cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID}, 1);
            // Any other id, such as 8, gets an empty cursor with both columns.
            if ("7".equals(id)) cursor.addRow(new Object[] {7, "/sdcard/DCIM/a.jpg"});
            if ("9".equals(id)) cursor.addRow(new Object[] {9});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PathProvider.class, "media");
        Robolectric.setupContentProvider(PathProvider.class, "test.docs");
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "test.docs";
        info.providerInfo.packageName = context.getPackageName();
        info.providerInfo.name = PathProvider.class.getName();
        // This PROVIDER_INTERFACE resolve entry is what marks test.docs as a documents provider.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
    }

    @Test
    public void eachLookupGivesTheProvidersDataPath() {
        // Both pre-19 lookups query this media URI and read the DATA column of its row.
        Uri item = Uri.parse("content://media/external/images/media/7");
        assertEquals("/sdcard/DCIM/a.jpg", RealPathUtil.getRealPathFromURI_API11to18(context, item));
        assertEquals("/sdcard/DCIM/a.jpg", RealPathUtil.getRealPathFromURI_BelowAPI11(context, item));
        // A removed image has no row, so no path.
        assertNull(RealPathUtil.getRealPathFromURI_API11to18(context, Uri.parse("content://media/external/images/media/8")));
        // A provider with no DATA column gives no path.
        assertNull(RealPathUtil.getRealPathFromURI_BelowAPI11(context, Uri.parse("content://media/external/images/media/9")));
        // The document id image:7 is expected to lead to media row 7 and its path.
        Uri document = DocumentsContract.buildDocumentUri("test.docs", "image:7");
        assertEquals("/sdcard/DCIM/a.jpg", RealPathUtil.getRealPathFromURI_API19(context, document));
    }

    @Test
    public void nonDocumentUriFallsBackToItsPath() {
        // A plain media URI is not a document URI, so the result is only its path, without scheme
        // or authority.
        assertEquals("/external/images/media/7",
                RealPathUtil.getRealPathFromURI_API19(context, Uri.parse("content://media/external/images/media/7")));
    }
}
