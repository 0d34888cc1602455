package cameras

import android.hardware.camera2.CameraManager
import java.util.concurrent.Executor
import java.util.function.Supplier

/** The camera manager and callback executor behind CameraCoroutine case 0's availability flow. */
class CameraHolder(val cameraManager: Supplier<CameraManager>, val settings: Settings) {
    class Settings(val executor: Lazy<Executor>)
}
