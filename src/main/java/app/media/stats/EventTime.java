package app.media.stats;

import app.media.CameraClosure;
import app.media.source.PeriodId;

/** Where in playback an event happened: the timeline and the media period (null if none). */
public class EventTime {
    public final CameraClosure timeline;
    public final PeriodId periodId;

    public EventTime(CameraClosure timeline, PeriodId periodId) {
        this.timeline = timeline;
        this.periodId = periodId;
    }
}
