/*
 * Supplies a Typeface for a font family to a callback block. A cached hit is delivered
 * synchronously. On a miss, a fetch starts through FontFetcher, and its result comes back through
 * a CallbackRelay to a TypefaceCallback, which fills the cache and then invokes the block.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import in.bank.sbi.sbiepay.ui.TransactionActivity;

import app.exec.HandlerExecutor;
import app.fonts.FontFetcher;
import app.fonts.FontQuery;
import app.function.SuspendBlock;
import app.relay.CallbackRelay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

public abstract class TypefaceLoader {
    /**
     * Static cache shared by all loads, keyed by family name; entries are added only by
     * TypefaceCallback.applyTypeface.
     */
    public static final LinkedHashMap typefaceCache = new LinkedHashMap();

    public static void loadTypeface(TransactionActivity activity, String fontFamily, SuspendBlock onFontLoaded) {
        Typeface typeface = (Typeface) typefaceCache.get(fontFamily);
        if (typeface != null) {
            onFontLoaded.invoke(typeface);
            return;
        }
        Object lock = CallbackRelay.lock;
        // results are delivered on the calling thread's looper, or on the main looper when there is none
        Handler callbackHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
        // The request list holds one FontQuery for the family. The fetch executor runs on the main
        // looper, and the result is relayed through callbackHandler.
        FontFetcher.fetch(activity.getApplicationContext(), Collections.unmodifiableList(new ArrayList(Arrays.asList(new FontQuery(fontFamily)))), 0, new HandlerExecutor(new Handler(Looper.getMainLooper()), 3), new CallbackRelay((new TypefaceCallback(fontFamily, onFontLoaded)), new HandlerExecutor(callbackHandler, 3), 12, false));
    }
}
