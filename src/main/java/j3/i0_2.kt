package j3

/** Playback-info update: new info [e], acks [a], discontinuity [c] with reason [d]. */
class i0_2(@JvmField val e: e1_2, @JvmField val a: Int, @JvmField val c: Boolean, @JvmField val d: Int)
