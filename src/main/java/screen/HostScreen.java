package screen;

/** The host's screen, a lifecycle owner. */
public class HostScreen {
    public final ScreenLifecycle lifecycleRegistry = new ScreenLifecycle(this);
}
