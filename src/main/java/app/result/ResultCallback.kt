package app.result

import android.webkit.ValueCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ResultCallback(private val target: Any, private val kind: Int) : ValueCallback<Any?> {
    // kind 0 cancels the scope on a "true" result; the others pass the value on as a successful Result
    @Suppress("UNCHECKED_CAST")
    override fun onReceiveValue(value: Any?) {
        // Each cast throws ClassCastException if target does not match the shape this kind
        // expects.
        when (kind) {
            0 -> {
                val scope = target as CoroutineScope
                // Only the exact string "true" cancels; null or any other value leaves the scope
                // running.
                if (value as String? == "true") {
                    scope.cancel()
                }
            }
            1 -> {
                val callback = target as (Result<Boolean?>) -> Unit
                callback(Result.success(value as Boolean?))
            }
            else -> {
                val callback = target as (Result<String?>) -> Unit
                callback(Result.success(value as String?))
            }
        }
    }
}
