package app.queue

import app.camera2.CameraCoroutine
import pruning.PruningQueue

/** The pruning processing queue as SuspendTask names it; PruningQueue does the work. */
class EventQueue(next: CameraCoroutine) : PruningQueue(next) {
    companion object {
        /** Processing has stopped: the queue takes no more items, and the waiting ones are dropped. */
        @JvmStatic
        fun onProcessingFinished(queue: EventQueue, failure: Throwable?) {
            queue.channel.close(failure)
            queue.pending.clear()
        }
    }
}
