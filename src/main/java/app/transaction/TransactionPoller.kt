/*
 * Checks the activity's pendingResponse every 500 ms for up to 300,000 ms (five minutes). Whenever
 * it is non-empty, it runs a step on the main thread that receives check, and the loop ends early
 * once check becomes true.
 */
package app.transaction

import androidx.lifecycle.ComposedSuspendLambda
import `in`.bank.sbi.sbiepay.ui.TransactionActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TransactionPoller(private val activity: TransactionActivity) {

    suspend fun poll() {
        val startTime = System.currentTimeMillis()
        val timeoutMillis = 5 * 60 * 1000L
        val check = Ref.BooleanRef()

        while (System.currentTimeMillis() - startTime < timeoutMillis && !check.element) {
            if (activity.pendingResponse.isNotEmpty()) {
                withContext(Dispatchers.Main, ComposedSuspendLambda(check, activity, null, 7))
            }
            delay(500)
        }
    }
}
