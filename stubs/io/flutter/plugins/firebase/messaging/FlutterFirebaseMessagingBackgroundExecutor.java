// Stand-in for firebase_messaging's background executor: runs the Dart message handler for an intent.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.util.Log;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class FlutterFirebaseMessagingBackgroundExecutor {
    /** The Dart side's background message handler; null until one is registered. */
    public volatile Consumer<Intent> handler;

    /** Runs the handler for the intent (logs when none is registered), then counts the latch down. */
    public void m(Intent intent, CountDownLatch latch) {
        Consumer<Intent> current = handler;
        try {
            if (current != null) {
                current.accept(intent);
            } else {
                Log.i("FLTFireBGExecutor", "No background message handler is registered.");
            }
        } finally {
            latch.countDown();
        }
    }
}
