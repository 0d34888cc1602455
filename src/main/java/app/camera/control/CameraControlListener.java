package app.camera.control;

/** Told when the capture session changes and when the camera control becomes inactive. */
public interface CameraControlListener {
    void onSessionChanged(CaptureSession session);

    void reset();
}
