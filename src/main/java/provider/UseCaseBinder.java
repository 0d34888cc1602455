/*
 * Keeps two concurrent maps from a use-case key to its capture listener and to its result
 * listener. Both bind methods go through one helper that stores or removes the entry, and binding
 * again under a key replaces the earlier listener.
 */
package provider;

import capture.CaptureListener;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import results.ResultListener;

/** Binds listeners to use cases by key; binding null removes the key's listener. */
public class UseCaseBinder {
    public final Map<String, CaptureListener> captureListeners = new ConcurrentHashMap<>();
    public final Map<String, ResultListener> resultListeners = new ConcurrentHashMap<>();

    public void bindCapture(String key, CaptureListener listener) {
        bind(captureListeners, key, listener);
    }

    public void bindResult(String key, ResultListener listener) {
        bind(resultListeners, key, listener);
    }

    /**
     * A null listener removes the key instead of being stored, because ConcurrentHashMap refuses
     * null values with a NullPointerException.
     */
    private static <T> void bind(Map<String, T> map, String key, T listener) {
        if (listener == null) {
            map.remove(key);
        } else {
            map.put(key, listener);
        }
    }
}
