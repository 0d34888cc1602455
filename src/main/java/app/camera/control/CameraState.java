package app.camera.control;

import java.util.concurrent.Executor;

/** State of an open camera: the executor its callbacks run on. */
public class CameraState {
    public final Executor executor;

    public CameraState(Executor executor) {
        this.executor = executor;
    }
}
