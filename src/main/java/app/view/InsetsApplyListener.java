package app.view;

import android.view.View;

/** Applies window insets to a view and gives back the insets that remain. */
public interface InsetsApplyListener {
    WindowInsetsState onApplyInsets(View view, WindowInsetsState insets);
}
