package app.util

/** Receiver that takes a [b2_2]. */
fun interface k1_2 {
    fun e(value: b2_2)
}
