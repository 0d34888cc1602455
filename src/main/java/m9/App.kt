package m9

import java.util.concurrent.atomic.AtomicBoolean

/** App registry entry, known by [name]. */
class App private constructor(@JvmField val name: String) {
    private val deleted = AtomicBoolean()

    /** Deletes the app; throws IllegalStateException if it was already deleted. */
    fun delete() {
        check(deleted.compareAndSet(false, true)) { "App $name was deleted" }
        synchronized(apps) { apps.remove(name) }
    }

    companion object {
        private val apps = HashMap<String, App>()

        /** Registers a new app named [name]. */
        fun initialize(name: String): App = synchronized(apps) { App(name).also { apps[name] = it } }

        /** The app named [name]; throws IllegalStateException if there is none. */
        fun getInstance(name: String): App = synchronized(apps) { apps[name] } ?: throw IllegalStateException("App $name doesn't exist")
    }
}
