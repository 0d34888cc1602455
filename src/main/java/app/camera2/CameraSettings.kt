package app.camera2

import kotlinx.coroutines.flow.FlowCollector
import state.CameraStateTarget

/** The camera settings that CameraCoroutine case 4 keeps up to date: [value] is the latest. */
class CameraSettings {
    @Volatile
    var value: Any? = null
}

/** Applies each emitted value to its target: kind 1 a CameraSettings, kind 2 a CameraStateTarget. */
class CameraSettingsCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 1) (target as CameraSettings).value = value else (target as CameraStateTarget).state = value
    }
}
