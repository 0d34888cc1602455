package kb

/** Camera start result: texture [g], size [a]x[b], orientations [c] and [d], crop handling [e], torch [f], cameras [h], direction [i]. */
class StartResult(
    @JvmField val g: Long,
    @JvmField val a: Double,
    @JvmField val b: Double,
    @JvmField val c: Int,
    @JvmField val e: Boolean,
    @JvmField val d: Int,
    @JvmField val f: Int,
    @JvmField val h: Int,
    @JvmField val i: Int,
)
