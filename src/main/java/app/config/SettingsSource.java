package app.config;

/** A read-only set of options, each with a priority and a value. */
public interface SettingsSource {
    Iterable<ConfigOption> listOptions();

    OptionPriority getPriority(ConfigOption option);

    Object retrieveValue(ConfigOption option);
}
