package app.bridge;

import android.os.SystemClock;

import app.media.listeners.ListenerEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Player analytics: hands each event to every listener. */
public class EventCollector {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    /** Now, in milliseconds since boot. */
    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, ListenerEvent event) {
        for (Object listener : listeners) event.invoke(listener);
    }
}
