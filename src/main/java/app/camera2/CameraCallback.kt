/*
 * Forwards camera availability changes into a producer flow and, in the tracker form, keeps the
 * latest event per camera.
 */
package app.camera2

import kotlinx.coroutines.channels.ProducerScope

/** An availability callback; the tracker form also records each event as the camera's latest. */
class CameraCallback private constructor(
    scope: ProducerScope<Any?>,
    private val tracker: CameraAvailabilityTracker?
) : AvailabilityCallback(scope) {
    constructor(scope: ProducerScope<Any?>, session: CameraSession) : this(scope, null as CameraAvailabilityTracker?)

    constructor(tracker: CameraAvailabilityTracker, scope: ProducerScope<Any?>) : this(scope, tracker)

    override fun send(event: Pair<String, Boolean>) {
        if (tracker != null) synchronized(tracker.lock) {
            // Drops any earlier event for the same camera id before appending, so pending holds at
            // most one pair per camera; a new list is assigned rather than changing the old one.
            val events = ArrayList(tracker.pending.orEmpty().filter { (it as Pair<*, *>).first != event.first })
            events.add(event)
            tracker.pending = events
        }
        super.send(event)
    }
}
