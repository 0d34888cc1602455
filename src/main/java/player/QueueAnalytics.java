package player;

import common.QueueTracker;

/** The analytics collector's view of the player: its media period queue tracker and the player. */
public class QueueAnalytics {
    public final QueueTracker queueTracker = new QueueTracker();
    public final PlayerImpl player;

    public QueueAnalytics(PlayerImpl player) {
        this.player = player;
    }
}
