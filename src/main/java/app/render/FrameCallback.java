package app.render;

import app.player.PlayerHost;

/** A frame callback of a player host. */
public class FrameCallback {
    public final PlayerHost host;

    public FrameCallback(PlayerHost host) {
        this.host = host;
    }
}
