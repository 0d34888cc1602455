// Stand-in for a kind-indexed helper of the Firebase Auth plugin: a listener event of one kind, and an argument check that throws.
package io.flutter.plugins.firebase.auth;

public class d_2 implements app.media.listeners.ListenerEvent {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    public static void e(String a, Object b, String c, Object d) {
        throw new IllegalArgumentException(a + b + c + d);
    }

    /** Tells a listener that takes event kinds (an IntCallback) that an event of this kind happened. */
    @Override
    public void invoke(Object listener) {
        ((app.callback.IntCallback) listener).accept(kind);
    }
}
