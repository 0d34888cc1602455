package app.camera2

import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** Processes one queued item: the same body as CameraCoroutine case 5 (queue, item, completion). */
typealias ProcessItemTask = CameraCoroutine

/** The select clause for the running item's completion (kind 1): frees the slot for the next item. */
class ClearJobTask(
    private val running: Ref.ObjectRef<Deferred<Any?>?>,
    completion: Continuation<*>?,
    kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, cont: Any?): Any? {
        running.element = null
        return Unit
    }
}

/** The Lazily start condition (kind 1): true once the subscriber count is above zero. */
class SubscriberCondition(arity: Int, completion: Continuation<*>?, kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(count: Any?, cont: Any?): Any? = (count as Int) > 0
}
