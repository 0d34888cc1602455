package jobs;

import app.events.EventRecord;
import app.events.sync.GuardedWork;
import common.TransportContext;
import scheduling.EventScheduler;

/** Critical-section work of the event scheduler. Kind 1 persists the event and schedules its upload. */
public class GuardedCall implements GuardedWork {
    public final EventScheduler scheduler;
    public final TransportContext context;
    public final EventRecord event;
    public final int kind;

    public GuardedCall(EventScheduler scheduler, TransportContext context, EventRecord event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }
}
