package navigation

/** One back-gesture event: touch point, progress (0..1) and the edge it started from. */
data class NavigationEvent(val touchX: Float, val touchY: Float, val progress: Float, val swipeEdge: Int)
