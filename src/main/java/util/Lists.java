package util;

import java.util.Arrays;
import java.util.List;

/** List helpers. */
public final class Lists {
    private Lists() {}

    /** A fixed-size list of the items, in order. */
    public static List<Object> of(Object... items) {
        return Arrays.asList(items);
    }
}
