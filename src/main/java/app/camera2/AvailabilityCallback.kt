package app.camera2

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

/** Sends each availability change into the flow as a (camera id, available) pair. */
open class AvailabilityCallback(private val scope: ProducerScope<Any?>) : CameraManager.AvailabilityCallback() {
    override fun onCameraAvailable(cameraId: String) = send(Pair(cameraId, true))

    override fun onCameraUnavailable(cameraId: String) = send(Pair(cameraId, false))

    protected open fun send(event: Pair<String, Boolean>) {
        scope.trySend(event)
    }
}
