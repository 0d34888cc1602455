package hooks;

/** Passed with a transport event to be scheduled (CallbackDispatcher kind 2): told null once it is scheduled, or the error. */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
