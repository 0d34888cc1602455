/*
 * Runnable that hands its captured state to each listener in the relay's list, iterating a
 * snapshot taken when run starts, so listeners added before then are included.
 */
package playback;

import java.util.function.Consumer;

/** Kind 1: delivers a new state to the relay's listeners. */
public class StateUpdate implements Runnable {
    public final StateRelay relay;
    public final Object state;
    public final int kind;

    public StateUpdate(StateRelay relay, Object state, int kind) {
        this.relay = relay;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Consumer<Object> listener : relay.listeners) {
            listener.accept(state);
        }
    }
}
