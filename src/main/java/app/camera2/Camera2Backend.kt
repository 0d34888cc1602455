package app.camera2

/** The Camera2 backend that SuspendTask kind 0 shuts down: the cameras its manager opened. */
class Camera2Backend(val cameraManager: Camera2DeviceManager) {
    val lock: Any get() = cameraManager.open

    /** A copy of the open cameras' close trackers, to be taken under [lock]. */
    val cameras: List<CameraClosure> get() = ArrayList(cameraManager.open)
}

/** Asks the device manager to close every camera; [done] completes once it has. */
class CloseAllRequest {
    val done = kotlinx.coroutines.CompletableDeferred<Unit>()
}
