package j3

/** Playback info: timeline [a], period [b], requested position [d] and position [s] (µs). */
class PlaybackInfo(@JvmField val a: c3.Timeline, @JvmField val b: z3.MediaPeriodId, @JvmField val d: Long, @JvmField val s: Long)
