package c3

/** Period: [uid], [windowIndex], [positionInWindowUs]. */
class Period(@JvmField var uid: Any? = null, @JvmField var windowIndex: Int = 0, @JvmField var positionInWindowUs: Long = 0L)
