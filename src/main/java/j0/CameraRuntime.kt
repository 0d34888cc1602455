package j0

import android.os.HandlerThread
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Camera-runtime owner: presence [g], camera executor [d] and scheduler thread [f]. */
class CameraRuntime(@JvmField val g: Presence, @JvmField val d: Executor, @JvmField val f: HandlerThread?) {
    /** Lazy camera [a], presence state [e], camera-ID flow source [f]; [j] marks it released once. */
    class Presence(@JvmField val a: Lazy<c0.Camera>, @JvmField val e: u.PresenceState, @JvmField val f: l3.e_2) {
        @JvmField val j = AtomicBoolean()
    }
}
