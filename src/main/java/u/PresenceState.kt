package u

/** Camera presence state, guarded by [b]: monitoring flag [f], current set [c], its version [e], pending changes [d]. */
class PresenceState {
    @JvmField var f = false
    @JvmField val b = Any()
    @JvmField var c: Any? = null
    @JvmField var e = 0
    @JvmField val d = ArrayList<Any?>()
}
