/*
 * Keeps option values and their priorities in two insertion-ordered maps that insertWithPriority
 * writes together, and serves them through SettingsSource; insert uses OPTIONAL.
 */
package app.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** A mutable option store; each insert overwrites the option's priority and value. */
public class MutableSettings implements SettingsSource {
    public final Map<ConfigOption, Object> values = new LinkedHashMap<>();
    public final Map<ConfigOption, OptionPriority> priorities = new LinkedHashMap<>();

    public static MutableSettings create() {
        return new MutableSettings();
    }

    public Object retrieveOrDefault(ConfigOption option, Object defaultValue) {
        // Tests containsKey, not null, so an option stored with a null value returns null rather
        // than the default.
        return values.containsKey(option) ? values.get(option) : defaultValue;
    }

    public void insert(ConfigOption option, Object value) {
        insertWithPriority(option, OptionPriority.OPTIONAL, value);
    }

    public void insertWithPriority(ConfigOption option, OptionPriority priority, Object value) {
        priorities.put(option, priority);
        values.put(option, value);
    }

    @Override
    public Iterable<ConfigOption> listOptions() {
        // This is a live view in first-insert order; re-inserting an option keeps its place, and
        // ConfigOption keys match by identity.
        return values.keySet();
    }

    @Override
    public OptionPriority getPriority(ConfigOption option) {
        return priorities.get(option);
    }

    @Override
    public Object retrieveValue(ConfigOption option) {
        return values.get(option);
    }
}
