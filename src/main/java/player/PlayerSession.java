package player;

/** A playback session on an engine. */
public class PlayerSession {
    public final PlayerEngine engine;

    public PlayerSession(PlayerEngine engine) {
        this.engine = engine;
    }
}
