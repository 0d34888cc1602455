package session;

/** A device whose state can be observed. */
public interface DeviceInfo {
    /** The device's observable state, or null if it has none. */
    DeviceState observable();
}
