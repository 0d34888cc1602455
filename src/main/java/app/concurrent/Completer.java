package app.concurrent;

/** Completes a future handed out to a caller. */
public class Completer {
}
