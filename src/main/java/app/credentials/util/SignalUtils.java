package app.credentials.util;

import android.os.CancellationSignal;

/** Cancellation helpers. */
public final class SignalUtils {
    /** Whether the signal is set and canceled. */
    public static boolean isCanceled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
