// Stand-in for an r8-merged listener event: kind 29 tells an analytics listener that an output session was released.
package io.flutter.plugins.firebase.auth;

import analytics.AnalyticsListener;
import app.media.listeners.ListenerEvent;
import app.media.stats.EventTime;
import engine.OutputSession;

public class i_2 implements ListenerEvent {
    public final EventTime time;
    public final OutputSession session;

    public i_2(int kind, EventTime time, OutputSession session) {
        this.time = time;
        this.session = session;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onOutputReleased(time, session);
    }
}
