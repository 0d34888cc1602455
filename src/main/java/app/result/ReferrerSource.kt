package app.result

/** The referrer that SuspendTask kind 5 hands to the payment page. */
class ReferrerSource(val referrer: String?)
