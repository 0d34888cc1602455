package app.bridge;

/**
 * Argument and state checks shared by the plugin code, and the key that picks which version value
 * a library-version component reads (kind 12 target SDK, 13 min SDK, 14 form factor, else installer).
 */
public class PluginUtils {
    public final int kind;

    public PluginUtils(int kind) {
        this.kind = kind;
    }

    public static Object failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static Object failState(String message) {
        throw new IllegalStateException(message);
    }
}
