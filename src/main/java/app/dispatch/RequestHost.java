package app.dispatch;

import host.HostController;
import host.RequestProcessor;

/** The host of CallbackDispatcher kinds 0 and 1; the same job as HostController (kinds 19 and 18). */
public class RequestHost extends HostController {
    public RequestHost(RequestProcessor processor, boolean enabled) {
        super(processor, enabled);
    }
}
