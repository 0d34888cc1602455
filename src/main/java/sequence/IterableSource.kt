package sequence

/** Produces elements one at a time; null means there are no more. */
fun interface IterableSource {
    fun produce(): Any?
}
