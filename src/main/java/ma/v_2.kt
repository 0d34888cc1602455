package ma

import android.os.Handler

/** Routing-change listener for an AudioTrack of [c]; works on [d]; [e] is null once stale. */
class v_2(@JvmField val c: t7.i_2, @JvmField val d: Handler) {
    @JvmField var e: l3.w_2? = l3.w_2(this)
}
