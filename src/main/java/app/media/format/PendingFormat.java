package app.media.format;

import app.media.TrackFormat;

/** A format change waiting to be reported for a session. */
public class PendingFormat {
    public final TrackFormat format;
    public final int reason;
    public final String sessionId;

    public PendingFormat(TrackFormat format, int reason, String sessionId) {
        this.format = format;
        this.reason = reason;
        this.sessionId = sessionId;
    }
}
