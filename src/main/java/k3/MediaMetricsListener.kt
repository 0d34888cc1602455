package k3

import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackSession
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent

/** Media metrics listener: reports events to its playback [session]. */
class MediaMetricsListener(@JvmField val session: PlaybackSession) {
    companion object {
        fun a(listener: MediaMetricsListener, event: PlaybackErrorEvent) = listener.session.reportPlaybackErrorEvent(event)

        fun b(listener: MediaMetricsListener, metrics: PlaybackMetrics) = listener.session.reportPlaybackMetrics(metrics)

        fun c(listener: MediaMetricsListener, event: NetworkEvent) = listener.session.reportNetworkEvent(event)

        fun d(listener: MediaMetricsListener, event: TrackChangeEvent) = listener.session.reportTrackChangeEvent(event)

        fun e(listener: MediaMetricsListener, event: PlaybackStateEvent) = listener.session.reportPlaybackStateEvent(event)
    }
}
