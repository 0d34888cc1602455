/*
 * Pairs a list of navigation events with the index of the current one, and rejects at construction
 * any index outside the list.
 */
package navigation

internal data class NavigationEventHistory(
    val currentIndex: Int,
    val mergedHistory: List<NavigationEvent>
) {
    init {
        // For example, three events allow indices 0 to 2, while an empty list needs -1.
        require(if (mergedHistory.isEmpty()) currentIndex == -1 else currentIndex in mergedHistory.indices) {
            "Invalid 'NavigationEventHistory' state: " +
                " 'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty)." +
                " Received: currentIndex = '$currentIndex', bounds = '${mergedHistory.indices}'."
        }
    }

    constructor() : this(
        currentIndex = -1,
        mergedHistory = emptyList()
    )
}
