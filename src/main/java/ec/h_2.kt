package ec

/** Event sink to the Dart side: b sends an event, a an error. */
interface h_2 {
    fun b(event: Any?)

    fun a(code: String, message: String)
}
