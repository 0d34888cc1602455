/*
 * Receives the outcome of a font fetch started by TypefaceLoader.loadTypeface and relays it to the
 * waiting onFontLoaded block, which gets null from reset() and the typeface from applyTypeface.
 */
package app.ui;

import android.graphics.Typeface;

import app.function.SuspendBlock;
import app.util.AuthHelpers;

import java.util.Objects;

public final class TypefaceCallback extends AuthHelpers {
    public final String fontFamily;
    public final SuspendBlock onFontLoaded;

    public TypefaceCallback(String str, SuspendBlock suspendBlock) {
        this.fontFamily = str;
        this.onFontLoaded = suspendBlock;
    }

    @Override
    public final void reset() {
        this.onFontLoaded.invoke(null);
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        Objects.requireNonNull(typeface);
        // The typeface is cached before the block runs, so later loads of this family return at
        // once without fetching.
        TypefaceLoader.typefaceCache.put(this.fontFamily, typeface);
        this.onFontLoaded.invoke(typeface);
    }
}
