package j3

import c3.s0_2
import c3.u0_2

/** Playlist timeline: child timelines [h], one window each. */
class i1_2(@JvmField val h: Array<u0_2>) :
    u0_2(h.flatMapIndexed { window, child -> child.periods.map { s0_2(it.b, window, it.e) } })
