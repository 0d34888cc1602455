package jb

/** Scanner event-stream holder; [sink] is the listening sink. */
class ScannerEventStream {
    @JvmField var sink: ec.EventSink? = null
}
