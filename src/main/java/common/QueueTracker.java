package common;

import collect.FrozenList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import media.PeriodId;
import player.PlayerImpl;
import timeline.Period;
import timeline.Timeline;

/** Tracks the queued, playing, reading and current media periods for analytics, and each one's timeline. */
public class QueueTracker {
    public FrozenList queue = FrozenList.copyOf(Collections.emptyList());
    public PeriodId playingPeriodId;
    public PeriodId readingPeriodId;
    public PeriodId currentPeriodId;
    public final Period period = new Period();
    public Map<PeriodId, Timeline> timelines = Collections.emptyMap();

    /** The queued period (or, with an empty queue, the playing one) that the player is in now, or null. */
    public static PeriodId findCurrentPeriodId(PlayerImpl player, FrozenList queue, PeriodId playing, Period period) {
        Timeline timeline = player.currentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getPeriod(player.currentPeriodIndex, period).uid;
        for (Object id : queue) {
            if (((PeriodId) id).uid.equals(uid)) {
                return (PeriodId) id;
            }
        }
        return queue.isEmpty() && playing != null && playing.uid.equals(uid) ? playing : null;
    }

    /** Maps each tracked period to this timeline if it holds the period, else keeps its earlier timeline. */
    public void updateTimelines(Timeline timeline) {
        List<Object> ids = new ArrayList<>(queue);
        Collections.addAll(ids, playingPeriodId, readingPeriodId, currentPeriodId);
        Map<PeriodId, Timeline> next = new HashMap<>();
        for (Object o : ids) {
            PeriodId id = (PeriodId) o;
            Timeline known = id == null ? null : timeline.indexOfPeriod(id.uid) >= 0 ? timeline : timelines.get(id);
            if (known != null) {
                next.put(id, known);
            }
        }
        timelines = next;
    }
}
