package u

/** Camera presence state, guarded by [lock]: [monitoring] flag, [current] set, its [version], [pendingChanges]. */
class PresenceState {
    @JvmField var monitoring = false
    @JvmField val lock = Any()
    @JvmField var current: Any? = null
    @JvmField var version = 0
    @JvmField val pendingChanges = ArrayList<Any?>()
}
