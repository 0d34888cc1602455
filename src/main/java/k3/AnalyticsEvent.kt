package k3

/** Analytics event of [kind] (13: audio disabled). */
class AnalyticsEvent(@JvmField val kind: Int)
