package app.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    /** Tags kept per view, dropped with the view. */
    public static final WeakHashMap<View, Object> tagMap = new WeakHashMap<>();
}
