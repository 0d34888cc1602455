package app.player;

/** Hosts a player's output; owner is the player. */
public class PlayerHost {
    public final PlayerCore owner;

    public PlayerHost(PlayerCore owner) {
        this.owner = owner;
    }
}
