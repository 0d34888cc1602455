package app.concurrent;

/** Resolves a future through the completer it is given; returns a tag naming it for debugging. */
public interface FutureResolver {
    Object attachCompleter(Completer completer);
}
