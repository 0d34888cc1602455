package host;

import screen.HostScreen;

/** Told of the host screen's lifecycle events. */
public interface HostCallback {
    void onScreenEvent(HostScreen screen, Object source, Object event);
}
