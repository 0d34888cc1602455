package player;

/** The player's media period queue; its updates go to the analytics collector (CallbackDispatcher kind 4). */
public class PeriodQueue {
    public final QueueAnalytics analyticsCollector;

    public PeriodQueue(QueueAnalytics analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
