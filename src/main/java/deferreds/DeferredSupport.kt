package deferreds

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

object DeferredSupport {
    /** Completes [target] the way [source] completes: with its value, failure or cancellation. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun deliver(source: Deferred<*>, target: CompletableDeferred<*>) {
        val out = target as CompletableDeferred<Any?>
        source.invokeOnCompletion { cause ->
            if (cause == null) out.complete(source.getCompleted()) else out.completeExceptionally(cause)
        }
    }
}
