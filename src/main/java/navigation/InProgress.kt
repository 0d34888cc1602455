/*
 * Holds the latest navigation event as a transition state whose equality, hash and text form
 * depend only on that event.
 */
package navigation

import transition.TransitionState

internal class InProgress(
    val latestEvent: NavigationEvent
) : TransitionState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as InProgress
        // Equal events give equal hash codes, since hashCode also uses only latestEvent.
        return latestEvent == other.latestEvent
    }

    // Includes the fixed direction of -1
    override fun hashCode(): Int = latestEvent.hashCode() - 31

    override fun toString(): String = "InProgress(latestEvent=$latestEvent, direction=-1)"
}
