/*
 * Fetches the emoji font from a font provider and hands it to a load callback as a read-only
 * memory-mapped buffer. The executor field must be set before load is called. load reads it under
 * the lock and runs the whole fetch on it, and a null executor makes load throw on the caller's
 * thread. Fetch and read failures reach the callback's onFailed.
 */
package emoji;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;
import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.util.concurrent.Executor;
import loading.LoadCallback;

/** Loads the emoji font (and so its metadata) from the font provider, on executor (set under lock). */
public class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(LoadCallback callback) {
        Executor run;
        synchronized (lock) {
            run = executor;
        }
        run.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                FontsContract.FontInfo[] fonts = result.getFonts();
                // A non-OK family status, an empty font list or a non-OK first font each become a
                // RuntimeException, so they reach onFailed through the catch below.
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0
                        || fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                // The descriptor and the stream close when this block ends, but the mapped buffer
                // stays valid because a mapping does not depend on its channel.
                try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].getUri(), "r");
                        FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                    FileChannel channel = in.getChannel();
                    callback.onLoaded(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
                }
            } catch (Throwable t) {
                // Catching Throwable also catches an exception thrown by onLoaded itself, so in
                // that case the callback is given onFailed after onLoaded.
                callback.onFailed(t);
            }
        });
    }
}
