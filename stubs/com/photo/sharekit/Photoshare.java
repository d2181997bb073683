/* Stand-in for the sharekit library's share screen, which is not served here: it shows the saved PNG and shares it. */
package com.photo.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnonex.creativecollage.R;

/**
 * The share screen opened after a save: shows the saved PNG (the intent's file Uri) and sends it
 * through a chooser; back returns to the editor.
 */
public class Photoshare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare);

        final Uri uri = getIntent().getData();
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));

        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
}
