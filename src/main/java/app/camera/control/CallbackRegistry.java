package app.camera.control;

import app.camera.request.CameraRequestControl;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** The capture callbacks of a camera, each with the executor it is called on. */
public class CallbackRegistry {
    public final Map<CameraRequestControl, Executor> callbacks = new ConcurrentHashMap<>();

    public void addCallback(CameraRequestControl callback, Executor executor) {
        callbacks.put(callback, executor);
    }

    /** Removing a callback that is not registered does nothing. */
    public void removeCallback(CameraRequestControl callback) {
        callbacks.remove(callback);
    }
}
