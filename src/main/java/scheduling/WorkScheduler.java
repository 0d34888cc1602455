/*
 * Turns a transport context and an attempt number into a JobScheduler job that runs the
 * transport's scheduler service once any network is available. The backend name, the priority
 * ordinal, the attempt number and any extras bytes travel in the job's extras bundle, so the
 * service can rebuild the context.
 */
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;
import app.events.CameraStateCallback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/** Schedules the upload job of a transport context with JobScheduler (one job per context). */
public class WorkScheduler {
    private final Context context;

    public WorkScheduler(Context context) {
        this.context = context;
    }

    public void schedule(CameraStateCallback transportContext, int attemptNumber) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", transportContext.backendName);
        // Priority is stored as its enum ordinal, so the service must read it back against the
        // same enum order.
        extras.putInt("priority", transportContext.priority.ordinal());
        extras.putInt("attemptNumber", attemptNumber);
        if (transportContext.extras != null) {
            // PersistableBundle has no byte-array entries, so the extras go in as a single-line
            // Base64 string.
            extras.putString("extras", Base64.encodeToString(transportContext.extras, Base64.NO_WRAP));
        }
        // The job id is the context's hashCode, so a context with the same hash replaces the
        // pending job under that id instead of adding a second one.
        JobInfo job = new JobInfo.Builder(transportContext.hashCode(), new ComponentName(context, JobInfoSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
