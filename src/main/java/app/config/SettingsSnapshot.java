/*
 * Copies each listed option's value, in the source's order, into a fresh map wrapped unmodifiable;
 * priorities are left out.
 */
package app.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** An immutable copy of the option values of a settings source. */
public class SettingsSnapshot {
    public final Map<ConfigOption, Object> values;

    private SettingsSnapshot(Map<ConfigOption, Object> values) {
        // Only this class holds the wrapped map, so the snapshot never changes through it.
        this.values = Collections.unmodifiableMap(values);
    }

    public static SettingsSnapshot from(SettingsSource source) {
        Map<ConfigOption, Object> values = new LinkedHashMap<>();
        for (ConfigOption option : source.listOptions()) {
            values.put(option, source.retrieveValue(option));
        }
        return new SettingsSnapshot(values);
    }
}
