package app;

import java.util.HashMap;
import java.util.Map;
import m9.App;

/** A named app instance (like FirebaseApp): a view of the app registry entry m9.App, one per entry. */
public class AppInstance {
    private static final Map<App, AppInstance> INSTANCES = new HashMap<>();

    public final App app;

    private AppInstance(App app) {
        this.app = app;
    }

    /** The app registered under name; IllegalStateException if there is none. */
    public static AppInstance getInstance(String name) {
        App app = App.Companion.getInstance(name);
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(app, AppInstance::new);
        }
    }
}
