package app.camera2

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Handler
import kotlinx.coroutines.channels.ProducerScope
import java.util.function.Supplier

/**
 * Keeps the last known availability event (camera id to available) of each camera in [pending],
 * a list that is replaced, never changed, under [lock]; CameraCoroutine case 2 sends it first.
 */
class CameraAvailabilityTracker(val cameraManager: Supplier<CameraManager>, val settings: Supplier<Handler>) {
    val lock = Any()
    var pending: ArrayList<Any?>? = null

    /** The initial events when none were seen yet: every connected camera as available. */
    fun fallback(): List<*>? = try {
        cameraManager.get().cameraIdList.map { Pair(it, true) }
    } catch (e: CameraAccessException) {
        null
    }

    companion object {
        @JvmStatic
        fun dispatch(scope: ProducerScope<Any?>, events: List<*>) {
            for (event in events) scope.trySend(event)
        }
    }
}
