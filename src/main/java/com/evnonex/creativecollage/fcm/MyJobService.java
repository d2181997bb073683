/*
 * Job service run by Firebase JobDispatcher that only logs when started; both callbacks return
 * false, so no work stays running and a stopped job is not rescheduled.
 */
package com.evnonex.creativecollage.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobParameters;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // TODO(developer): add long running task here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
