package g9

import java.util.function.Consumer

/** Hands renderer events to listeners. */
object h_2 {
    /** Gives [payload] to [listener], if there is one. */
    @JvmStatic
    fun C(listener: Consumer<j3.AudioRendererEvent>?, payload: j3.AudioRendererEvent) {
        listener?.accept(payload)
    }
}
