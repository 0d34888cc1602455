package app.camera2

import kotlinx.coroutines.channels.SendChannel

/** Opens cameras for SuspendTask kind 2. */
class CameraOpener(val cameraManager: Camera2DeviceManager)

/** Receives one camera's state events (device null when opening failed) and sends them to [events]. */
class CameraOpenCallback(val events: SendChannel<CameraEvent>) {
    fun onEvent(device: Any?, event: CameraEvent) {
        events.trySend(event)
    }
}
