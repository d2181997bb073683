/* Stand-in for the AmbilWarna colour picker library, which is not served here: a hue/saturation/value dialog. */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** A swatch over three bars (hue 0-360, saturation and value 0-100); OK hands the swatch's colour on. */
public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarnaDialog dialog, int color);

        void onCancel(AmbilWarnaDialog dialog);
    }

    private final AlertDialog dialog;
    private final SeekBar[] bars = new SeekBar[3];

    public AmbilWarnaDialog(Context context, int initialColor, final OnAmbilWarnaListener listener) {
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        String[] names = {"Hue", "Saturation", "Value"};
        // Three seek bars stand in here for the library's own picker, a hue strip beside a
        // saturation/value square picked by touch; progress is whole degrees and percents, so OK
        // without a touch can return a colour a little off initialColor, where the library keeps
        // the HSV values as floats.
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setContentDescription(names[i]);
            bars[i].setMax(i == 0 ? 360 : 100);
            bars[i].setProgress(Math.round(i == 0 ? hsv[0] : hsv[i] * 100));
            layout.addView(bars[i]);
        }
        swatch.setBackgroundColor(color());
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(color());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        for (SeekBar bar : bars) {
            bar.setOnSeekBarChangeListener(update);
        }
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, color());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    private int color() {
        return Color.HSVToColor(new float[] {bars[0].getProgress(), bars[1].getProgress() / 100f, bars[2].getProgress() / 100f});
    }

    public void show() {
        dialog.show();
    }
}
