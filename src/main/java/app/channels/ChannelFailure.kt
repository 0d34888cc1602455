package app.channels

/** A send that the channel did not take; cause is set when the channel was closed with one. */
class ChannelFailure(@JvmField val cause: Throwable?)
