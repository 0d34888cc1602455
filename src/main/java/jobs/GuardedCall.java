/*
 * Work run inside the event scheduler's guarded section. execute stores the event for its
 * transport context in the scheduler's event store, then asks the scheduler's work scheduler to
 * schedule work for that context, and returns null because there is no result.
 */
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

    public GuardedCall(EventScheduler scheduler, TransportContext context, EventRecord event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }
}
