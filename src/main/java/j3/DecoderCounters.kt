package j3

/** Decoder counters; writers update them while holding this object's lock. */
class DecoderCounters
