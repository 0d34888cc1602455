package events;

/** Gathers events into batches for its sink. */
public class EventBatcher {
    public final EventSink sink;

    public EventBatcher(EventSink sink) {
        this.sink = sink;
    }
}
