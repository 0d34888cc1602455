package app.view;

import android.os.Build;
import android.view.WindowInsets;

import app.graphics.InsetValues;

/** Window insets, read through impl on any API level. */
public final class WindowInsetsState {
    public final Impl impl;

    public WindowInsetsState(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The insets of the given types (1 = status bars); before API 30 only the status bars, from the system window top. */
        public InsetValues getInsets(int typeMask) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                android.graphics.Insets values = insets.getInsets(typeMask);
                return new InsetValues(values.left, values.top, values.right, values.bottom);
            }
            return new InsetValues(0, (typeMask & 1) != 0 ? insets.getSystemWindowInsetTop() : 0, 0, 0);
        }
    }
}
