package app.events;

import app.components.ComponentContainer;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds an event record; it starts from an event and takes more metadata. It is also the container
 * the component runtime hands to a factory: get gives the instance held for a type (null if none).
 */
public class PruningQueue implements ComponentContainer {
    public final byte[] payload;
    public final Map<String, String> metadata;
    public final Map<Class<?>, Object> instances = new HashMap<>();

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

    @Override
    public Object get(Class type) {
        return instances.get(type);
    }
}
