package com.evnonex.creativecollage.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FcmServicesTest {

    /** A token refresh reads this install's token (made and kept by the stand-in) and hands it on. */
    @Test
    public void tokenRefreshReadsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertNotNull(RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.firebase.iid", 0).getString("token", null));
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }

    /** onStartJob answers false, so a started job is done at once and the service stops. */
    @Test
    public void startedJobIsDoneAtOnce() {
        MyJobService service = Robolectric.buildService(MyJobService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
