/* Stand-in for Firebase JobDispatcher, which is not served here: starting the service runs one job. */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A started job whose onStartJob answers false (no work left running) is done: the service stops. */
public abstract class JobService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!onStartJob(new JobParameters())) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    public abstract boolean onStartJob(JobParameters jobParameters);

    public abstract boolean onStopJob(JobParameters jobParameters);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
