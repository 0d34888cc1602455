package engine;

import model.PlayerState;

/** Listens to the player engine. */
public interface EngineListener {
    void onStateChanged(PlayerState state);
}
