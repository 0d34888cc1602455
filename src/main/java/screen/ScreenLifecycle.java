package screen;

import androidx.lifecycle.u_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A screen's lifecycle registry: hands each lifecycle event to its observers, with the screen as source. */
public class ScreenLifecycle {
    private final Object owner;
    private final List<u_2> observers = new CopyOnWriteArrayList<>();

    public ScreenLifecycle(Object owner) {
        this.owner = owner;
    }

    /** Adds an observer. */
    public void addObserver(u_2 observer) {
        observers.add(observer);
    }

    public void handleEvent(Object event) {
        for (u_2 observer : observers) {
            observer.onStateChanged(owner, event);
        }
    }
}
