package app.camera2;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.CameraMetadataSource;

/** One camera's characteristics; reading a key may throw AssertionError on some devices. */
public class CameraMetadataImpl implements CameraMetadataSource {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraMetadataImpl(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
