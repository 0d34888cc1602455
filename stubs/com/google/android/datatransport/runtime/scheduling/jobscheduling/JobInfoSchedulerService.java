// Stand-in for datatransport's JobInfoSchedulerService: a JobService whose started job is finished by TaskDispatcher kind 22.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskDispatcher;

public class JobInfoSchedulerService extends JobService {
    /** Shared state that the finishing task reads. */
    public static int a;

    /** Posts the finish of the job (kind 22) on the main thread; the job stays running until then. */
    @Override
    public boolean onStartJob(JobParameters params) {
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(22, this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
