package pruning

import app.camera2.CameraCoroutine
import kotlinx.coroutines.channels.Channel

/**
 * A processing queue: items sent to [channel] wait in [pending], where [prune] may drop stale ones,
 * and [next] processes them one at a time (SuspendTask kind 3 runs the loop).
 */
open class PruningQueue(val next: CameraCoroutine, val prune: (ArrayDeque<Any?>) -> Unit = {}) {
    val channel = Channel<Any?>(Channel.UNLIMITED)
    val pending = ArrayDeque<Any?>()
}
