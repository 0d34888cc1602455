package app.referrer

import android.webkit.ValueCallback
import app.result.ResultCallback
import kotlinx.coroutines.CoroutineScope

/** The page's reply to onFetchReferrer; ResultCallback does the work (kind 0: "true" ends the polling). */
class ReferrerCallback(scope: CoroutineScope, kind: Int) : ValueCallback<String> {
    private val result = ResultCallback(scope, kind)

    override fun onReceiveValue(value: String?) = result.onReceiveValue(value)
}
