package app.util;

import app.config.MutableSettings;

/** A builder that exposes the option store it fills. */
public interface SettingsBuilder {
    MutableSettings getStore();
}
