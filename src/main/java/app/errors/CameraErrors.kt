package app.errors

import android.hardware.camera2.CameraAccessException

object CameraErrors {
    /** The camera error code for a failed open; 0 (no event) for an unexpected exception. */
    @JvmStatic
    fun errorCodeOf(cause: Throwable): Int = when (cause) {
        is CameraAccessException -> cause.reason
        is SecurityException -> CameraAccessException.CAMERA_DISABLED
        else -> 0
    }
}
