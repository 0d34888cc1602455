package j3

/** Playback-info update: new info [e], acks [a], discontinuity [c] with reason [d]. */
class PlaybackInfoUpdate(@JvmField val e: PlaybackInfo, @JvmField val a: Int, @JvmField val c: Boolean, @JvmField val d: Int)
