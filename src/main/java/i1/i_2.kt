package i1

import java.util.concurrent.CompletableFuture

/** Completer of the caller's [future]. */
class i_2 {
    @JvmField val future = CompletableFuture<Any?>()

    /** Completes the future with [value]; false if it was already complete. */
    fun a(value: Any?): Boolean = future.complete(value)
}
