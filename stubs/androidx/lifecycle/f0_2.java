// Stand-in for AndroidX Lifecycle's Observer: what a device's observable state registers (session.DeviceState.addObserver).
package androidx.lifecycle;

public interface f0_2 {
}
