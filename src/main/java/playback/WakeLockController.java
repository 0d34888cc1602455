package playback;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import app.dispatch.TaskDispatcher;
import device.CameraOpener;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds a partial wake lock while playback must stay awake; the release runs on its own thread (kinds 13, 14). */
public class WakeLockController {
    public final CameraOpener opener = new CameraOpener();
    private final Context context;
    private final Handler handler;
    private final AtomicBoolean releasePending = new AtomicBoolean();

    public WakeLockController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setStayAwake(boolean stayAwake) {
        if (!stayAwake) {
            releasePending.set(true);
            handler.post(new TaskDispatcher(13, this, releasePending));
            return;
        }
        releasePending.set(false);
        synchronized (opener) {
            if (opener.handle == null) {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
                // Not reference counted, so a release of a lock that is not held does not throw.
                lock.setReferenceCounted(false);
                opener.handle = lock;
            }
            ((PowerManager.WakeLock) opener.handle).acquire();
        }
    }
}
