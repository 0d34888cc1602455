package z3

/** Media period id: [periodUid]; an ad when [adGroupIndex] is set. */
data class MediaPeriodId(@JvmField val periodUid: Any?, @JvmField val adGroupIndex: Int = -1) {
    /** Whether it is an ad. */
    fun isAd(): Boolean = adGroupIndex != -1
}
