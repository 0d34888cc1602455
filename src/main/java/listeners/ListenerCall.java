package listeners;

import audio.TrackReleaseCallback;

/** A listener call posted to a handler. Kind 1 tells the release callback (if any) that its track was released. */
public class ListenerCall implements Runnable {
    public final TrackReleaseCallback callback;
    public final int kind;

    public ListenerCall(TrackReleaseCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && callback != null) {
            callback.onReleased();
        }
    }
}
