package tasks;

/** A task's handle: the entry, published once its action has run, and what runs when it has started. */
public class TaskHandle {
    public TaskEntry entry;
    public final Runnable onStarted;

    public TaskHandle(Runnable onStarted) {
        this.onStarted = onStarted;
    }
}
