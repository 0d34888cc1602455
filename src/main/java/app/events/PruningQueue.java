package app.events;

import java.util.HashMap;
import java.util.Map;

/** Builds an event record; it starts from an event and takes more metadata. */
public class PruningQueue {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public PruningQueue(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = new HashMap<>(metadata);
    }

    public void addMetadata(String key, String value) {
        metadata.put(key, value);
    }

    public EventRecord build() {
        return new EventRecord(payload, metadata);
    }
}
