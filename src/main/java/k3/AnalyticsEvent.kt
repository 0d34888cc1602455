package k3

/** Analytics event of kind [a] (13: audio disabled). */
class AnalyticsEvent(@JvmField val a: Int)
