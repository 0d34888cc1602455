package playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

/** Tracks the network type code (see TaskDispatcher kind 12) and tells its listeners when it changes. */
public class NetworkTypeTracker {
    private final List<IntConsumer> listeners = new CopyOnWriteArrayList<>();
    private int networkType;

    /** Starts tracking: posts the receiver registration (kind 11) on the main thread. */
    public NetworkTypeTracker(Context context) {
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(11, this, context));
    }

    public void addListener(IntConsumer listener) {
        listeners.add(listener);
    }

    public void updateNetworkType(int type) {
        synchronized (this) {
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        for (IntConsumer listener : listeners) {
            listener.accept(type);
        }
    }
}
