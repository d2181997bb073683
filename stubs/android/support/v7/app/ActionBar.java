/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v7.app;

/** Wraps the platform action bar; the short names are the ones the app was built against. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Hides the bar. */
    public void b() {
        bar.hide();
    }
}
