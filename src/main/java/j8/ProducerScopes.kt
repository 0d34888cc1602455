package j8

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object ProducerScopes {
    /** awaitClose on [scope]: waits until the flow is closed, then runs [block]. */
    @JvmStatic
    fun awaitClose(scope: ProducerScope<*>, block: () -> Unit, cont: Continuation<*>): Any? =
        (suspend { scope.awaitClose(block) }).startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}
