package app.exec

import java.util.concurrent.Executor

/** Kind 1: runs each command at once on the calling thread. */
class InlineExecutor(kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
