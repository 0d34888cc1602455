package j3

/** The player's listener for renderer events; [player] is the player. */
class ComponentListener(@JvmField val player: Player)
