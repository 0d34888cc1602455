package app.task;

import app.common.TaskQueue;
import app.player.PlayerAction;

/**
 * Kind 10: on the background handler, applies the action to the queue's background state, then on
 * the foreground handler counts the update done; the last pending one sets the foreground state.
 */
public final class BoundRunnable implements Runnable {
    public final TaskQueue queue;
    public final PlayerAction action;

    public BoundRunnable(int kind, TaskQueue queue, PlayerAction action) {
        this.queue = queue;
        this.action = action;
    }

    @Override
    public void run() {
        Object state = action.apply(queue.backgroundState);
        queue.backgroundState = state;
        queue.handler.handler.post(() -> {
            if (--queue.pendingCount == 0) queue.update(state);
        });
    }
}
