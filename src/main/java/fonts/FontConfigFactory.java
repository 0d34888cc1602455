/*
 * Finds the first content provider that answers the emoji-font load intent and belongs to a system
 * app. Its authority, its package and that package's signing certificates become a FontRequest,
 * wrapped in a FontConfig with a new metadata loader. That loader fetches nothing until its load
 * method runs.
 */
package fonts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.provider.FontRequest;
import emoji.FontMetadataLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds the downloadable emoji font config from the system app that provides emoji fonts. */
public final class FontConfigFactory {
    private FontConfigFactory() {}

    /** The config for the first system emoji font provider, or null when the device has none. */
    public static FontConfig create(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Entries with no provider or application info are skipped, as are providers of
            // non-system apps. The first match wins, in the order the package manager returns
            // them.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                List<byte[]> certs = new ArrayList<>();
                // If the package cannot be looked up, getPackageInfo throws NameNotFoundException,
                // and that exception leaves create.
                for (Signature signature : pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    certs.add(signature.toByteArray());
                }
                // Every signature goes into one inner list, which forms the single certificate set
                // the request carries.
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certs));
                return new FontConfig(new FontMetadataLoader(context, request));
            }
        }
        // Reached when the query returns nothing or no entry passes the system-app check.
        return null;
    }
}
