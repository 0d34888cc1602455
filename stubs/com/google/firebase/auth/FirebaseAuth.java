// Stand-in for Firebase Auth's FirebaseAuth: one instance per app, holding the signed-in user; no auth server behind it.
package com.google.firebase.auth;

import account.TokenResult;
import app.AppInstance;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import identity.UserRecord;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<AppInstance, FirebaseAuth> INSTANCES = new HashMap<>();

    /** The app this instance signs users in to. */
    public final AppInstance a;
    /** The signed-in user, or null. */
    public volatile UserRecord currentUser;

    private FirebaseAuth(AppInstance app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(AppInstance app) {
        return INSTANCES.computeIfAbsent(app, FirebaseAuth::new);
    }

    /**
     * The user's ID token. With no token service here, a forced refresh cannot fetch a new one: the
     * task gives the token the user record holds, and fails if it holds none.
     */
    public Task<TokenResult> i(UserRecord user, boolean forceRefresh) {
        TaskCompletionSource<TokenResult> source = new TaskCompletionSource<>();
        if (user.idToken == null) {
            source.setException(new IllegalStateException("The user has no ID token; sign in again."));
        } else {
            source.setResult(new TokenResult(user.idToken));
        }
        return source.getTask();
    }
}
