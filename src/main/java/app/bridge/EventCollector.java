package app.bridge;

import android.os.SystemClock;

import app.media.listeners.ListenerEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Player analytics: records when each event happened and hands it to every listener. */
public class EventCollector {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    /** The latest time of each event id. */
    public final Map<Integer, Long> eventTimes = new HashMap<>();

    /** Now, in milliseconds since boot. */
    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, ListenerEvent event) {
        eventTimes.put(eventId, eventTime);
        for (Object listener : listeners) event.invoke(listener);
    }
}
