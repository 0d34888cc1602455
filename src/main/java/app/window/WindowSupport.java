package app.window;

import android.view.View;
import android.view.Window;

public final class WindowSupport {
    /** Before API 30: whether the decor fits the system windows, or lays out behind the status bar (stable, fullscreen layout). */
    public static void setFitsSystemWindows(Window window, boolean fits) {
        View decor = window.getDecorView();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(fits ? flags & ~layout : flags | layout);
    }
}
