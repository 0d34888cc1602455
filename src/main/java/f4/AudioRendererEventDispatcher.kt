package f4

/** Audio renderer event dispatcher onto the player's [listener]. */
class AudioRendererEventDispatcher(@JvmField val listener: j3.ComponentListener)
