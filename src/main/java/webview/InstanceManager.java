package webview;

import java.util.IdentityHashMap;
import java.util.Map;

/** Pairs native instances with the ids the Dart side knows them by. */
public class InstanceManager {
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId;

    /** The instance's id; an instance not held yet is added under a new id. */
    public synchronized long identifierOf(Object instance) {
        return ids.computeIfAbsent(instance, k -> nextId++);
    }

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    /** The instance held under id, or null when there is none. */
    public synchronized Object instanceOf(long id) {
        for (Map.Entry<Object, Long> entry : ids.entrySet()) {
            if (entry.getValue() == id) return entry.getKey();
        }
        return null;
    }
}
