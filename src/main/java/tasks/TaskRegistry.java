package tasks;

import app.dispatch.TaskDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/** Pending and finished task handles, with a key to task map; guarded by its own monitor. */
public class TaskRegistry {
    public final Collection<TaskHandle> pending = new ArrayList<>();
    public final Set<TaskHandle> finished = new HashSet<>();
    public final HashMap<Object, TaskHandle> keyed = new HashMap<>();
    private final Executor executor;
    private final BiConsumer<TaskHandle, Boolean> onRefresh;

    public TaskRegistry(Executor executor, BiConsumer<TaskHandle, Boolean> onRefresh) {
        this.executor = executor;
        this.onRefresh = onRefresh;
    }

    /** Registers the entry and posts its start (kind 2); once started, its finish (kind 3) is posted. */
    public TaskHandle start(TaskEntry entry) {
        TaskHandle[] self = new TaskHandle[1];
        TaskHandle handle = new TaskHandle(() -> executor.execute(new TaskDispatcher(3, this, self[0])));
        self[0] = handle;
        synchronized (this) {
            pending.add(handle);
            if (entry.key() != null) {
                keyed.put(entry.key(), handle);
            }
        }
        executor.execute(new TaskDispatcher(2, handle, entry));
        return handle;
    }

    /** Re-evaluates whether the handle's task is still active and tells the listener. */
    public synchronized void refresh(TaskHandle handle) {
        TaskEntry entry = handle.entry;
        boolean active = entry != null && entry.box != null && ((TaskState) entry.box.value).isActive();
        onRefresh.accept(handle, active);
    }
}
