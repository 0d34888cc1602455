package app.quirks;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import java.util.ArrayList;
import java.util.List;

/** The device quirks that apply to this device, found once. */
public final class QuirkRegistry {
    private static QuirkRegistry instance;
    public final List<Object> quirks;

    public QuirkRegistry(List<Object> quirks) {
        this.quirks = quirks;
    }

    public static synchronized QuirkRegistry instance() {
        if (instance == null) {
            List<Object> quirks = new ArrayList<>();
            if (ControlZoomRatioRangeAssertionErrorQuirk.load()) quirks.add(new ControlZoomRatioRangeAssertionErrorQuirk());
            instance = new QuirkRegistry(quirks);
        }
        return instance;
    }

    /** The quirk of that class if it applies, else null. */
    public Object get(Class<?> quirkClass) {
        for (Object quirk : quirks) if (quirkClass.isInstance(quirk)) return quirk;
        return null;
    }
}
