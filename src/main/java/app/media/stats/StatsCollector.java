package app.media.stats;

import android.util.SparseArray;

/** Keeps the last event time of each event key. */
public class StatsCollector {
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
}
