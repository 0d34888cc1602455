package j3

import c3.Period
import c3.Timeline

/** Playlist timeline: child [timelines], one window each. */
class PlaylistTimeline(@JvmField val timelines: Array<Timeline>) :
    Timeline(timelines.flatMapIndexed { window, child -> child.periods.map { Period(it.uid, window, it.positionInWindowUs) } })
