package loading;

import java.nio.ByteBuffer;

/** Told the outcome of loading emoji metadata: the emoji font's data, or the failure. */
public interface LoadCallback {
    void onLoaded(ByteBuffer font);

    void onFailed(Throwable error);
}
