// Stand-in for the Firebase Auth plugin's pigeon app descriptor: names the Firebase app a call is for.
package io.flutter.plugins.firebase.auth;

public class q_2 {
    public final String appName;

    public q_2(String appName) {
        this.appName = appName;
    }
}
