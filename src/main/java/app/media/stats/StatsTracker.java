/*
 * A statistics listener that holds a session manager and one pending-format slot each for video,
 * audio and text, and remembers the session and event bundle of the latest handleEvents call.
 */
package app.media.stats;

import app.media.PlaybackSession;
import app.media.events.EventBundle;
import app.media.format.PendingFormat;

/** Collects playback statistics: the formats waiting to be reported and the last events handled. */
public class StatsTracker implements StatsListener {
    public final SessionManager sessionManager;
    public PendingFormat pendingVideoFormat;
    public PendingFormat pendingAudioFormat;
    public PendingFormat pendingTextFormat;
    public PlaybackSession lastSession;
    public EventBundle lastEvents;

    public StatsTracker(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Each call overwrites the previous pair. The bundle is kept by reference, so later changes to
     * it show through lastEvents.
     */
    public void handleEvents(PlaybackSession session, EventBundle events) {
        lastSession = session;
        lastEvents = events;
    }
}
