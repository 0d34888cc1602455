package app.state;

/** A change of state passed to state listeners. */
public interface StateChange {
}
