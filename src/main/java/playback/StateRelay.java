package playback;

import app.dispatch.TaskDispatcher;
import engine.StateTransform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Holds a state and relays each new state to its listeners on the handler's thread. */
public class StateRelay {
    public Object state;
    public final Object handler;
    public final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public StateRelay(Object initial, HandlerWrapper handler) {
        this.state = initial;
        this.handler = handler;
    }

    /** Applies the transform to the state and posts the update (kind 10). */
    public synchronized void update(StateTransform transform) {
        new TaskDispatcher(10, this, transform).run();
    }
}
