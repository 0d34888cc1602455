package app.coroutine.job;

import java.util.concurrent.CompletableFuture;

/** A pending completion; cancel fails it with the given cause. */
public class ScopeBlock {
    public final CompletableFuture<Object> result = new CompletableFuture<>();

    public void cancel(Throwable cause) {
        result.completeExceptionally(cause);
    }
}
