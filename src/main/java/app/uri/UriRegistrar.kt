package app.uri

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.os.OutcomeReceiver
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Registers attribution URIs with the platform's measurement manager; each call waits for its outcome. */
class UriRegistrar(private val measurement: MeasurementManager) {
    /** Registers [uri] as a source, for the input event that led to it. */
    fun registerSource(uri: Uri, event: InputEvent?, cont: Continuation<*>): Any? =
        register(cont) { measurement.registerSource(uri, event, Runnable::run, it) }

    /** Registers [uri] as a trigger. */
    fun registerTrigger(uri: Uri, cont: Continuation<*>): Any? = register(cont) { measurement.registerTrigger(uri, Runnable::run, it) }

    private fun register(cont: Continuation<*>, call: (OutcomeReceiver<Any, Exception>) -> Unit): Any? =
        (suspend {
            suspendCancellableCoroutine<Unit> { c ->
                call(object : OutcomeReceiver<Any, Exception> {
                    override fun onResult(result: Any) = c.resume(Unit)

                    override fun onError(error: Exception) = c.resumeWithException(error)
                })
            }
        }).startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}
