// Stand-in for the support library's b_2 helper: a suspending await of a Deferred.
package android.support.v4.media.session

import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object b_2 {
    /** Waits for [deferred] and gives its value, or rethrows its failure. */
    @JvmStatic
    fun a(deferred: Any?, cont: Continuation<*>): Any? =
        (suspend { (deferred as Deferred<*>).await() }).startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)
}
