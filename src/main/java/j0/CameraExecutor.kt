package j0

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** Camera executor over the thread [pool]; [lock] guards its shutdown. */
class CameraExecutor(@JvmField val pool: ExecutorService) : Executor {
    @JvmField val lock = Any()

    override fun execute(command: Runnable) {
        pool.execute(command)
    }
}
