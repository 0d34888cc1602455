package app.camera2

import android.hardware.camera2.CameraManager
import java.util.concurrent.Executor

/** The camera manager and callback executor behind CameraCoroutine case 1's availability flow. */
class CameraSession(val manager: CameraManager, val handler: Lazy<Executor>)
