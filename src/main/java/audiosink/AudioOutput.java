package audiosink;

import android.media.AudioTrack;
import android.os.Handler;
import app.dispatch.CallbackDispatcher;
import audio.TrackReleaseCallback;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Releases audio tracks off the caller's thread on one shared executor. pendingReleases counts the
 * releases not yet finished; the last one to finish (CallbackDispatcher kind 6) shuts the executor down.
 */
public class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;

    /** Flushes and releases the track in the background, then posts the callback to handler. */
    public static void releaseAsync(AudioTrack track, Handler handler, TrackReleaseCallback callback) {
        synchronized (releaseLock) {
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "AudioTrackReleaseThread"));
            }
            pendingReleases++;
            releaseExecutor.execute(new CallbackDispatcher(track, handler, callback, 6));
        }
    }
}
