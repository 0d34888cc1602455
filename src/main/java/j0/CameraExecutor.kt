package j0

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** Camera executor over the thread pool [b]; [a] guards its shutdown. */
class CameraExecutor(@JvmField val b: ExecutorService) : Executor {
    @JvmField val a = Any()

    override fun execute(command: Runnable) {
        b.execute(command)
    }
}
