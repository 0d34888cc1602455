package c3

/** Timeline: its [periods], in order. */
open class Timeline(@JvmField val periods: List<Period>) {
    /** Whether it has no periods. */
    fun p(): Boolean = periods.isEmpty()

    /** Fills [period] with the period whose uid is [uid]. */
    fun g(uid: Any?, period: Period): Period {
        val found = periods.first { it.b == uid }
        period.b = found.b
        period.c = found.c
        period.e = found.e
        return period
    }
}
