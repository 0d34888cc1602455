package app.media;

import android.util.SparseBooleanArray;

/** The set of event keys that fired. */
public class EventFlags {
    public final SparseBooleanArray flags;

    public EventFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
