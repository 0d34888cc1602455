package app;

import java.util.HashMap;
import java.util.Map;

/** A named app instance (like FirebaseApp); creating one registers it under its name
 * (replacing an earlier one of that name). */
public class AppInstance {
    private static final Map<String, AppInstance> INSTANCES = new HashMap<>();

    public final String name;

    public AppInstance(String name) {
        this.name = name;
        synchronized (INSTANCES) {
            INSTANCES.put(name, this);
        }
    }

    /** The app registered under name; IllegalStateException if there is none. */
    public static AppInstance getInstance(String name) {
        synchronized (INSTANCES) {
            AppInstance app = INSTANCES.get(name);
            if (app == null) {
                throw new IllegalStateException("App named " + name + " doesn't exist");
            }
            return app;
        }
    }
}
