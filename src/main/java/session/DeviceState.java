package session;

import androidx.lifecycle.f0_2;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A device's observable state (like LiveData): addObserver registers an observer once. */
public class DeviceState {
    public final List<f0_2> observers = new CopyOnWriteArrayList<>();

    public void addObserver(f0_2 observer) {
        if (observer == null) {
            throw new IllegalArgumentException("observer is null");
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
