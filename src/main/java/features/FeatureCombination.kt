package features

import android.hardware.camera2.CaptureRequest
import android.util.Size

/** A feature-combination query: can the camera run [config]'s streams with its session parameters? */
class FeatureCombination(val config: Config) {
    class Config(val streams: List<Stream>, val parameters: Map<CaptureRequest.Key<*>, Any?>)

    /** One stream and its outputs. */
    class Stream(val streams: List<Output>)

    /** An output: image format, size and dynamic range profile. */
    class Output(val format: Int, val size: Size, val profile: Long)
}
