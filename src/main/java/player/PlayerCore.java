/*
 * Adds a CopyOnWriteArraySet of listeners to the app player core, so iteration tolerates
 * concurrent changes and duplicates are dropped; the constructor only forwards to the superclass.
 */
package player;

import app.bridge.EventCollector;
import app.common.TaskQueue;
import model.PlayerState;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/** The player core (app.player.PlayerCore) with its listeners. */
public class PlayerCore extends app.player.PlayerCore {
    public final Collection<PlayerState> listeners = new CopyOnWriteArraySet<>();

    public PlayerCore(EventCollector eventCollector, Slot[] slots, TaskQueue taskQueue) {
        super(eventCollector, slots, taskQueue);
    }
}
