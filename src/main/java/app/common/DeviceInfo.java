package app.common;

public final class DeviceInfo {
    /** Log tag of the player's device helpers. */
    public static final String TAG = "DeviceInfo";
}
