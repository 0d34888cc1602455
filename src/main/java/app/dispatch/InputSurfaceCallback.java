package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/** Told when a producer is done with an input surface: releases it with its texture. */
public class InputSurfaceCallback implements Consumer<Surface> {
    public final TextureRenderer owner;
    public final SurfaceTexture texture;
    public final Surface surface;

    public InputSurfaceCallback(TextureRenderer owner, SurfaceTexture texture, Surface surface) {
        this.owner = owner;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Surface done) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        owner.requestCount--;
    }
}
