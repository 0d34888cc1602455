package analytics;

import app.media.CameraClosure;
import source.MediaPeriodKey;

/** Tracks the timeline and the media period that plays now. */
public class PeriodTracker {
    public CameraClosure timeline;
    public MediaPeriodKey currentPeriod;
}
