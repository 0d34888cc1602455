package app.events.sync;

/** Work run inside a critical section. */
public interface GuardedWork {
    Object execute();
}
