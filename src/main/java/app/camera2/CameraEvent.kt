package app.camera2

import app.camera.CameraError

/** A camera state event, routed by CameraCoroutine case 3 to the CameraResultHandler. */
sealed class CameraEvent

class CameraOpenedEvent : CameraEvent()

class CameraClosedEvent : CameraEvent()

class CameraErrorEvent : CameraEvent()

/** The camera was lost: kind 1 reported by the device, kind 2 the open call failed. */
class CameraDisconnectedEvent(
    val type: CameraErrorType,
    val error: CameraError,
    val cause: Throwable?,
    val kind: Int
) : CameraEvent()

enum class CameraErrorType { CAMERA2_EXCEPTION, CAMERA2_DISCONNECTED }
