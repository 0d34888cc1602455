package host;

import screen.HostScreen;

/** The host side of a screen's lifecycle. */
public final class HostActivity {
    private HostActivity() {
    }

    /** Forwards a lifecycle event of the screen to the callback. */
    public static void onHostEvent(HostCallback callback, HostScreen screen, Object source, Object event) {
        callback.onScreenEvent(screen, source, event);
    }
}
