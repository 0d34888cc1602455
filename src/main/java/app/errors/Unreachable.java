package app.errors;

import kotlin.NoWhenBranchMatchedException;

public final class Unreachable {
    /** Throws: a value matched none of the cases of a closed set. */
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
