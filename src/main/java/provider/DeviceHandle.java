package provider;

import session.DeviceInfo;
import session.DeviceState;

/** A device known by id, with its observable state. */
public class DeviceHandle implements DeviceInfo {
    private final String id;
    private final DeviceState state;

    public DeviceHandle(String id, DeviceState state) {
        this.id = id;
        this.state = state;
    }

    public String id() {
        return id;
    }

    @Override
    public DeviceState observable() {
        return state;
    }
}
