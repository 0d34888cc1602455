package dispatch

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Serial executor: runs queued tasks one at a time on [executor], in order. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(DispatchRunnable(0, this, command))
        if (active == null) {
            scheduleNext()
        }
    }

    /** Starts the next queued task, if any; called when a task ends, even when it threw. */
    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
