package app.common;

import android.os.Handler;

/**
 * A state kept on a foreground thread (handler's looper) and updated on a background handler:
 * current is the foreground state, backgroundState the background one, and pendingCount counts
 * background updates not yet reported back to the foreground.
 */
public final class TaskQueue {
    public final LooperHandler handler;
    public final Handler background;
    public int pendingCount;
    public Object current;
    public Object backgroundState;

    public TaskQueue(LooperHandler handler, Handler background, Object state) {
        this.handler = handler;
        this.background = background;
        this.current = state;
        this.backgroundState = state;
    }

    /** Runs the task on the background handler. */
    public void enqueue(Runnable task) {
        background.post(task);
    }

    /** Sets the foreground state at once. */
    public void update(Object state) {
        current = state;
    }
}
