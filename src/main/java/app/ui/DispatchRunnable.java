/*
 * Runs one of several small deferred actions chosen by an integer kind, using a stored int and a
 * stored target object. Kind 0 sets status bar icon appearance for a window from a color, kind 1
 * runs a wrapped runnable at a thread priority, kind 2 reports system UI visibility over a
 * channel, kind 3 sends an event for a player slot and kind 4 queues a player action. Any other
 * kind hands the int to an IntCallback. WindowCompat.applyInsetsPadding posts a kind 0 instance to
 * a view, so that branch runs on the view's thread.
 */
package app.ui;

import android.os.Looper;
import android.view.View;
import android.view.Window;

import app.bridge.EventCollector;
import app.callback.IntCallback;
import app.common.TaskQueue;
import app.platform.CameraOpener;
import app.player.PlayerAction;
import app.player.PlayerCore;
import app.player.PlayerHost;
import app.render.FrameCallback;
import app.support.Guard;
import app.task.BoundRunnable;

import java.util.Arrays;

public final class DispatchRunnable implements Runnable {
    public final int classId;
    public final int value;
    public final Object target;

    /**
     * The kind is stored as classId and picks the branch in run(). The target's runtime type must
     * match the cast in that branch, or run() throws ClassCastException.
     */
    public DispatchRunnable(int i, Object obj, int kind) {
        this.classId = kind;
        this.value = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                // Here value is an ARGB color. setLightStatusBars compares its luminance with 0.5
                // to choose dark or light icons.
                WindowCompat.setLightStatusBars(this.value, (Window) this.target);
                return;
            case 1:
                Runnable wrapped = (Runnable) this.target;
                // Process.setThreadPriority changes the priority of the thread executing run(), so
                // the wrapped task runs at that priority and the thread keeps it afterwards.
                android.os.Process.setThreadPriority(this.value);
                wrapped.run();
                return;
            case 2:
                CameraOpener opener = ((io.flutter.plugin.platform.e_2) this.target).b.b;
                int visibility = this.value;
                // While the fullscreen flag is clear the system overlays are visible
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // The visibility flag goes out as a one-element Boolean list, with no reply
                    // handler.
                    opener.channel.send("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.TRUE}), null);
                } else {
                    opener.channel.send("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.FALSE}), null);
                }
                return;
            case 3:
                PlayerCore player = (PlayerCore) this.target;
                EventCollector collector = player.eventCollector;
                // value indexes player.slots, so it must lie in 0..slots.length-1 or this throws
                // ArrayIndexOutOfBoundsException.
                int code = player.slots[this.value].info.code;
                collector.sendEvent(collector.currentEventTime(), 1033, new io.flutter.plugins.firebase.auth.d_2(27));
                return;
            case 4:
                PlayerHost host = ((FrameCallback) this.target).host;
                TaskQueue queue = host.owner.taskQueue;
                PlayerAction action = new PlayerAction(this.value, 2);
                // The current thread's looper must be the looper of the queue's handler for the
                // condition passed to Guard.check to hold.
                Guard.check(Looper.myLooper() == queue.handler.handler.getLooper());
                queue.pendingCount++;
                queue.enqueue(new BoundRunnable(10, queue, action));
                Integer current = (Integer) queue.current;
                queue.update(this.value);
                return;
            default:
                ((IntCallback) this.target).accept(this.value);
                return;
        }
    }

    /**
     * Fixes the kind at 3, so run() treats player as a PlayerCore and value as a slot index; flag
     * is not stored.
     */
    public DispatchRunnable(PlayerCore player, int value, boolean flag) {
        this.classId = 3;
        this.target = player;
        this.value = value;
    }

    public DispatchRunnable(Object obj, int i, int kind) {
        this.classId = kind;
        this.target = obj;
        this.value = i;
    }
}
