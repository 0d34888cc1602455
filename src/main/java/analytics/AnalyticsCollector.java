/*
 * Builds EventTime stamps from the shared PeriodTracker and hands report calls to the listeners
 * kept by EventCollector. currentStamp reads the tracker's period at call time, so it gives
 * whatever was set there last.
 */
package analytics;

import app.bridge.EventCollector;
import app.media.listeners.ListenerEvent;
import app.media.stats.EventTime;
import source.MediaPeriodKey;

/** The player's EventCollector, whose reports carry an EventTime (timeline and media period). */
public class AnalyticsCollector extends EventCollector {
    public final PeriodTracker periodTracker = new PeriodTracker();

    public EventTime currentStamp() {
        return stampFor(periodTracker.currentPeriod);
    }

    /**
     * Pairs the tracker's current timeline with any period, so a stamp for a period that is not
     * playing still uses the current timeline.
     */
    public EventTime stampFor(MediaPeriodKey period) {
        return new EventTime(periodTracker.timeline, period);
    }

    public void report(EventTime time, int eventId, ListenerEvent event) {
        sendEvent(currentEventTime(), eventId, event);
    }
}
