package app.view;

import android.view.View;
import android.view.Window;

/** Status-bar appearance of a window before API 30, through the system UI flags. */
public class LegacyInsetsController {
    public final Window window;

    public LegacyInsetsController(Window window) {
        this.window = window;
    }

    /** Light status bars (dark icons) on or off. */
    public void setLightStatusBars(boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
