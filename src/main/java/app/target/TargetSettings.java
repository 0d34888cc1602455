package app.target;

import app.config.ConfigOption;

/** Well-known option keys naming the target a settings store is for. */
public final class TargetSettings {
    public static final ConfigOption TARGET_CLASS = new ConfigOption("target.class");
    public static final ConfigOption TARGET_NAME = new ConfigOption("target.name");
}
