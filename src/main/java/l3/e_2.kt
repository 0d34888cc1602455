package l3

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/**
 * Two roles. Camera-ID flow source: [h] is set while collecting, [i] holds the collection job.
 * Audio-capabilities receiver: context [b], attributes [j], routed device in [i]; b(caps) applies
 * new capabilities and tells [listener].
 */
class e_2(@JvmField val b: Context? = null, @JvmField val j: c3.AudioAttributes? = null, private val listener: Consumer<AudioCapabilities>? = null) {
    @JvmField val h = AtomicBoolean()
    @JvmField var i: Any? = null
    @JvmField var capabilities: AudioCapabilities? = null

    fun b(caps: AudioCapabilities) {
        if (caps != capabilities) {
            capabilities = caps
            listener?.accept(caps)
        }
    }
}
