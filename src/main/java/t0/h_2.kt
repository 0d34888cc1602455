package t0

/** State checks. */
object h_2 {
    /** Throws IllegalStateException when [expression] is false. */
    @JvmStatic
    fun B(expression: Boolean) {
        check(expression)
    }
}
