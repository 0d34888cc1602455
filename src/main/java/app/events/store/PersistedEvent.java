package app.events.store;

import app.events.CameraStateCallback;
import app.events.EventRecord;

/** A stored event with its row id and transport context. */
public class PersistedEvent {
    public final long id;
    public final CameraStateCallback context;
    public final EventRecord event;

    public PersistedEvent(long id, CameraStateCallback context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
