package l3

/** Audio sink; [capabilitiesReceiver] is its capabilities receiver. */
class AudioSink {
    @JvmField var capabilitiesReceiver: e_2? = null
}
