package futures;

import java.util.concurrent.CompletableFuture;

/** Settles a pending result once, with a value or an error; later calls are ignored. */
public class ResultCompleter {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void complete(Object value) {
        future.complete(value);
    }

    public void fail(Throwable error) {
        future.completeExceptionally(error);
    }
}
