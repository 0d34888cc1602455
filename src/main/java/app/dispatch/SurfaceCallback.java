package app.dispatch;

import android.view.Surface;

import output.OutputTarget;

import java.util.function.Consumer;

/** Kind 0: when an output target closes, its surface leaves the renderer and the owner's map. */
public class SurfaceCallback implements Consumer<OutputTarget> {
    public final TextureRenderer owner;
    public final OutputTarget target;

    public SurfaceCallback(int kind, TextureRenderer owner, OutputTarget target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void accept(OutputTarget closed) {
        Surface surface = owner.outputSurfaces.remove(target);
        if (surface != null) {
            owner.renderer.unregisterOutputSurface(surface);
        }
    }
}
