package app;

import java.util.HashMap;
import java.util.Map;
import m9.g_2;

/** A named app instance (like FirebaseApp): a view of the app registry entry m9.g_2, one per entry. */
public class AppInstance {
    private static final Map<g_2, AppInstance> INSTANCES = new HashMap<>();

    public final g_2 app;

    private AppInstance(g_2 app) {
        this.app = app;
    }

    /** The app registered under name; IllegalStateException if there is none. */
    public static AppInstance getInstance(String name) {
        g_2 app = g_2.Companion.f(name);
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(app, AppInstance::new);
        }
    }
}
