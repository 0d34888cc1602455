package app.common;

import android.os.Handler;

/** A handler and, through it, the looper its work runs on. */
public class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }
}
