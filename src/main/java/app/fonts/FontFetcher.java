package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.FontsContract;

import app.relay.CallbackRelay;

import java.util.List;
import java.util.concurrent.Executor;

public final class FontFetcher {
    /**
     * On the executor, asks the font provider for each query in turn and hands the first typeface
     * built (in the given style) to the relay, or null when none could be fetched.
     */
    public static void fetch(Context context, List<FontQuery> queries, int style, Executor executor, CallbackRelay relay) {
        executor.execute(() -> {
            Typeface typeface = null;
            for (int i = 0; i < queries.size() && typeface == null; i++) {
                try {
                    FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, queries.get(i).request);
                    if (result.getStatusCode() == FontsContract.FontFamilyResult.STATUS_OK && result.getFonts().length > 0) {
                        typeface = FontsContract.buildTypeface(context, null, result.getFonts());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // No such provider: this query fails.
                }
            }
            relay.deliver(typeface == null ? null : Typeface.create(typeface, style));
        });
    }
}
