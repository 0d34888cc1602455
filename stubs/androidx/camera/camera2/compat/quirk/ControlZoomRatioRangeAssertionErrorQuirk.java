// Stand-in for CameraX's ControlZoomRatioRangeAssertionErrorQuirk: marks devices known to throw AssertionError reading CONTROL_ZOOM_RATIO_RANGE.
package androidx.camera.camera2.compat.quirk;

public final class ControlZoomRatioRangeAssertionErrorQuirk {
    /** Whether this device is known to throw; the stand-in has no list of such devices. */
    public static boolean load() {
        return false;
    }
}
