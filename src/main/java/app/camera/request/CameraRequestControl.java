package app.camera.request;

import app.camera.control.CaptureSession;
import app.coroutine.job.ScopeBlock;

/** Camera control that sends requests to a capture session; its pending work is guarded by lock. */
public class CameraRequestControl {
    public final Object lock = new Object();
    public ScopeBlock pendingRequest;
    public ScopeBlock pendingUpdate;
    public CaptureSession session;
    public boolean flag;

    /** Binds the control to the session, keeping the flag given with it. */
    public void attachSession(CaptureSession session, boolean flag) {
        synchronized (lock) {
            this.session = session;
            this.flag = flag;
        }
    }
}
