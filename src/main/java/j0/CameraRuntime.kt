package j0

import android.os.HandlerThread
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Camera-runtime owner: [presence], camera [executor] and [schedulerThread]. */
class CameraRuntime(@JvmField val presence: Presence, @JvmField val executor: Executor, @JvmField val schedulerThread: HandlerThread?) {
    /** Lazy [camera], presence [state], [cameraIdSource]; [released] marks it released once. */
    class Presence(@JvmField val camera: Lazy<c0.Camera>, @JvmField val state: u.PresenceState, @JvmField val cameraIdSource: l3.e_2) {
        @JvmField val released = AtomicBoolean()
    }
}
