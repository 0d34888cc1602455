package j3

import java.util.function.Consumer

/** Player: current playback info [g0], playlist items [q], analytics collector [t]. */
class Player(@JvmField var g0: PlaybackInfo, @JvmField val q: List<PlaylistItem>, @JvmField val t: k3.AnalyticsCollector) {
    @JvmField var J = 0
    @JvmField var K = 0
    @JvmField var L = false
    @JvmField var h0 = -1
    @JvmField var i0 = 0L
    @JvmField val p = c3.Period()
    @JvmField var G: Consumer<AudioRendererEvent>? = null
    @JvmField var listener: Listener? = null

    /** Current window index: the masking index while the timeline is empty. */
    fun f(): Int = if (g0.a.p()) maxOf(h0, 0) else g0.a.g(g0.b.a, p).c

    /** Makes [info] current and tells the listener. */
    fun E(info: PlaybackInfo, changeReason: Int, discontinuity: Boolean, reason: Int, positionUs: Long, windowIndex: Int) {
        g0 = info
        listener?.onPlaybackInfo(info, changeReason, discontinuity, reason, positionUs, windowIndex)
    }

    fun interface Listener {
        fun onPlaybackInfo(info: PlaybackInfo, changeReason: Int, discontinuity: Boolean, reason: Int, positionUs: Long, windowIndex: Int)
    }
}
