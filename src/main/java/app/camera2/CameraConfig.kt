package app.camera2

import kotlinx.coroutines.flow.FlowCollector

/** Kind 0: passes on to [target] the availability events of camera [cameraId] only. */
class CameraConfig(kind: Int, private val cameraId: Any?, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as Pair<*, *>).first == cameraId) (target as FlowCollector<Any?>).emit(value)
    }
}
