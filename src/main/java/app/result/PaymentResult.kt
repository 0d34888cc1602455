package app.result

/** The payment outcome sent to Flutter; transaction.PaymentResult names the same class. */
data class PaymentResult(
    val status: Int,
    val message: String,
    val orderRefNumber: String?,
    val sbiOrderRefNumber: String?,
    val atrn: String,
    val totalAmount: String
)
