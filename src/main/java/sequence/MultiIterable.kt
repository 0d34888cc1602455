package sequence

import iteration.SourceIterator

internal class MultiIterable(
    private val source: Any,
    private val kind: Int
) : Iterable<Any?> {

    // Kind 0 wraps an IterableSource, any other kind a ByteArray
    override fun iterator(): Iterator<Any?> =
        if (kind == 0) {
            // A source that doesn't match its kind throws ClassCastException when iteration
            // starts.
            SourceIterator(source as IterableSource)
        } else {
            (source as ByteArray).iterator()
        }
}
