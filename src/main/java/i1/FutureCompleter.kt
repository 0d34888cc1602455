package i1

import java.util.concurrent.CompletableFuture

/** Completer of the caller's [future]. */
class FutureCompleter {
    @JvmField val future = CompletableFuture<Any?>()

    /** Completes the future with [value]; false if it was already complete. */
    fun complete(value: Any?): Boolean = future.complete(value)
}
