package app.camera2

import android.annotation.SuppressLint
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import app.camera.CameraError
import app.queue.EventQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Opens cameras through [manager] and keeps the open ones in [open]. Requests sent to
 * [requestQueue] are processed one at a time in [scope] (SuspendTask kind 3) by [emit].
 */
class Camera2DeviceManager(
    private val manager: CameraManager,
    private val handler: Handler?,
    scope: CoroutineScope
) : FlowCollector<Any?> {
    val controller = Controller()
    val requestQueue = EventQueue(CameraCoroutine(this, null, 10))
    val open = ArrayList<CameraClosure>()

    init {
        scope.launch(block = SuspendTask(requestQueue, null, 3) as suspend CoroutineScope.() -> Unit)
    }

    /** Opens camera [id]; its state events go to [callback]. Throws when the open call fails. */
    @SuppressLint("MissingPermission")
    fun openCamera(id: String, callback: CameraOpenCallback) {
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            var closure: CameraClosure? = null

            override fun onOpened(device: CameraDevice) {
                closure = CameraClosure(device).also { synchronized(open) { open.add(it) } }
                callback.onEvent(device, CameraOpenedEvent())
            }

            override fun onClosed(device: CameraDevice) {
                closure?.let { synchronized(open) { open.remove(it) }; it.closed.complete(true) }
                callback.onEvent(device, CameraClosedEvent())
            }

            override fun onDisconnected(device: CameraDevice) {
                closure?.closed?.complete(false)
                device.close()
                callback.onEvent(device, CameraDisconnectedEvent(CameraErrorType.CAMERA2_DISCONNECTED,
                    CameraError(CameraAccessException.CAMERA_DISCONNECTED), null, 1))
            }

            override fun onError(device: CameraDevice, error: Int) {
                closure?.closed?.complete(false)
                device.close()
                callback.onEvent(device, CameraErrorEvent())
            }
        }, handler)
    }

    /** Processes one request: a CloseAllRequest closes every open camera, then completes done. */
    override suspend fun emit(value: Any?) {
        if (value is CloseAllRequest) {
            synchronized(open) { open.toList() }.forEach { it.device.close() }
            value.done.complete(Unit)
        }
    }

    class Controller {
        val state = State()
    }

    class State {
        val shutdownSignal = CompletableDeferred<Unit>()
    }
}
