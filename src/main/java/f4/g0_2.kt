package f4

/** Audio renderer event dispatcher onto the player's listener [b]. */
class g0_2(@JvmField val b: j3.ComponentListener)
