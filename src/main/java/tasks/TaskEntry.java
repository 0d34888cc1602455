package tasks;

import common.Box;

/** A task: the action to run, its boxed TaskState (may be null) and its key (may be null). */
public class TaskEntry {
    public final Runnable action;
    public final Box box;
    private final Object key;

    public TaskEntry(Runnable action, Box box, Object key) {
        this.action = action;
        this.box = box;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
