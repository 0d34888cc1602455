package app.player;

import app.bridge.EventCollector;
import app.common.TaskQueue;

/** A player: its analytics collector, its renderer slots and the queue its volume state lives in. */
public class PlayerCore {
    public final EventCollector eventCollector;
    public final Slot[] slots;
    public final TaskQueue taskQueue;

    public PlayerCore(EventCollector eventCollector, Slot[] slots, TaskQueue taskQueue) {
        this.eventCollector = eventCollector;
        this.slots = slots;
        this.taskQueue = taskQueue;
    }

    /** A renderer slot; info.code is the track type it renders. */
    public static final class Slot {
        public final Info info;

        public Slot(int code) {
            this.info = new Info(code);
        }
    }

    public static final class Info {
        public final int code;

        public Info(int code) {
            this.code = code;
        }
    }
}
