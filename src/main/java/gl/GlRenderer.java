package gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/** Draws the frames of an external (camera) texture into every registered output surface, on one GL thread. */
public class GlRenderer {
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final String VERTEX = "attribute vec2 pos; varying vec2 uv;"
            + " void main() { uv = pos * 0.5 + 0.5; gl_Position = vec4(pos, 0.0, 1.0); }";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 uv; uniform samplerExternalOES tex;"
            + " void main() { gl_FragColor = texture2D(tex, uv); }";

    public boolean initialized;
    public Thread glThread;
    public int frontTextureId;
    public int backTextureId;
    /** Output surfaces, each with its EGL window surface (made at the first draw). */
    private final Map<Surface, EGLSurface> outputs = new LinkedHashMap<>();
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private int program;

    /** Sets up EGL, the two input textures and the shader on the calling thread, which becomes the GL thread. */
    public void init() {
        GlChecks.checkInitialized(initialized, false);
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new IllegalStateException("eglInitialize failed");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface pbuffer = EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, pbuffer, pbuffer, context);
        int[] ids = new int[2];
        GLES20.glGenTextures(2, ids, 0);
        frontTextureId = ids[0];
        backTextureId = ids[1];
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glBindAttribLocation(program, 0, "pos");
        GLES20.glLinkProgram(program);
        glThread = Thread.currentThread();
        initialized = true;
    }

    public void registerOutputSurface(Surface surface) {
        GlChecks.checkGlThread(glThread);
        outputs.put(surface, null);
    }

    public void unregisterOutputSurface(Surface surface) {
        GlChecks.checkGlThread(glThread);
        EGLSurface window = outputs.remove(surface);
        if (window != null) {
            EGL14.eglDestroySurface(display, window);
        }
    }

    /** Latches the texture's newest frame and draws it into every output surface. */
    public void drawFrame(SurfaceTexture texture, int textureId) {
        GlChecks.checkGlThread(glThread);
        texture.updateTexImage();
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        quad.position(0);
        for (Map.Entry<Surface, EGLSurface> output : outputs.entrySet()) {
            if (output.getValue() == null) {
                output.setValue(EGL14.eglCreateWindowSurface(display, config, output.getKey(), new int[]{EGL14.EGL_NONE}, 0));
            }
            EGL14.eglMakeCurrent(display, output.getValue(), output.getValue(), context);
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, quad);
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            EGL14.eglSwapBuffers(display, output.getValue());
        }
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
