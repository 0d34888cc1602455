package c3

/** Timeline: its [periods], in order. */
open class Timeline(@JvmField val periods: List<Period>) {
    /** Whether it has no periods. */
    fun isEmpty(): Boolean = periods.isEmpty()

    /** Fills [period] with the period whose uid is [uid]. */
    fun getPeriodByUid(uid: Any?, period: Period): Period {
        val found = periods.first { it.uid == uid }
        period.uid = found.uid
        period.windowIndex = found.windowIndex
        period.positionInWindowUs = found.positionInWindowUs
        return period
    }
}
