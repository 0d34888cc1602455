package app.util;

import app.config.SettingsSnapshot;

/** Immutable settings taken from a snapshot of an option store. */
public class AuthSettings {
    public final SettingsSnapshot settings;

    public AuthSettings(SettingsSnapshot settings) {
        this.settings = settings;
    }
}
