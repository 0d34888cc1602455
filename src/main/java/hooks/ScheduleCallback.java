package hooks;

/** Told the outcome of scheduling one transport event: null when scheduled, else the error. */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
