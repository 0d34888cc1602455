package ec

/** Event sink to the Dart side: success sends an event, error an error. */
interface EventSink {
    fun success(event: Any?)

    fun error(code: String, message: String)
}
