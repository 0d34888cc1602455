package util;

import app.media.listeners.ListenerEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A set of listeners that events are sent to. */
public class ListenerSet {
    public final Set<Object> listeners = new CopyOnWriteArraySet<>();

    /** Sends the event (id eventId) to every listener. */
    public void sendEvent(int eventId, ListenerEvent event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
