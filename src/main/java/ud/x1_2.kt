package ud

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/** Collection job over a coroutine [job]. */
class x1_2(@JvmField val job: Job) : q1 {
    override fun cancel(cause: CancellationException?) {
        job.cancel(cause)
    }
}
