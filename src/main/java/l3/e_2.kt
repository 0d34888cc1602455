package l3

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/**
 * Two roles. Camera-ID flow source: [collecting] is set while collecting, [i] holds the collection job.
 * Audio-capabilities receiver: [context], [attributes], routed device in [i]; onCapabilitiesChanged applies
 * new capabilities and tells [listener].
 */
class e_2(@JvmField val context: Context? = null, @JvmField val attributes: c3.AudioAttributes? = null, private val listener: Consumer<AudioCapabilities>? = null) {
    @JvmField val collecting = AtomicBoolean()
    @JvmField var i: Any? = null
    @JvmField var capabilities: AudioCapabilities? = null

    fun onCapabilitiesChanged(caps: AudioCapabilities) {
        if (caps != capabilities) {
            capabilities = caps
            listener?.accept(caps)
        }
    }
}
