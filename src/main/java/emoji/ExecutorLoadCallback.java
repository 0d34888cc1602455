/*
 * Wraps a load callback so that the loading thread pool is shut down once either outcome has been
 * passed on.
 */
package emoji;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;
import loading.LoadCallback;

/** Forwards the load outcome to the wrapped callback, then shuts the loading executor down. */
public class ExecutorLoadCallback implements LoadCallback {
    private final LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(ByteBuffer font) {
        // The finally block shuts the executor down even when the wrapped callback throws;
        // shutdown lets tasks already queued finish but refuses new ones.
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
