package app.util

/** An action. */
fun interface r1_2 {
    fun a()
}
