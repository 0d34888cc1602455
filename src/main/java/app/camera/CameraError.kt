package app.camera

/** A camera error code (CameraAccessException reasons). */
class CameraError(val code: Int)
