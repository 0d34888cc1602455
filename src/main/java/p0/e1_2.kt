package p0

/** Consumer: passes each value on to its listener. */
fun interface e1_2 {
    fun d(value: Any?)
}
