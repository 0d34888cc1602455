package events;

import java.util.List;

/** Takes a batch of events. */
public interface EventSink {
    void deliver(List<Object> events);
}
