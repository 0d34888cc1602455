// Stand-in for the Firebase Auth plugin class: c() detaches its open handlers; Z caches per-app state.
package io.flutter.plugins.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e_2 {
    public static final Map<Object, Object> Z = new HashMap<>();

    public final List<AutoCloseable> handlers = new ArrayList<>();

    /** Closes and forgets every open handler; a failing close is thrown. */
    public void c() throws Exception {
        for (AutoCloseable handler : handlers) {
            handler.close();
        }
        handlers.clear();
    }
}
