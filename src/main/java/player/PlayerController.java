/*
 * Each public method posts a TaskDispatcher task to the handler instead of acting directly, so the
 * work runs later on the handler's thread in posting order.
 */
package player;

import android.os.Handler;

import app.dispatch.TaskDispatcher;
import engine.EngineListener;
import engine.EngineToken;
import engine.OutputSession;
import model.OutputConfig;
import model.PlayerState;

/** Posts the player's calls (TaskDispatcher kinds 16-19) to the playback thread. */
public class PlayerController {
    public final PlayerSession session;
    private final Handler handler;

    public PlayerController(PlayerSession session, Handler handler) {
        this.session = session;
        this.handler = handler;
    }

    public void addListener(EngineListener listener) {
        handler.post(new TaskDispatcher(16, this, listener));
    }

    public void setPlayerState(PlayerState state) {
        handler.post(new TaskDispatcher(17, this, state));
    }

    public void setOutputConfig(OutputConfig config) {
        // This call uses the dispatcher constructor without a kind and passes a fresh EngineToken
        // along with the config.
        handler.post(new TaskDispatcher(this, config, new EngineToken()));
    }

    public void releaseOutput(OutputSession session) {
        handler.post(new TaskDispatcher(19, this, session));
    }
}
