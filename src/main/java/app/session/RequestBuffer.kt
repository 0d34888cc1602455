package app.session

import kotlinx.coroutines.sync.Mutex
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/** Requests waiting for the session, guarded by [mutex]; SuspendTask kind 14 drops them. */
class RequestBuffer {
    val mutex = Mutex()
    val pending: Queue<Any?> = ConcurrentLinkedQueue()
}
