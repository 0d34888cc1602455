package jb

/** Scanner event-stream holder; [b] is the listening sink. */
class ScannerEventStream {
    @JvmField var b: ec.h_2? = null
}
