/*
 * Gathers the fields of a transport context; build passes them as they stand, so unset fields stay
 * null.
 */
package app.events;

import app.events.priority.Priority;

/** Builds a transport context. */
public class ContextBuilder {
    public String backendName;
    public Priority priority;
    public byte[] extras;

    public void setBackendName(String backendName) {
        this.backendName = backendName;
    }

    public CameraStateCallback build() {
        return new CameraStateCallback(backendName, priority, extras);
    }
}
