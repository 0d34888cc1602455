package app.camera;

/** A source of a camera's characteristics. */
public interface CameraMetadataSource {
}
