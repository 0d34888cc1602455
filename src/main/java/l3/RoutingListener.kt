package l3

import android.media.AudioRouting
import dispatch.DispatchRunnable

/** The AudioRouting listener of [owner]: each routing change runs tag 26 for it. */
class RoutingListener(private val owner: ma.RoutingChangeHandler) : AudioRouting.OnRoutingChangedListener {
    override fun onRoutingChanged(router: AudioRouting) {
        DispatchRunnable(26, owner, router).run()
    }
}
