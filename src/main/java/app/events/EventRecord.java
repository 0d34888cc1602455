package app.events;

import java.util.Collections;
import java.util.Map;

/** A stored event: its payload and metadata. */
public class EventRecord {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventRecord(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = Collections.unmodifiableMap(metadata);
    }

    /** A builder holding this event's payload and metadata. */
    public PruningQueue toBuilder() {
        return new PruningQueue(payload, metadata);
    }
}
