package j3

import c3.Period
import c3.Timeline

/** Playlist timeline: child timelines [h], one window each. */
class PlaylistTimeline(@JvmField val h: Array<Timeline>) :
    Timeline(h.flatMapIndexed { window, child -> child.periods.map { Period(it.b, window, it.e) } })
