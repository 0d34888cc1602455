/*
 * Keeps each listener with the activity and executor it registered for. publish copies the entries
 * that match under the lock, then runs each listener on its own executor with the lock released.
 */
package app.registry

import android.app.Activity
import app.dispatch.ChannelListener
import java.util.concurrent.Executor

/** Per-activity listeners: a value published for an activity reaches its listeners on their executors. */
class ActivityRegistry {
    private val listeners = LinkedHashMap<ChannelListener, Pair<Activity, Executor>>()

    @Synchronized
    fun addListener(activity: Activity, executor: Executor, listener: ChannelListener) {
        // Adding a listener that is already present replaces its activity and executor instead of
        // adding a second entry.
        listeners[listener] = Pair(activity, executor)
    }

    @Synchronized
    fun removeListener(listener: ChannelListener) {
        listeners.remove(listener)
    }

    fun publish(activity: Activity, value: Any?) {
        // Activities match by identity.
        val targets = synchronized(this) { listeners.filterValues { it.first === activity } }
        targets.forEach { (listener, at) -> at.second.execute { listener.accept(value) } }
    }
}
