package engine;

/** Turns a state into the next one. */
@FunctionalInterface
public interface StateTransform {
    Object transform(Object state);
}
