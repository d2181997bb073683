/* Stand-in for Firebase JobDispatcher, which is not served here: the job parameters, of which the app reads nothing. */
package com.firebase.jobdispatcher;

public final class JobParameters {
    JobParameters() {
    }
}
