package app.payment

/** The last server response shown in the payment screen; transaction.PaymentResponse names the same class. */
data class PaymentResponse(val message: String?, val txnRef: String?, val status: String?, val detail: String?)
