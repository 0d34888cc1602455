/*
 * Wraps a collection of items; it keeps the given collection itself rather than a copy.
 */
package snapshot;

import java.util.Collection;

/** A source of items. */
public class ItemSource {
    public final Collection<Object> items;

    public ItemSource(Collection<Object> items) {
        this.items = items;
    }
}
