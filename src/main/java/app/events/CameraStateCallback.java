/*
 * Holds an event's backend name, priority and extras with value equality, comparing extras by
 * content so contexts built separately from equal bytes match.
 */
package app.events;

import app.events.priority.Priority;
import java.util.Arrays;
import java.util.Objects;

/** The transport context of an event: the backend that delivers it, its priority and extras. */
public class CameraStateCallback {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public CameraStateCallback(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }

    @Override
    public boolean equals(Object o) {
        // Priority is an enum, so == suffices; Arrays.equals treats two null extras as equal.
        return o instanceof CameraStateCallback && Objects.equals(backendName, ((CameraStateCallback) o).backendName)
                && priority == ((CameraStateCallback) o).priority && Arrays.equals(extras, ((CameraStateCallback) o).extras);
    }

    @Override
    public int hashCode() {
        // Mixes the same three parts equals checks, so equal contexts hash alike.
        return Objects.hash(backendName, priority) * 31 + Arrays.hashCode(extras);
    }
}
