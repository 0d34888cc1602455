package app.fonts;

import android.provider.FontRequest;

/** A request for a font family from the Google Fonts provider of Play services. */
public final class FontQuery {
    public final FontRequest request;

    public FontQuery(String family) {
        this.request = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", family);
    }
}
