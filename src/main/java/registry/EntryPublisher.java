package registry;

import host.HostState;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Publishes map entries per host state; published holds each state's entries. */
public class EntryPublisher {
    public final Map<HostState, Map<Object, Object>> published = new HashMap<>();

    public synchronized void publish(HostState state, Map.Entry<?, ?> entry) {
        published.computeIfAbsent(state, s -> new LinkedHashMap<>()).put(entry.getKey(), entry.getValue());
    }
}
