package app.channels

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

/** Sends elements into a coroutine channel without suspending. */
class ChannelSender(@JvmField val channel: SendChannel<Any?>) {
    /** Unit when the channel took the element at once, else a ChannelFailure. */
    fun send(element: Any?): Any? = outcome(channel.trySend(element))

    /** Maps a (boxed) ChannelResult to Unit on success, else a ChannelFailure with its cause. */
    fun outcome(result: Any?): Any? = (result as ChannelResult<*>).let { if (it.isSuccess) Unit else ChannelFailure(it.exceptionOrNull()) }
}
