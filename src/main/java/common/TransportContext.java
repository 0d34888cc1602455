package common;

import app.events.CameraStateCallback;
import app.events.priority.Priority;

/** The transport context of an event (backend, priority, extras): the same concept as CameraStateCallback. */
public class TransportContext extends CameraStateCallback {
    public TransportContext(String backendName, Priority priority, byte[] extras) {
        super(backendName, priority, extras);
    }
}
