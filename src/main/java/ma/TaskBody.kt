package ma

/** Task body: b() gives the result or throws. */
fun interface TaskBody {
    fun b(): Any?
}
