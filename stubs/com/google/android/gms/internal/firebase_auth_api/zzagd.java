// Stand-in for Firebase Auth's internal check of whether an app may use generic Facebook OAuth.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzagd {
    /** Whether the app may sign in to Facebook through a generic OAuth provider; no app is allowed here. */
    public static boolean zza(Object app) {
        return false;
    }
}
