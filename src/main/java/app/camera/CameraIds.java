package app.camera;

public final class CameraIds {
    /** A camera id as logs show it (CameraId.format). */
    public static String describe(String cameraId) {
        return CameraId.format(cameraId);
    }
}
