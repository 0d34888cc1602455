package tasks;

/** The live state of a task. */
public interface TaskState {
    boolean isActive();
}
