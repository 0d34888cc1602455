package output;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** An output consumer: hands out its Surface and tells the listener when it closes. */
public class OutputTarget {
    private final Surface surface;
    private Executor executor;
    private Consumer<OutputTarget> closeListener;

    public OutputTarget(Surface surface) {
        this.surface = surface;
    }

    public synchronized Surface getSurface(Executor executor, Consumer<OutputTarget> closeListener) {
        this.executor = executor;
        this.closeListener = closeListener;
        return surface;
    }

    /** The consumer is done: the close listener hears on its executor. */
    public synchronized void close() {
        if (closeListener != null) {
            Consumer<OutputTarget> listener = closeListener;
            closeListener = null;
            executor.execute(() -> listener.accept(this));
        }
    }
}
