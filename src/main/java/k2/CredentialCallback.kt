package k2

import auth.ResultCallback

/** The caller's credential callback as the controller hands it out; i(..) is its error path. */
class CredentialCallback(private val callback: ResultCallback) : ResultCallback by callback {
    fun i(error: Any?) {
        callback.onError(error)
    }
}
