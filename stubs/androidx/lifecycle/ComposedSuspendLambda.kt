// Stand-in for a compiled suspend lambda of the bank SDK's poller; kind 7 hands the pending response over.
package androidx.lifecycle

import app.result.PaymentResult
import `in`.bank.sbi.sbiepay.ui.TransactionActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ComposedSuspendLambda(
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<*>?,
    kind: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * Kind 7 (first: the stop flag, second: the activity): reads the pending response, a JSON object with
     * the PaymentResult fields, clears it, sends it through the activity's listener and sets the flag.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val activity = second as TransactionActivity
        val json = JSONObject(activity.pendingResponse)
        activity.pendingResponse = ""
        TransactionActivity.listenerRef?.get()?.sendResponseBack(
            PaymentResult(
                json.optInt("status"), json.optString("message"), json.optString("orderRefNumber", null),
                json.optString("sbiOrderRefNumber", null), json.optString("atrn"), json.optString("totalAmount")
            )
        )
        (first as Ref.BooleanRef).element = true
        return Unit
    }
}
