package app.camera.request;

import app.camera.control.CaptureSession;
import app.coroutine.job.ScopeBlock;

/** Camera control that sends requests to a capture session; its pending work is guarded by lock. */
public class CameraRequestControl {
    public final Object lock = new Object();
    public ScopeBlock pendingRequest;
    public ScopeBlock pendingUpdate;
    public CaptureSession session;

    /** Binds the control to the session; the flag is not used. */
    public void attachSession(CaptureSession session, boolean flag) {
        synchronized (lock) {
            this.session = session;
        }
    }
}
