package app.dispatch;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import capture.FrameRequest;
import gl.GlRenderer;
import output.OutputTarget;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Takes frames from producers through input textures (kind 0) and renders each back-texture frame
 * into the registered output surfaces (kind 1). GL work runs on glExecutor, the renderer's GL thread.
 */
public class TextureRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer;
    public final Executor glExecutor;
    public final Handler handler;
    public int requestCount;
    public SurfaceTexture frontTexture;
    public SurfaceTexture backTexture;
    public final Map<OutputTarget, Surface> outputSurfaces = new HashMap<>();

    public TextureRenderer(GlRenderer renderer, Executor glExecutor, Handler handler) {
        this.renderer = renderer;
        this.glExecutor = glExecutor;
        this.handler = handler;
    }

    /** Makes an input surface for the request on the GL thread (kind 0). */
    public void onInputRequest(FrameRequest request) {
        glExecutor.execute(new TaskDispatcher(0, this, request));
    }

    /** Registers the target's output surface on the GL thread (kind 1). */
    public void onOutput(OutputTarget target) {
        glExecutor.execute(new TaskDispatcher(1, this, target));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        glExecutor.execute(() -> renderer.drawFrame(texture, renderer.backTextureId));
    }
}
