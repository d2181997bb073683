/*
 * Drives the text-entry screen under Robolectric and checks that its picks land in static fields
 * on TextActivity, which outlive the screen. setUp resets those statics, builds the activity
 * through its full lifecycle and keeps a reference to the text box. Each test then clicks views by
 * id and reads back the typeface, size, colour, toast or result code. The statics are shared by
 * every test in one run, so each test resets them first.
 */
package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity activity;
    private EditText text;

    @Before
    public void setUp() {
        // The choice lives in static fields that outlive the activity; start each test unset.
        TextActivity.edit_text_str = null;
        TextActivity.externalFont = null;
        TextActivity.textcolor = 0;
        TextActivity.textsize = 0;
        activity = Robolectric.buildActivity(TextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)).setup().get();
        text = activity.findViewById(R.id.text_edt);
    }

    @Test
    public void styleAndSizePicksComeBackWithTheText() {
        ((Gallery) activity.findViewById(R.id.font_style_ga)).performItemClick(null, 3, 3);
        // Item 3 of the style gallery is expected to give the Calcula.ttf font; the shadow
        // typeface records the family name it was made from.
        assertEquals("Calcula.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        ((Gallery) activity.findViewById(R.id.font_size_ga)).performItemClick(null, 5, 5);
        // Item 5 is expected to set 42 sp; applyDimension turns that into pixels with the test's
        // display metrics, so the check holds at any density.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 42,
                activity.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);

        text.setText("Hello");
        activity.findViewById(R.id.text_done_but).performClick();

        // An accepted message closes the screen with RESULT_OK and stores the text, the size, the
        // default colour and the typeface object itself.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Hello", TextActivity.edit_text_str);
        // The static keeps the size in sp (42), while getTextSize above gave pixels.
        assertEquals(42f, TextActivity.textsize, 0f);
        // No colour was picked in this test, so white is the value stored.
        assertEquals(Color.WHITE, TextActivity.textcolor);
        assertSame(text.getTypeface(), TextActivity.externalFont);
    }

    @Test
    public void blankTextStaysWithAToast() {
        // Whitespace-only text counts as empty, so a toast appears and the screen stays open.
        text.setText("   ");
        activity.findViewById(R.id.text_done_but).performClick();
        assertEquals("Please Enter Some Message", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickerOkColoursTheText() {
        activity.findViewById(R.id.font_color_but).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content view holds the seek bars at children 1 to 3; child 0 is left alone.
        ViewGroup bars = (ViewGroup) shadowOf(dialog).getView();
        ((SeekBar) bars.getChildAt(1)).setProgress(240);
        ((SeekBar) bars.getChildAt(2)).setProgress(100);
        ((SeekBar) bars.getChildAt(3)).setProgress(100);
        // Bars at 240, 100 and 100 are expected to give pure blue, as hue 240 at full saturation
        // and value would; the positive button applies the pick, and idling the main looper runs
        // any work it posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picked colour reaches both the shared static and the text box.
        assertEquals(Color.BLUE, TextActivity.textcolor);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
    }
}
