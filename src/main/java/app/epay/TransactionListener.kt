package app.epay

import app.result.PaymentResult

/** How the payment screen reports back to the plugin (TransactionActivity.listenerRef). */
interface TransactionListener {
    fun isLoading(state: Boolean)

    fun sendResponseBack(response: PaymentResult)
}
