package app.camera.control;

import app.camera2.CameraMetadataImpl;

/** Describes one camera through its metadata. */
public class CameraDescriptor {
    public final CameraMetadataImpl metadata;

    public CameraDescriptor(CameraMetadataImpl metadata) {
        this.metadata = metadata;
    }
}
