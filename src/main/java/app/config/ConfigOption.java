package app.config;

/** Key of one option in a settings store. */
public class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }
}
