/*
 * Writes a warning, with its throwable, to Android's log under the given tag.
 */
package app.common;

import android.util.Log;

public final class Logger {
    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
