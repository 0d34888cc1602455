package transaction

/** One payment result type: app.result.PaymentResult. */
typealias PaymentResult = app.result.PaymentResult

/** One payment response type: app.payment.PaymentResponse. */
typealias PaymentResponse = app.payment.PaymentResponse
