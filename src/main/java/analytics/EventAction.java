package analytics;

import app.media.listeners.ListenerEvent;

/** Kind 15: tells an analytics listener that the output config was set (event 1017). */
public class EventAction implements ListenerEvent {
    public EventAction(int kind) {
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onOutputConfigSet();
    }
}
