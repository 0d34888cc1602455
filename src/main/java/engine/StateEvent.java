package engine;

import app.media.listeners.ListenerEvent;
import model.PlayerState;

/** Event 25: tells an engine listener the new player state. */
public class StateEvent implements ListenerEvent {
    public final PlayerState state;

    public StateEvent(PlayerState state) {
        this.state = state;
    }

    @Override
    public void invoke(Object listener) {
        ((EngineListener) listener).onStateChanged(state);
    }
}
