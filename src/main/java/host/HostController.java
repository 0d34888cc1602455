package host;

/** A host of session requests: its processor handles them; enabled selects between two tasks (kind 18). */
public class HostController {
    public final RequestProcessor processor;
    public volatile boolean enabled;

    public HostController(RequestProcessor processor, boolean enabled) {
        this.processor = processor;
        this.enabled = enabled;
    }
}
