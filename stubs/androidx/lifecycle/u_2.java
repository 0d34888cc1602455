// Stand-in for androidx.lifecycle's LifecycleEventObserver: told of each lifecycle event with its source.
package androidx.lifecycle;

public interface u_2 {
    void onStateChanged(Object source, Object event);
}
