// Stand-in for Firebase Common's registrar: a makes a value safe to publish as a library version.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** Replaces spaces and slashes with underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
