/*
 * Keeps a camera request control in step with the current capture session, acting as the camera
 * control listener. Each non-null session change stores the session, registers the control with
 * the callback registry on the camera state's executor, and attaches the session to it. reset
 * works the other way: under the control's lock it cancels any pending request or update, then
 * unregisters the control from the registry.
 */
package app.camera;

import app.camera.control.CallbackRegistry;
import app.camera.control.CameraControlListener;
import app.camera.control.CameraState;
import app.camera.control.CaptureSession;
import app.camera.request.CameraRequestControl;
import app.coroutine.job.ScopeBlock;
import app.errors.ControlCanceledException;

public final class CameraSessionController implements CameraControlListener {
    public final CameraRequestControl cameraControl;
    /**
     * Latest session passed to onSessionChanged. It may be null.
     */
    public CaptureSession session;
    public final CallbackRegistry registry;

    public final CameraState cameraState;

    public CameraSessionController(CameraRequestControl cameraControl, CameraState cameraState, CallbackRegistry registry) {
        this.cameraControl = cameraControl;
        this.cameraState = cameraState;
        this.registry = registry;
    }

    /**
     * A null session is only recorded here. The control stays attached and registered until reset
     * runs.
     */
    @Override
    public final void onSessionChanged(CaptureSession captureSession) {
        this.session = captureSession;
        if (captureSession != null) {
            // Removing before adding re-registers the control so it uses the current camera
            // state's executor.
            registry.removeCallback(cameraControl);
            registry.addCallback(cameraControl, this.cameraState.executor);
            cameraControl.attachSession(captureSession, false);
        }
    }

    @Override
    public final void reset() {
        CameraRequestControl control = this.cameraControl;
        // cancel whatever is still waiting on the control before detaching it
        synchronized (control.lock) {
            // Each field is cleared before its block is cancelled, and inside the same lock, so
            // code holding that lock never sees a block that is already cancelled.
            ScopeBlock pendingRequest = control.pendingRequest;
            if (pendingRequest != null) {
                control.pendingRequest = null;
                pendingRequest.cancel(new ControlCanceledException("The camera control has became inactive."));
            }
            ScopeBlock pendingUpdate = control.pendingUpdate;
            if (pendingUpdate != null) {
                control.pendingUpdate = null;
                pendingUpdate.cancel(new ControlCanceledException("The camera control has became inactive."));
            }
        }
        // Unregistration runs after the lock is released, once both pending blocks are gone.
        registry.removeCallback(cameraControl);
    }
}
