package common;

import android.content.Context;

/** The default emoji font loader's source: the app context it loads with. */
public class FontLoaderSource {
    public final Context context;

    public FontLoaderSource(Context context) {
        this.context = context;
    }
}
