// Stand-in for Firebase Messaging's service: b handles one delivered message intent, a finishes it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseMessagingService extends Service {
    public final List<Intent> handled = new ArrayList<>();
    public final List<Intent> finished = new ArrayList<>();

    public void b(Intent intent) {
        handled.add(intent);
    }

    public void a(Intent intent) {
        finished.add(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
