/*
 * Registers an engine listener on a ListenerSet; a listener already in the set is not added twice.
 */
package util;

import engine.EngineListener;

public final class Listeners {
    private Listeners() {
    }

    public static void add(ListenerSet set, EngineListener listener) {
        set.listeners.add(listener);
    }
}
