package z3

/** Media period id: period uid [a]; an ad when [adGroupIndex] is set. */
data class MediaPeriodId(@JvmField val a: Any?, @JvmField val adGroupIndex: Int = -1) {
    /** Whether it is an ad. */
    fun b(): Boolean = adGroupIndex != -1
}
