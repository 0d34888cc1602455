package gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for the GL renderer (a renderer is not rebuilt here): it holds its GL thread, the two input
 * texture ids and the registered output surfaces, and latches each frame it is asked to draw.
 */
public class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public int frontTextureId;
    public int backTextureId;
    public final Set<Surface> outputs = new LinkedHashSet<>();

    public void registerOutputSurface(Surface surface) {
        outputs.add(surface);
    }

    public void unregisterOutputSurface(Surface surface) {
        outputs.remove(surface);
    }

    /** Latches the texture's newest frame for the outputs. */
    public void drawFrame(SurfaceTexture texture, int textureId) {
        texture.updateTexImage();
    }
}
