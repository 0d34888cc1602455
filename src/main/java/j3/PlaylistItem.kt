package j3

/** Playlist item holder; [timeline] is its current timeline. */
class PlaylistItem(@JvmField var timeline: c3.Timeline)
