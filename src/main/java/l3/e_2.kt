package l3

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/**
 * Two roles. Camera-ID flow source: [h] is set while collecting, [i] holds the collection job.
 * Audio-capabilities receiver: context [b], attributes [j], routed device in [i]; b(caps) applies
 * new capabilities and tells [listener].
 */
class e_2(@JvmField val b: Context? = null, @JvmField val j: c3.f_2? = null, private val listener: Consumer<b_2>? = null) {
    @JvmField val h = AtomicBoolean()
    @JvmField var i: Any? = null
    @JvmField var capabilities: b_2? = null

    fun b(caps: b_2) {
        if (caps != capabilities) {
            capabilities = caps
            listener?.accept(caps)
        }
    }
}
