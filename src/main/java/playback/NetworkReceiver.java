package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.TaskDispatcher;

/** Kind 0: on each connectivity broadcast, works out the network type for the tracker (TaskDispatcher kind 12). */
public class NetworkReceiver extends BroadcastReceiver {
    public final Object tracker;
    public final int kind;

    public NetworkReceiver(NetworkTypeTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new TaskDispatcher(12, this, context).run();
    }
}
