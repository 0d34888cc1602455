package dc

/** Method-channel result: a replies with success, c with an error. */
interface q_2 {
    fun a(result: Any?)

    fun c(code: String, message: String?, details: Any?)
}
