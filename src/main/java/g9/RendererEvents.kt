package g9

import java.util.function.Consumer

/** Hands renderer events to listeners. */
object RendererEvents {
    /** Gives [payload] to [listener], if there is one. */
    @JvmStatic
    fun deliver(listener: Consumer<j3.AudioRendererEvent>?, payload: j3.AudioRendererEvent) {
        listener?.accept(payload)
    }
}
