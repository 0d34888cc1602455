/*
 * Platform insets listener for API 30 and above that hands each dispatch to
 * WindowCompat.applyInsetsPadding with its stored color and window, then returns the same insets
 * object unchanged.
 */
package app.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int statusBarColor;
    public final Window window;

    public WindowInsetsListener(int i, Window window) {
        this.statusBarColor = i;
        this.window = window;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowCompat.applyInsetsPadding(this.statusBarColor, this.window, view, windowInsets);
        return windowInsets;
    }
}
