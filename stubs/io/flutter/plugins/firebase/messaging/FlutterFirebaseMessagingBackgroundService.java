// Stand-in for firebase_messaging's background service: holds the background executor Z.
package io.flutter.plugins.firebase.messaging;

public class FlutterFirebaseMessagingBackgroundService {
    public static FlutterFirebaseMessagingBackgroundExecutor Z = new FlutterFirebaseMessagingBackgroundExecutor();
}
