/*
 * From API 30 the light-status-bar setting goes through the window's insets controller, not the
 * system UI flags the base class sets.
 */
package app.view;

import android.view.Window;
import android.view.WindowInsetsController;

/** Status-bar appearance from API 30, through the window's insets controller. */
public class Api30InsetsController extends LegacyInsetsController {
    public Api30InsetsController(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        WindowInsetsController controller = window.getInsetsController();
        // With no controller the call does nothing.
        if (controller == null) return;
        int bit = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // The mask limits the change to the light-status-bar bit, so passing 0 clears only that
        // bit.
        controller.setSystemBarsAppearance(light ? bit : 0, bit);
    }
}
