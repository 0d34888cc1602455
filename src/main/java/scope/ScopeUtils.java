package scope;

import java.util.concurrent.CancellationException;

public final class ScopeUtils {
    private ScopeUtils() {
    }

    /** Releases the receiver by cancelling its job. */
    public static void release(ScopeReceiver receiver) {
        receiver.job.cancel((CancellationException) null);
    }
}
