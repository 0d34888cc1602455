/*
 * Each handler starts a suspending send of its event. It returns COROUTINE_SUSPENDED to the
 * caller's continuation while the channel is full, so the caller resumes only once the event is
 * delivered.
 */
package app.camera2

import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Passes camera state events on to [events], waiting while it is full; a close ends the stream. */
class CameraResultHandler(val events: SendChannel<CameraEvent>) {
    fun opened(event: CameraOpenedEvent, cont: Continuation<*>): Any? = pass(event, false, cont)

    fun closed(event: CameraClosedEvent, cont: Continuation<*>): Any? = pass(event, true, cont)

    fun error(event: CameraErrorEvent, cont: Continuation<*>): Any? = pass(event, false, cont)

    fun disconnected(event: CameraDisconnectedEvent, cont: Continuation<*>): Any? = pass(event, false, cont)

    private fun pass(event: CameraEvent, last: Boolean, cont: Continuation<*>): Any? =
        (suspend {
            events.send(event)
            // Only closed passes last as true, so the channel closes right after the close event
            // is sent; a later send on it throws ClosedSendChannelException.
            if (last) events.close()
        }).startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
}
