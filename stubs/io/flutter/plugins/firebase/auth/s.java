// Stand-in for the Firebase Auth plugin's pigeon result callback: one success or one error reply.
package io.flutter.plugins.firebase.auth;

public interface s {
    void a(Throwable error);

    void c(Object result);
}
