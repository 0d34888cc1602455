package analytics;

import app.bridge.EventCollector;
import app.media.listeners.ListenerEvent;
import app.media.stats.EventTime;
import source.MediaPeriodKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The player's EventCollector, whose reports carry an EventTime (timeline and media period). */
public class AnalyticsCollector extends EventCollector {
    public final PeriodTracker periodTracker = new PeriodTracker();
    /** The event time of the last report of each event id. */
    public final Map<Integer, EventTime> lastStamps = new ConcurrentHashMap<>();

    public EventTime currentStamp() {
        return stampFor(periodTracker.currentPeriod);
    }

    public EventTime stampFor(MediaPeriodKey period) {
        return new EventTime(periodTracker.timeline, period);
    }

    public void report(EventTime time, int eventId, ListenerEvent event) {
        lastStamps.put(eventId, time);
        sendEvent(currentEventTime(), eventId, event);
    }
}
