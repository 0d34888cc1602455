/*
 * Holds a camera's graph state and, through GraphSession, asks the camera device whether a set of
 * streams and capture parameters could form a session. query builds one OutputConfiguration per
 * stream across every stream group and wraps them in a regular SessionConfiguration. It attaches
 * session parameters built from a preview template when there are any, and maps the device's
 * answer to a FeatureQueryResult status.
 */
package pipe

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import features.FeatureCombination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** One camera: [closed] once shut (guarded by [lock]); [graph] holds its current session. */
class CameraController(val graph: CameraGraph) {
    val lock = Any()
    var closed = false
}

class CameraGraph {
    /**
     * Starts with a GraphState whose session is null, so readers must allow for no session.
     */
    val state = AtomicReference(GraphState(null))
}

class GraphState(val session: GraphSession?)

/** The camera's session side, which can ask the device whether a stream setup is supported. */
class GraphSession(private val setup: CameraDevice.CameraDeviceSetup) {
    /** Yields a FeatureQueryResult: status 1 supported, 2 not, 0 unknown (the camera could not tell). */
    fun query(config: FeatureCombination.Config, cont: Continuation<*>): Any? =
        (suspend {
            // The device query runs on Dispatchers.IO; startCoroutineUninterceptedOrReturn lets
            // query return the result directly or suspend and resume cont later.
            withContext(Dispatchers.IO) {
                val outputs = config.streams.flatMap { it.streams }
                    .map { OutputConfiguration(it.format, it.size).apply { dynamicRangeProfile = it.profile } }
                val session = SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs)
                try {
                    // An empty parameter map skips creating a capture request altogether.
                    if (config.parameters.isNotEmpty()) {
                        val request = setup.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                        config.parameters.forEach { (key, value) -> request.set(key as CaptureRequest.Key<Any?>, value) }
                        session.sessionParameters = request.build()
                    }
                    FeatureQueryResult(if (setup.isSessionConfigurationSupported(session)) 1 else 2)
                } catch (e: CameraAccessException) {
                    // Only CameraAccessException maps to status 0; other exceptions propagate to
                    // the continuation.
                    FeatureQueryResult(0)
                }
            }
        }).startCoroutineUninterceptedOrReturn(cont as Continuation<FeatureQueryResult>)
}
