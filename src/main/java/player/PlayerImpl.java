package player;

import timeline.Timeline;

/** The player state that analytics reads: the current timeline and the index of the playing period in it. */
public class PlayerImpl {
    public volatile Timeline timeline;
    public volatile int currentPeriodIndex;

    public PlayerImpl(Timeline timeline) {
        this.timeline = timeline;
    }

    public Timeline currentTimeline() {
        return timeline;
    }
}
