package m9

import java.util.concurrent.atomic.AtomicBoolean

/** App registry entry, known by [name]. */
class g_2 private constructor(@JvmField val name: String) {
    private val deleted = AtomicBoolean()

    /** Deletes the app; throws IllegalStateException if it was already deleted. */
    fun b() {
        check(deleted.compareAndSet(false, true)) { "App $name was deleted" }
        synchronized(apps) { apps.remove(name) }
    }

    companion object {
        private val apps = HashMap<String, g_2>()

        /** Registers a new app named [name]. */
        fun initialize(name: String): g_2 = synchronized(apps) { g_2(name).also { apps[name] = it } }

        /** The app named [name]; throws IllegalStateException if there is none. */
        fun f(name: String): g_2 = synchronized(apps) { apps[name] } ?: throw IllegalStateException("App $name doesn't exist")
    }
}
