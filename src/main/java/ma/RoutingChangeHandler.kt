package ma

import android.os.Handler

/** Routing-change listener for an AudioTrack of [output]; works on [handler]; [listener] is null once stale. */
class RoutingChangeHandler(@JvmField val output: t7.i_2, @JvmField val handler: Handler) {
    @JvmField var listener: l3.RoutingListener? = l3.RoutingListener(this)
}
