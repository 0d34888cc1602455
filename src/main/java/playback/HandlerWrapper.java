package playback;

import android.os.Handler;

import app.common.LooperHandler;

/** A LooperHandler that tasks are posted to. */
public class HandlerWrapper extends LooperHandler {
    public HandlerWrapper(Handler handler) {
        super(handler);
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
