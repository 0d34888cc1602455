/*
 * Holds the player's current playback info and the bookkeeping for pending updates, and derives
 * the current window index from that info. updatePlaybackInfo replaces playbackInfo before it
 * calls the listener, so a listener that reads the player sees the new info.
 */
package j3

import java.util.function.Consumer

/** Player: current [playbackInfo], [playlistItems], [analyticsCollector]. */
class Player(@JvmField var playbackInfo: PlaybackInfo, @JvmField val playlistItems: List<PlaylistItem>, @JvmField val analyticsCollector: k3.AnalyticsCollector) {
    @JvmField var pendingOperationAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var pendingDiscontinuity = false
    /**
     * A value of -1 means there is no masking index; currentWindowIndex raises it to 0 while the
     * timeline is empty.
     */
    @JvmField var maskingWindowIndex = -1
    @JvmField var maskingWindowPosition = 0L
    /**
     * Scratch period that currentWindowIndex overwrites on each call. With a non-empty timeline
     * the period uid must be in it, because getPeriodByUid throws otherwise.
     */
    @JvmField val period = c3.Period()
    @JvmField var rendererEventListener: Consumer<AudioRendererEvent>? = null
    @JvmField var listener: Listener? = null

    /** Current window index: the masking index while the timeline is empty. */
    fun currentWindowIndex(): Int = if (playbackInfo.timeline.isEmpty()) maxOf(maskingWindowIndex, 0) else playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period).windowIndex

    /** Makes [info] current and tells the listener. */
    fun updatePlaybackInfo(info: PlaybackInfo, changeReason: Int, discontinuity: Boolean, reason: Int, positionUs: Long, windowIndex: Int) {
        playbackInfo = info
        listener?.onPlaybackInfo(info, changeReason, discontinuity, reason, positionUs, windowIndex)
    }

    fun interface Listener {
        fun onPlaybackInfo(info: PlaybackInfo, changeReason: Int, discontinuity: Boolean, reason: Int, positionUs: Long, windowIndex: Int)
    }
}
