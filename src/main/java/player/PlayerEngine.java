package player;

import analytics.AnalyticsCollector;
import model.OutputConfig;
import model.PlayerState;
import util.ListenerSet;

/** The player engine's state, listeners and analytics. */
public class PlayerEngine {
    public final ListenerSet listenerSet = new ListenerSet();
    /** The same set: events sent here reach the listeners added to listenerSet. */
    public final ListenerSet eventQueue = listenerSet;
    public final AnalyticsCollector analytics = new AnalyticsCollector();
    public PlayerState playerState;
    public OutputConfig outputConfig;
}
