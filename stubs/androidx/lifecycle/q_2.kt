// Stand-in for androidx.lifecycle's q_2 lambda class; kind 6 is the select clause of SuspendTask kind 3.
package androidx.lifecycle

import app.queue.EventQueue
import kotlin.coroutines.Continuation

/** Kind 6: queues an item received on the queue's channel in its pending list, then prunes it. */
class q_2(private val queue: EventQueue, completion: Continuation<*>?, kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(item: Any?, cont: Any?): Any? {
        queue.pending.addLast(item)
        queue.prune(queue.pending)
        return Unit
    }
}
