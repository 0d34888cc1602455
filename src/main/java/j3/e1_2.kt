package j3

/** Playback info: timeline [a], period [b], requested position [d] and position [s] (µs). */
class e1_2(@JvmField val a: c3.u0_2, @JvmField val b: z3.b0_2, @JvmField val d: Long, @JvmField val s: Long)
