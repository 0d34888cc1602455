package app.media.events;

import android.util.SparseArray;
import app.media.EventFlags;
import app.media.stats.EventTime;

/** The events that fired, with the event time of each key. */
public class EventBundle {
    public EventFlags eventFlags;
    public SparseArray<EventTime> eventTimeMap;
}
