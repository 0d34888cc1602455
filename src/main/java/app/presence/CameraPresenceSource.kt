package app.presence

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicBoolean

/** The set of cameras present: [cameras] holds the latest, while [monitoring] is on. */
class CameraPresenceSource(private val manager: CameraManager, private val scope: CoroutineScope) {
    val monitoring = AtomicBoolean(false)
    val cameras = MutableStateFlow<List<*>>(emptyList<Any>())

    /** Takes a new camera set (callers pass no [cause]). */
    fun onCamerasChanged(list: List<*>, cause: Throwable?) {
        cameras.value = list
    }

    /** Asks the camera service for the camera ids in [scope]; fails if the service cannot say. */
    fun queryCameras(): Deferred<Unit> =
        scope.async(Dispatchers.IO) { onCamerasChanged(manager.cameraIdList.asList(), null) }
}
