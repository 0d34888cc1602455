package j3

/** Playback-info update: new [playbackInfo], [operationAcks], [positionDiscontinuity] with [discontinuityReason]. */
class PlaybackInfoUpdate(@JvmField val playbackInfo: PlaybackInfo, @JvmField val operationAcks: Int, @JvmField val positionDiscontinuity: Boolean, @JvmField val discontinuityReason: Int)
