package app.camera2

import android.hardware.camera2.CameraDevice
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** One open camera's close tracker: [closed] gives true when it closed cleanly, false after a fault. */
class CameraClosure(val device: CameraDevice) {
    val closed = CompletableDeferred<Boolean>()

    /** Closes the camera (if still open) and waits until it reports closed. */
    fun awaitClosure(cont: Continuation<*>): Any? =
        (suspend {
            device.close()
            closed.await()
        }).startCoroutineUninterceptedOrReturn(cont as Continuation<Boolean>)

    override fun toString() = "CameraClosure(camera ${device.id})"
}
