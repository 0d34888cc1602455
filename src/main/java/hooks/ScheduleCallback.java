package hooks;

/** Passed with a transport event to be scheduled (CallbackDispatcher kind 2), which keeps no signal for it. */
public interface ScheduleCallback {
}
