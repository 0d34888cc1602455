package l3

/** Audio sink; [h] is its capabilities receiver. */
class AudioSink {
    @JvmField var h: e_2? = null
}
