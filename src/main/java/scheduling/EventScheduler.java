package scheduling;

import app.events.store.EventStore;
import delivery.DeliveryBackend;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Schedules transport events (CallbackDispatcher kind 2): the backend registered under the context's
 * name decorates the event; the store persists it inside its own critical section (guard), and the
 * work scheduler schedules its upload.
 */
public class EventScheduler {
    public static final Logger logger = Logger.getLogger("EventScheduler");

    public final Map<String, DeliveryBackend> backendRegistry;
    public final EventStore guard;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public EventScheduler(Map<String, DeliveryBackend> backendRegistry, EventStore eventStore, WorkScheduler workScheduler) {
        this.backendRegistry = backendRegistry;
        this.guard = eventStore;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
