package app.dispatch

import kotlinx.coroutines.channels.ProducerScope
import java.util.function.Consumer

/** Kind 0: sends each value it is given into the flow. */
class ChannelListener(private val scope: ProducerScope<Any?>, kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        scope.trySend(value)
    }
}
