/*
 * Holds a snapshot of a list in a private array; AbstractList builds iteration on get and size,
 * and its mutators throw UnsupportedOperationException.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

/** An immutable copy of a list. */
public final class FrozenList extends AbstractList<Object> {
    private final Object[] items;

    private FrozenList(Object[] items) {
        this.items = items;
    }

    public static FrozenList copyOf(Collection<?> items) {
        // A FrozenList is returned as it is, since its array never changes; any other collection
        // is copied through toArray.
        return items instanceof FrozenList ? (FrozenList) items : new FrozenList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
