/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v7.app;

/** Wraps the platform action bar. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void hide() {
        bar.hide();
    }
}
