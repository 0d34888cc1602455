package k2

import auth.ResultCallback
import credential.CredentialController
import java.util.concurrent.Executor

/** Credential controller (a CredentialController); e() is the caller's callback with its error path i(..). */
class b_2(executor: Executor, callback: ResultCallback) : CredentialController(executor, callback) {
    private val relay = CredentialCallback(callback)

    fun e(): CredentialCallback = relay
}
