package ma

/** Task body: call() gives the result or throws. */
fun interface TaskBody {
    fun call(): Any?
}
