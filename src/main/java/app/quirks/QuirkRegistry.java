package app.quirks;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import java.util.ArrayList;
import java.util.List;

/** The device quirks that apply to this device, found once. */
public final class QuirkRegistry {
    private static QuirkRegistry instance;
    private final List<Object> quirks = new ArrayList<>();

    public static synchronized QuirkRegistry instance() {
        if (instance == null) {
            instance = new QuirkRegistry();
            if (ControlZoomRatioRangeAssertionErrorQuirk.load()) instance.quirks.add(new ControlZoomRatioRangeAssertionErrorQuirk());
        }
        return instance;
    }

    /** The quirk of that class if it applies, else null. */
    public Object get(Class<?> quirkClass) {
        for (Object quirk : quirks) if (quirkClass.isInstance(quirk)) return quirk;
        return null;
    }
}
