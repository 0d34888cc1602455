package capture;

import java.util.Set;

/** Keeps the latest snapshot of a source's items. */
public class StateConfig {
    public Set<Object> snapshot;

    public void update(Set<Object> items) {
        snapshot = items;
    }
}
