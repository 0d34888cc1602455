package f4

/** Audio renderer event dispatcher onto the player's listener [b]. */
class AudioRendererEventDispatcher(@JvmField val b: j3.ComponentListener)
