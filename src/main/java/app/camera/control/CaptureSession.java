package app.camera.control;

/** The live capture session of a camera. */
public class CaptureSession {
}
