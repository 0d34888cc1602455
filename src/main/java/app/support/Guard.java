package app.support;

import android.util.Log;

public final class Guard {
    /** IllegalStateException when the condition is false. */
    public static void check(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    /** Whether tag logs at level (Log priority). */
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
