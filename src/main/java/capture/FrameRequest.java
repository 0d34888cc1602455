package capture;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** A producer's request for an input Surface of a given size, on the front or back texture. */
public class FrameRequest {
    public final Size size;
    public final boolean front;
    private Surface surface;
    private Executor executor;
    private Consumer<Surface> listener;

    public FrameRequest(Size size, boolean front) {
        this.size = size;
        this.front = front;
    }

    /** The consumer's answer; the listener hears on the executor when the producer is done with the surface. */
    public synchronized void provideSurface(Surface surface, Executor executor, Consumer<Surface> listener) {
        if (this.surface != null) {
            throw new IllegalStateException("Surface already provided");
        }
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    /** The surface provided, or null. */
    public synchronized Surface getSurface() {
        return surface;
    }

    /** Called by the producer once it no longer draws into the surface. */
    public synchronized void finish() {
        if (listener == null) {
            throw new IllegalStateException("No surface in use");
        }
        Surface done = surface;
        Consumer<Surface> target = listener;
        listener = null;
        executor.execute(() -> target.accept(done));
    }
}
