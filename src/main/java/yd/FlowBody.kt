package yd

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A flow's body (CameraCoroutine case 9). */
class FlowBody(private val block: suspend FlowCollector<Any?>.() -> Unit) {
    /** Runs the body, emitting to [collector]. */
    fun run(collector: FlowCollector<Any?>, cont: Continuation<*>): Any? =
        (suspend { collector.block() }).startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}
