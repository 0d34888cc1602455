package ma

import android.os.Handler

/** Routing-change listener for an AudioTrack of [c]; works on [d]; [e] is null once stale. */
class RoutingChangeHandler(@JvmField val c: t7.i_2, @JvmField val d: Handler) {
    @JvmField var e: l3.RoutingListener? = l3.RoutingListener(this)
}
