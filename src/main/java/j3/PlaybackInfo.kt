package j3

/** Playback info: [timeline], [periodId], [requestedPositionUs] and [positionUs]. */
class PlaybackInfo(@JvmField val timeline: c3.Timeline, @JvmField val periodId: z3.MediaPeriodId, @JvmField val requestedPositionUs: Long, @JvmField val positionUs: Long)
