package transition

/** Base of the transition states. */
abstract class TransitionState
