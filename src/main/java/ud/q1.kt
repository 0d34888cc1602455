package ud

import java.util.concurrent.CancellationException

/** Job handle. */
interface q1 {
    fun cancel(cause: CancellationException?)
}
