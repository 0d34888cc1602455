package j3

/** Playlist item holder; [b] is its current timeline. */
class a0_2(@JvmField var b: c3.u0_2)
