package iteration

import sequence.IterableSource

/** Iterates an IterableSource, reading one element ahead; it ends at the first null. */
class SourceIterator(private val source: IterableSource) : Iterator<Any?> {
    private var next: Any? = null
    private var done = false

    override fun hasNext(): Boolean {
        if (next == null && !done) {
            next = source.produce()
            done = next == null
        }
        return !done
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return next.also { next = null }
    }
}
