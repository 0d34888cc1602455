package analytics;

import app.media.stats.EventTime;
import engine.OutputSession;

/** Hears the player's analytics events. */
public interface AnalyticsListener {
    /** Event 1017. */
    void onOutputConfigSet();

    /** Event 1020. */
    void onOutputReleased(EventTime time, OutputSession session);
}
