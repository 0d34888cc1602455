package app.config;

/** How firmly an option's value is set. */
public enum OptionPriority {
    REQUIRED,
    OPTIONAL
}
