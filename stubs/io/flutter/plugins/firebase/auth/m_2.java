// Stand-in for the Firebase Auth plugin's helper that finds the current user of a pigeon app.
package io.flutter.plugins.firebase.auth;

import app.AppInstance;
import com.google.firebase.auth.FirebaseAuth;
import identity.UserRecord;

public class m_2 {
    /** The user signed in to the named app, or null. */
    public static UserRecord a(q_2 app) {
        return FirebaseAuth.getInstance(AppInstance.getInstance(app.appName)).currentUser;
    }
}
