package app.transport;

import app.events.store.EventStore;

/** Uploads stored events; the store also keeps the health metrics. */
public class EventUploader {
    public final EventStore eventStore;
    public final EventStore healthStore;

    public EventUploader(EventStore store) {
        this.eventStore = store;
        this.healthStore = store;
    }
}
