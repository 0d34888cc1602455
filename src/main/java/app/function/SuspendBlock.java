package app.function;

/** A one-argument function. */
public interface SuspendBlock {
    Object invoke(Object obj);
}
