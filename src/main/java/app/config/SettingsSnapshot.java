package app.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** An immutable copy of the options of a settings source. */
public class SettingsSnapshot {
    public final Map<ConfigOption, Object> values;
    public final Map<ConfigOption, OptionPriority> priorities;

    private SettingsSnapshot(Map<ConfigOption, Object> values, Map<ConfigOption, OptionPriority> priorities) {
        this.values = Collections.unmodifiableMap(values);
        this.priorities = Collections.unmodifiableMap(priorities);
    }

    public static SettingsSnapshot from(SettingsSource source) {
        Map<ConfigOption, Object> values = new LinkedHashMap<>();
        Map<ConfigOption, OptionPriority> priorities = new LinkedHashMap<>();
        for (ConfigOption option : source.listOptions()) {
            values.put(option, source.retrieveValue(option));
            priorities.put(option, source.getPriority(option));
        }
        return new SettingsSnapshot(values, priorities);
    }
}
