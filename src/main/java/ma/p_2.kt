package ma

/** Task body: b() gives the result or throws. */
fun interface p_2 {
    fun b(): Any?
}
