package j3

/** Playlist item holder; [b] is its current timeline. */
class PlaylistItem(@JvmField var b: c3.Timeline)
