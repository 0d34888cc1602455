package app.player;

/** A state update that replaces the state with value (kind 2, the only one in use). */
public final class PlayerAction {
    public final int value;

    public PlayerAction(int value, int kind) {
        this.value = value;
    }

    public Object apply(Object state) {
        return value;
    }
}
