package c3

/** Period: uid [b], window index [c], position in its window [e] (µs). */
class Period(@JvmField var b: Any? = null, @JvmField var c: Int = 0, @JvmField var e: Long = 0L)
