package app.tasks;

import app.failures.ErrorMapper;
import com.google.android.gms.tasks.Task;

/** Forwards a settled Task to a Flutter reply. */
public class TaskHandler {
    /** Success replies with the task's result; failure with the mapped exception. */
    public static void forwardResult(Task task, ResultCallback callback) {
        if (task.isSuccessful()) {
            callback.success(task.getResult());
        } else {
            callback.error(ErrorMapper.convert(task.getException()));
        }
    }

    /** As forwardResult, but success replies with no value. */
    public static void forwardCompletion(Task task, ResultCallback callback) {
        if (task.isSuccessful()) {
            callback.success(null);
        } else {
            callback.error(ErrorMapper.convert(task.getException()));
        }
    }
}
