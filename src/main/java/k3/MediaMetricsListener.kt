/*
 * Forwards media metrics to the Android PlaybackSession it wraps. Each companion function takes a
 * listener and passes the event or metrics straight to that listener's session.
 */
package k3

import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackSession
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent

/** Media metrics listener: reports events to its playback [session]. */
class MediaMetricsListener(@JvmField val session: PlaybackSession) {
    /**
     * The listener is passed in as an explicit argument, and each function is a single delegation
     * to its session with no checks or state of its own.
     */
    companion object {
        fun reportPlaybackErrorEvent(listener: MediaMetricsListener, event: PlaybackErrorEvent) = listener.session.reportPlaybackErrorEvent(event)

        fun reportPlaybackMetrics(listener: MediaMetricsListener, metrics: PlaybackMetrics) = listener.session.reportPlaybackMetrics(metrics)

        fun reportNetworkEvent(listener: MediaMetricsListener, event: NetworkEvent) = listener.session.reportNetworkEvent(event)

        fun reportTrackChangeEvent(listener: MediaMetricsListener, event: TrackChangeEvent) = listener.session.reportTrackChangeEvent(event)

        fun reportPlaybackStateEvent(listener: MediaMetricsListener, event: PlaybackStateEvent) = listener.session.reportPlaybackStateEvent(event)
    }
}
