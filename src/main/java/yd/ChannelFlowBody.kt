package yd

import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A channel flow's producer body (CameraCoroutine case 8). */
class ChannelFlowBody(private val block: suspend ProducerScope<Any?>.() -> Unit) {
    /** Runs the body on [scope], sending into its channel. */
    fun run(scope: ProducerScope<Any?>, cont: Continuation<*>): Any? =
        (suspend { scope.block() }).startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}
