/*
 * Stores the camera id that it reads from a camera descriptor's metadata at construction.
 */
package app.camera;

import app.camera.control.CameraDescriptor;

public final class CameraIdHolder {
    public final String cameraId;

    public CameraIdHolder(CameraDescriptor descriptor) {
        this.cameraId = descriptor.metadata.cameraId;
    }
}
