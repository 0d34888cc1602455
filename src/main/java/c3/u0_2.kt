package c3

/** Timeline: its [periods], in order. */
open class u0_2(@JvmField val periods: List<s0_2>) {
    /** Whether it has no periods. */
    fun p(): Boolean = periods.isEmpty()

    /** Fills [period] with the period whose uid is [uid]. */
    fun g(uid: Any?, period: s0_2): s0_2 {
        val found = periods.first { it.b == uid }
        period.b = found.b
        period.c = found.c
        period.e = found.e
        return period
    }
}
