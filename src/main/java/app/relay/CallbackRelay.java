package app.relay;

import android.graphics.Typeface;

import app.util.AuthHelpers;

import java.util.concurrent.Executor;

/** Relays a font fetch's outcome to the callback on the executor. */
public final class CallbackRelay {
    /** Lock shared by font requests. */
    public static final Object lock = new Object();
    public final AuthHelpers callback;
    public final Executor executor;

    public CallbackRelay(AuthHelpers callback, Executor executor, int kind, boolean flag) {
        this.callback = callback;
        this.executor = executor;
    }

    /** A typeface goes to callback.applyTypeface; null (the fetch failed) to callback.reset. */
    public void deliver(Typeface typeface) {
        executor.execute(() -> {
            if (typeface != null) callback.applyTypeface(typeface);
            else callback.reset();
        });
    }
}
