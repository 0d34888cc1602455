package app.view;

import android.view.View;

public final class ViewInsetsSupport {
    /** Sends the view's window insets through listener. */
    public static void setInsetsListener(View view, InsetsApplyListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyInsets(v, new WindowInsetsState(insets)).impl.insets);
    }
}
