package collect;

import java.util.ArrayList;
import java.util.List;

/** Collects items, in order, into a FrozenList. */
public class FrozenListBuilder {
    private final List<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public FrozenList build() {
        return FrozenList.copyOf(items);
    }
}
