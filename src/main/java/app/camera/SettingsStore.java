/*
 * Builds capture-target settings on top of a MutableSettings store. Construction either wraps a
 * given store or creates a new one. Depending on the mode, it stamps the target class and a unique
 * target name through applyTargetDefaults. Callers can merge options from another SettingsSource,
 * keeping each option's priority, and then take a SettingsSnapshot of the store as AuthSettings or
 * as a KeyedRequest. getStore returns the same store in every mode.
 */
package app.camera;

import app.camera.control.KeyedRequest;

import app.util.AuthSettings;
import app.util.CaptureTarget;
import app.util.SettingsBuilder;

import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

import app.config.ConfigOption;
import app.config.MutableSettings;
import app.config.OptionPriority;
import app.config.SettingsSnapshot;
import app.config.SettingsSource;

import app.target.TargetSettings;

public final class SettingsStore implements SettingsBuilder {

    /**
     * Set to 1 by the store-taking constructor, otherwise to the constructor argument. Only the
     * int constructor branches on it.
     */
    public int mode;

    public final MutableSettings store;

    public SettingsStore(MutableSettings store) {
        this.mode = 1;
        this.store = store;
        applyTargetDefaults();
    }

    /**
     * Mode 1 creates a store and applies the target defaults. Mode 2 and any other value leave the
     * new store empty.
     */
    public SettingsStore(int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.store = MutableSettings.create();
                applyTargetDefaults();
                return;
            case 2:
                this.store = MutableSettings.create();
                return;
            default:
                this.store = MutableSettings.create();
                return;
        }
    }

    // Ensures the target class and a unique target name are set on the store.
    private void applyTargetDefaults() {
        // If a target class other than CaptureTarget is already stored, construction aborts with
        // an exception. A name that is already present is kept; otherwise the name becomes the
        // canonical class name, a dash and a random UUID, such as app.util.CaptureTarget-<uuid>.
        ConfigOption targetClassOption = TargetSettings.TARGET_CLASS;
        Class targetClass = (Class) this.store.retrieveOrDefault(targetClassOption, null);
        if (targetClass != null && !targetClass.equals(CaptureTarget.class)) {
            io.flutter.plugins.firebase.auth.d_2.e("Invalid target class configuration for ", this, ": ", targetClass);
            throw null;
        }
        this.store.insert(targetClassOption, CaptureTarget.class);
        ConfigOption targetNameOption = TargetSettings.TARGET_NAME;
        if (this.store.retrieveOrDefault(targetNameOption, null) == null) {
            this.store.insert(targetNameOption, CaptureTarget.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    public final AuthSettings createAuthSettings() {
        return new AuthSettings(SettingsSnapshot.from(this.store));
    }

    public final KeyedRequest createSettingsSession() {
        return new KeyedRequest(SettingsSnapshot.from(this.store));
    }

    /**
     * Copies every option from the source with its own priority and value. A null option stops the
     * loop with a NullPointerException and leaves the options inserted before it in the store.
     */
    public final void copySettings(SettingsSource source) {
        Objects.requireNonNull(source);
        Iterator it = source.listOptions().iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            ConfigOption option = (ConfigOption) it.next();
            Objects.requireNonNull(option);
            OptionPriority priority = source.getPriority(option);
            Object value = source.retrieveValue(option);
            this.store.insertWithPriority(option, priority, value);
        }
    }

    /**
     * Both branches return the same store, so the mode has no effect here.
     */
    @Override
    public MutableSettings getStore() {
        switch (this.mode) {
            case 0:
                return this.store;
            default:
                return this.store;
        }
    }
}
