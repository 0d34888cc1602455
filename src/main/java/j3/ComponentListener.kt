package j3

/** The player's listener for renderer events; [a] is the player. */
class ComponentListener(@JvmField val a: Player)
