package app.dispatch

/** The activity flow's close block: removes its listener from the registry. */
class ListenerRemoval(private val binder: ActivityBinder, private val listener: ChannelListener) : () -> Unit {
    override fun invoke() = binder.registry.removeListener(listener)
}
