/* Stand-in for the Android support library, which is not served here: only the members the app calls. */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/** ContextCompat. */
public class a_2 {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
