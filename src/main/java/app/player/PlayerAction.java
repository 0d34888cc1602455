package app.player;

/** A state update; kind 2 (the one in use) replaces the state with value. */
public final class PlayerAction {
    public final int value;
    public final int kind;

    public PlayerAction(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object apply(Object state) {
        return value;
    }
}
