package capture;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** A producer's request for an input Surface of a given size, on the front or back texture. */
public class FrameRequest {
    public final Size size;
    public final boolean front;
    /** The surface provided, or null. */
    public Surface surface;
    private Executor executor;
    private Consumer<Surface> listener;

    public FrameRequest(Size size, boolean front) {
        this.size = size;
        this.front = front;
    }

    /** The consumer's answer; the listener hears on the executor when the producer is done with the surface. */
    public void provideSurface(Surface surface, Executor executor, Consumer<Surface> listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    /** Called by the producer once it no longer draws into the surface. */
    public void finish() {
        executor.execute(() -> listener.accept(surface));
    }
}
