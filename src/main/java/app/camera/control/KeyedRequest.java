package app.camera.control;

import app.config.SettingsSnapshot;

/** An immutable capture request built from the settings of a store. */
public class KeyedRequest {
    public final SettingsSnapshot settings;

    public KeyedRequest(SettingsSnapshot settings) {
        this.settings = settings;
    }
}
