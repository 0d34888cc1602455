package app.camera2

import android.hardware.camera2.CameraManager

/**
 * The close block of an availability flow: unregisters [callback] from the manager (kinds 1 and
 * 3, target a CameraManager) or from the session's manager (kind 2, target a CameraSession).
 */
class CameraRunnable(
    private val kind: Int,
    private val target: Any,
    private val callback: CameraManager.AvailabilityCallback
) : () -> Unit {
    override fun invoke() {
        val manager = if (kind == 2) (target as CameraSession).manager else target as CameraManager
        manager.unregisterAvailabilityCallback(callback)
    }
}
